/*
 * Shows a filterable, read-only list of manufacturing records and opens the detail form FrmMFGSimple for
 * a selected record or for a new one. The constructor builds the Swing layout, localizes the
 * labels and calls refresh. refresh rebuilds an SQL query from the filter widgets, reopens qds and
 * rebinds dsv, which is the view the table displays. Toolbar buttons, a double click on a row and
 * the F1/F5 keys all lead into refresh, doEdit or doNew. getInstance hands out one shared
 * instance, and doUpdate drops it again; doUpdate is the observer callback registered with
 * InstanceMgr.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Mfg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboMfgStatus;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikJobCard;
import com.galdenix.bee.ui.myswing.PikWO;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * List Report Mfg
 */
public class FrmMfgBrowse extends InternalFrameBrowse implements
    InstanceObserver, ResourceGetter{
    private static Logger logger = LoggerFactory.getLogger(FrmMfgBrowse.class);
    /**
     * The shared instance returned by getInstance. doUpdate sets it back to null, so the next
     * getInstance call builds a fresh frame.
     */
    private static FrmMfgBrowse frm = null;
    /**
     * Holds the rows of the last query. refresh closes this same object, gives it a new query and
     * reopens it on every call.
     */
    QueryDataSet qds = new QueryDataSet();
    /**
     * The table is bound to this view in initComponents, not to qds, so the table keeps one data
     * set while refresh swaps queries. refresh reattaches the view to qds's storage after each
     * reopen.
     */
    DataSetView dsv = new DataSetView();
    /**
     * A static table shared by every frame. getInstance loads it only when it creates a new frame.
     */
    static Mfg mfg = (Mfg) BTableProvider.createTable(Mfg.class);
    private static String QUERY = "select * from mfg";
    String MfgNo = null;
    /**
     * Object id given to the toolbar and to the authorization check in doEdit, so both are checked
     * against the same object.
     */
    static final String   OBJID = "620206";
    LocaleInstance l = LocaleInstance.getInstance();
    public FrmMfgBrowse() {
        // Must run first, because every widget field stays null until it does. initLang, the
        // status selection and refresh all use those widgets.
        initComponents();
        jBToolbarDialog1.setObjid(OBJID);
        UIMgr.setPeriode(jBOSPeriode1, 0);

        initLang();
        jBdbTable1.requestFocus();
        // Index 2 is the status choice that refresh handles specially by excluding status 'F'. It
        // is selected before the first refresh, so the initial list already leaves those rows out.
        jCboMfgStatus1.setSelectedIndex(2);
        refresh();
    }

    /**
     * Library untuk singel instance FrmMfgBrowse
     */
    public static synchronized FrmMfgBrowse getInstance() {
        // The method is static synchronized, so concurrent callers lock on the class and cannot
        // both see null and build two frames.
        if (frm == null) {
            try {
                // If the constructor throws, the error is logged and frm stays null, so the caller
                // receives null. If Load or addObserver throws, frm is already assigned and is
                // still returned.
                frm = new FrmMfgBrowse();
                mfg.Load();
                InstanceMgr.getInstance().addObserver(frm);
            }
            catch (Exception ex) {
                logger.error("", ex);
            }
        }
        return frm;
    }

    /**
     * refresh query
     */
    private void refresh() {
        // The LEFT JOINs keep manufacturing rows that have no work order, customer or machine;
        // those columns show null. mfgno is the first selected column, which doEdit relies on when
        // it reads column 0.
        StringBuffer sql = new StringBuffer(
                "SELECT m.mfgno, m.mfgdate, bp.bpname, mh.machname, m.wono, m.jobcardno, m.mfgstatus " +
                "FROM mfg m " +
                "LEFT JOIN wo w ON m.wono=w.wono " +
                "LEFT JOIN bp ON m.custid=bp.bpid " +
                "LEFT JOIN mach mh ON m.machid=mh.machid ");

        // Collects the filter conditions, joined with AND, before they become the WHERE clause.
        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilterPeriode(filter,"m.mfgdate", jBOSPeriode1 );
        // The customer condition is added only when the picker holds a key.
        if(pikCust1.getKeyValue() != null)
            JBSQL.ANDFilterPicker(filter, "m.custid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "m.wono", pikWO1);
        JBSQL.ANDFilterPicker(filter, "m.jobcardno", pikJobCard1);
        // The SO number is matched against w.sono, which comes only through the work-order join.
        // Once text is entered, rows without a work order can never match.
        if(txtSONO.getText() != null && txtSONO.getText().length() > 0)
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("w.sono", txtSONO.getText()));
        if(MfgNo != null && MfgNo.length() > 0)
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("m.mfgno", MfgNo));

        // Example: with index 2 the clause m.mfgstatus<>'F' is added. Under standard SQL this also
        // drops rows whose status is null, because a comparison with null is never true. Any other
        // index passes the combo's own value to ANDFilterCombo.
        if (jCboMfgStatus1.getSelectedIndex() == 2)
            JBSQL.ANDFilter(filter, "m.mfgstatus<>'F'");
        else
            JBSQL.ANDFilterCombo(filter, "m.mfgstatus", jCboMfgStatus1);
        // The filter is applied to sql first, and ORDER BY is added after it, which matches SQL
        // clause order.
        JBSQL.setWHERE(sql, filter);

        JBSQL.setORDERBY(sql, "m.mfgno");
        // The first call finds qds closed. Later calls reuse the same object, so it is closed
        // before its query is replaced and reopened.
        if (qds.isOpen()) qds.close();
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        // Runs against the default database from BDM. The query text is the SQL assembled above.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Runs after open on every refresh, because initTable looks up columns by name in the open
        // result.
        initTable();

        // dsv is closed and pointed at qds's storage again, so the table, which is bound to dsv,
        // shows the new rows.
        if (dsv.isOpen()) dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * set label table
     */
    private void initTable() {
        // Each name here must match a column selected in refresh. If a selected column is renamed
        // there but not here, getColumn will not find it.
        qds.getColumn("mfgno").setCaption("No. Mfg");
        qds.getColumn("mfgno").setWidth(9);
        qds.getColumn("mfgdate").setCaption("Tgl");
        qds.getColumn("mfgdate").setWidth(9);
        qds.getColumn("bpname").setCaption("Customer");
        qds.getColumn("bpname").setWidth(20);
        qds.getColumn("machname").setCaption("Mesin");
        qds.getColumn("machname").setWidth(12);
        qds.getColumn("wono").setCaption("No. WO");
        qds.getColumn("wono").setWidth(9);
        qds.getColumn("jobcardno").setCaption("No. JobCard");
        qds.getColumn("jobcardno").setWidth(10);
        qds.getColumn("mfgstatus").setCaption("Status");
        qds.getColumn("mfgstatus").setWidth(6);
    }


    /**
     * open the selected record for editing
     */
    public void doEdit() {
        // Asks for authorization on OBJID with "OPN". A null selected ID ends the method before
        // any form opens.
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "OPN");
        if (dlgAuth.getSelectedID() == null) return;

        // The row check comes after authorization, so the dialog appears even when the list is
        // empty. dsv.getString(0) reads mfgno, the first selected column, from the current row.
        if(dsv.getRowCount() > 0) {
            FrmMFGSimple f = new FrmMFGSimple();
            // The new frame is added to the main frame before doEdit loads the record into it and
            // before it is made visible.
            ScreenManager.getMainFrame().addInternalFrame(f);
            f.doEdit(dsv.getString(0));
            f.setVisible(true);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // In the Font constructors, style 1 is bold and 0 is plain.
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikCust1 = new PikCust();
        jCboMfgStatus1 = new JCboMfgStatus();
        jLabel6 = new JLabel();
        jLabel3 = new JLabel();
        jPanel6 = new JPanel();
        jLabel7 = new JLabel();
        txtSONO = new JTextField();
        pikWO1 = new PikWO();
        jLabel5 = new JLabel();
        jLabel11 = new JLabel();
        pikJobCard1 = new PikJobCard();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // The hard-coded title and label texts in this method are replaced by initLang, which the
        // constructor calls next.
        setTitle("Daftar Produksi | Produksi");

        jLabel1.setFont(new Font("Bitstream Vera Sans", 1, 12));
        jLabel1.setForeground(new Color(102, 102, 102));
        jLabel1.setText("DAFTAR PRODUKSI");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // initLang casts this border to TitledBorder to change its title. Replacing it with a
        // different border type would make that cast fail.
        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Periode:");

        pikCust1.setColumnName("");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Status:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Customer:");

        // jPanel3 is the left filter column: period, customer and status. The labels are
        // right-aligned in one group and the widgets left-aligned in the next group.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboMfgStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboMfgStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel6.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("No.SO:");

        pikWO1.setOpaque(false);
        pikWO1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikWO1ActionPerformed(evt);
            }
        });

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // The right ends of the labels line up against their pickers.
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Perintah Kerja:");

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Job Card:");

        pikJobCard1.setOpaque(false);

        // jPanel6 is the right filter column: work order, job card and SO number. Its labels use
        // trailing alignment, like jPanel3.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtSONO, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikJobCard1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikWO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(31, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikWO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(pikJobCard1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtSONO, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Places jPanel3 on the left and jPanel6 on the right inside the titled Filter panel. The
        // gap between them is at least 25 and can grow.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 25, Short.MAX_VALUE)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // The table shows dsv and cannot be edited. Records are changed only through the FrmMFGSimple
        // form that doEdit opens.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
        // Forwards clicks to jBdbTable1MouseClicked, which reacts only to double clicks.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                .addContainerGap())
        );

        // This tab is index 0, whose title initLang later replaces.
        jTabbedPane1.addTab("Master", jPanel2);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 745, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Only New, Edit and Refresh do anything. The other toolbar events have empty handlers.
        jBToolbarDialog1.setEnableEdit(true);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarEditPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {}
            public void toolbarSavePerformed(JBToolbarEvent evt) {}
            public void toolbarCancelPerformed(JBToolbarEvent evt) {}
            public void toolbarDeletePerformed(JBToolbarEvent evt) {}
            public void toolbarVoidPerformed(JBToolbarEvent evt) {}
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {}
        });

        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 795, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(655, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addContainerGap())
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 795, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes of the layout built above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void pikWO1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikWO1ActionPerformed
    }//GEN-LAST:event_pikWO1ActionPerformed

    private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarEditPerformed
        // The toolbar Edit button takes the same path as a double click, including the
        // authorization check.
        doEdit();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarEditPerformed

    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    /**
     * loading form untuk create new Mfg
     */
    public void doNew() {
        // Unlike doEdit, this path opens the form with no authorization dialog. It adds the form
        // to the main frame, starts a new record in it, then shows it.
        FrmMFGSimple frmNew = new FrmMFGSimple();
        ScreenManager.getMainFrame().addInternalFrame(frmNew);

        frmNew.doNew();
        frmNew.setVisible(true);
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        // Runs the same query rebuild as F5, using the current filter values.
        refresh();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        // Only double clicks open a record; single clicks just select a row. The row count is
        // checked here and again inside doEdit.
        if (evt.getClickCount() == 2 && dsv.rowCount() > 0)
            doEdit();
    }//GEN-LAST:event_jBdbTable1MouseClicked

    @Override
    public void doUpdate() {
        // Called through the observer registered in getInstance. This method does not close the
        // frame; it only clears frm, so the next getInstance call constructs and registers a new
        // one and loads mfg again.
        frm = null;
    }

    @Override
    protected void f1Action() {
        // showInputDialog returns null when the dialog is cancelled, so refresh runs only after
        // OK, even when the entered text is empty. MfgNo is reset to null afterwards, so it holds
        // a value only during this call.
        MfgNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.mfgno"));
        if(MfgNo != null){
            refresh();
        }
        MfgNo = null;
    }

    @Override
    protected void f5Action() {
        // F5 reruns the query with the current filter values.
        refresh();
    }

    /**
     * Memanggil Resource untuk Label Form
     */
    private void initLang(){
        // Must run after initComponents, because it overwrites the texts set there with localized
        // ones looked up per class.
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        // Retitles tab 0, the only tab, added in initComponents.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel2.TabTitle"));
        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Lookups are keyed by this.getClass(), so a subclass would look up its texts under its
        // own class.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JBOSPeriode jBOSPeriode1;
    /**
     * Like all the widget fields here, this is assigned only in initComponents and stays null
     * until the constructor has called it.
     */
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboMfgStatus jCboMfgStatus1;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private PikCust pikCust1;
    private PikJobCard pikJobCard1;
    private PikWO pikWO1;
    private JTextField txtSONO;
    // End of variables declaration//GEN-END:variables
}
