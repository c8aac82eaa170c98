/*
 * Lists fiscal correction records in two tabs: master rows from table fiskal, and detail rows from
 * fiskald joined to acc and to their fiskal master. Each tab has its own filter controls.
 * refreshMaster or refreshDetail turns them into a WHERE clause, reopens that tab's QueryDataSet
 * and reattaches a DataSetView over its storage, which the tab's table shows. The constructor must
 * build the components before initForm runs, because the queries read the filter pickers and the
 * bind step needs the tables. F5 and the toolbar Refresh button reload only the selected tab. New,
 * Edit, Enter and double-click open a PanelKoreksiFiskal in the main frame; edits use the fiskalno
 * of the selected tab's current row.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BPanel;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikAccCustom;
import com.galdenix.bee.ui.myswing.PikPer;
import com.galdenix.bee.ui.util.KeyStrokeUtil;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Read-only browse panel; it never writes to fiskal or fiskald itself, and all changes go through
 * PanelKoreksiFiskal.
 */
public class PanelBrowseKoreksiFiskal extends BPanel {

    /**
     * Handed to UIMgr.showErrorDialog when a refresh fails, so load errors reach the log as well
     * as the dialog.
     */
    private static Logger logger = LoggerFactory.getLogger(PanelBrowseKoreksiFiskal.class);
    /**
     * Returned by getTitle; setTitle only replaces this string.
     */
    private String title = "Daftar Koreksi Fiskal";
    /**
     * F5 with no modifiers, fired on key press because onKeyRelease is false.
     */
    private KeyStroke F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
    /**
     * Master query over fiskal, reopened on every master refresh; its storage is shared with dsv.
     */
    QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage that jBdbTable1 shows; on the master tab doEdit reads fiskalno from
     * its current row.
     */
    DataSetView dsv = new DataSetView();
    /**
     * Detail query over fiskald joined to acc and fiskal, reopened on every detail refresh.
     */
    QueryDataSet qds_detail = new QueryDataSet();
    /**
     * View over qds_detail's storage that jBdbTable2 shows; on the detail tab doEdit reads
     * fiskalno from its current row.
     */
    DataSetView dsv_detail = new DataSetView();

    /**
     * Creates new form PanelBrowseKoreksiFiskal
     */
    public PanelBrowseKoreksiFiskal() {
        // Must run first: refreshMaster and refreshDetail call getKeyValue on the pickers and
        // combos, which are still null until the components are created here.
        initComponents();

        // Loads both tabs once, so both tables have rows before the panel is first shown.
        initForm();
    }

    private void initForm() {
        // Both queries run before initBind, so each view is already open on loaded storage when it
        // is handed to its table.
        refreshMaster();
        refreshDetail();

        initBind();

        // Reapplies the read-only flags, captions and widths that the refresh calls already set on
        // the same storage, now that the views are bound.
        initTableMaster();
        initTableDetail();

        // Tab index 0 is the master tab and 1 the detail tab, because of the order addTab is
        // called in initComponents; any other index does nothing.
        KeyStrokeUtil.addKeyStrokeAction(this, F5, "F5", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (jTabbedPane1.getSelectedIndex() == 0) {
                    doRefreshMaster();
                    System.out.println("Master");
                } else if (jTabbedPane1.getSelectedIndex() == 1) {
                    doRefreshDetail();
                    System.out.println("Detail");
                }
            }
        });

        // Keeps the refresh button's current height and sets only its preferred width to 100.
        jBToolbar1.getBtnRefresh().setPreferredSize(new Dimension(100, jBToolbar1.getBtnRefresh().getHeight()));

    }

    /**
     * The tables show the views rather than the query sets, so a refresh can reopen the query and
     * reattach the view without rebinding the table.
     */
    private void initBind() {
        jBdbTable1.setDataSet(dsv);
        jBdbTable2.setDataSet(dsv_detail);
    }

    /**
     * Every column is made read-only first, then the named columns get captions and widths. The
     * names must match the SELECT list in refreshMaster; a column renamed there needs the same
     * change here.
     */
    private void initTableMaster() {
        // Column settings go on the storage, so they affect every view over it, including dsv.
        DataSet ds = qds.getStorageDataSet();
        int columnCount = ds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            ds.getColumn(i).setEditable(false);
        }
        // fiskalno is kept in the result set because doEdit reads it from dsv, but it gets
        // visibility flag 0 here.
        ds.getColumn("fiskalno").setVisible(0);
        ds.getColumn("perid").setCaption("Periode");
        ds.getColumn("perid").setWidth(7);
        ds.getColumn("perstart").setCaption("Tanggal Awal Periode");
        ds.getColumn("perstart").setWidth(14);
        ds.getColumn("perend").setCaption("Tanggal Akhir Periode");
        ds.getColumn("perend").setWidth(14);
        ds.getColumn("fiskalnote").setCaption("Keterangan");
        ds.getColumn("fiskalnote").setWidth(10);
        ds.getColumn("active").setCaption("Aktif");
        ds.getColumn("active").setWidth(8);

    }

    /**
     * Same pattern as initTableMaster, for the columns selected in refreshDetail: all columns
     * read-only, fiskalno flagged with visibility 0, and captions and widths for the rest.
     */
    private void initTableDetail() {
        DataSet ds = qds_detail.getStorageDataSet();
        int columnCount = ds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            ds.getColumn(i).setEditable(false);
        }
        ds.getColumn("fiskalno").setVisible(0);
        ds.getColumn("perid").setCaption("Periode");
        ds.getColumn("perid").setWidth(7);
        ds.getColumn("accno").setCaption("No.Akun");
        ds.getColumn("accno").setWidth(10);
        ds.getColumn("accname").setCaption("Nama Akun");
        ds.getColumn("accname").setWidth(15);
        ds.getColumn("nominal").setCaption("Jumlah");
        ds.getColumn("nominal").setWidth(10);
        ds.getColumn("active").setCaption("Aktif");
        ds.getColumn("active").setWidth(8);
    }

    /**
     * Builds the master SELECT from the current filter controls, reopens qds, and reattaches dsv
     * to its storage. Any exception from the query reaches the caller; doRefreshMaster catches it
     * and shows a dialog.
     */
    private void refreshMaster() {
        StringBuffer sql = new StringBuffer();
        // The columns selected here are the ones initTableMaster configures by name.
        sql.append("SELECT fiskalno,perid, perstart, perend, fiskalnote, active FROM fiskal");
        StringBuffer filter = new StringBuffer();
        // A null key value means no period is picked, so no perid condition is added and rows from
        // every period are returned.
        if (pikPer1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "perid", pikPer1);
        }
        // Same rule for the active combo: with no choice, active and inactive rows are both
        // listed. For example, picking a period and leaving the combo empty filters on perid
        // alone.
        if (jCboAktif1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "active", jCboAktif1);
        }
        // Adds the collected conditions to the SQL through JBSQL; the filter is empty when neither
        // control has a value.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "perid");
        // The old result is closed before the query descriptor is replaced, so the open below runs
        // the new SQL.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        // The query runs on the database held by BDM.getDefault().
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Runs after each open, so the freshly loaded columns are read-only and carry their
        // captions and widths before the table shows them.
        initTableMaster();

        // dsv is closed and pointed at the storage again so jBdbTable1 shows the newly loaded
        // rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();

    }

    /**
     * Builds the detail SELECT from the detail tab's three filter controls, reopens qds_detail,
     * and reattaches dsv_detail, in the same order as refreshMaster.
     */
    private void refreshDetail() {
        StringBuffer sql = new StringBuffer();
        // Inner joins, so a detail line is listed only if its accno has a matching acc row and its
        // fiskalno has a matching fiskal row; accname and active come from those joins.
        sql.append("SELECT d.fiskalno,perid, d.accno, acc.accname, nominal, m.active FROM fiskald d JOIN acc ON acc.accno=d.accno JOIN fiskal m ON m.fiskalno=d.fiskalno");
        StringBuffer filter = new StringBuffer();
        // The period filter is added only when pikPer2 has a value; with none, lines from all
        // periods are returned.
        if (pikPer2.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "perid", pikPer2);
        }
        if (jCboAktif2.getKeyValue() != null) {
            // The active filter uses m.active, the master's flag, so a line is shown or hidden by
            // the state of its fiskal record.
            JBSQL.ANDFilterCombo(filter, "m.active", jCboAktif2);
        }
        // With only an account picked, the result is every line for that account across all
        // periods and both active states.
        if (pikAccCustom1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "acc.accno", pikAccCustom1);
        }
        JBSQL.setWHERE(sql, filter);
        // Rows are sorted by period, then by master number, then by fiskaldno, so the lines of one
        // correction stay together in that order; fiskaldno is sorted on without being selected.
        JBSQL.setORDERBY(sql, "perid,d.fiskalno,fiskaldno");
        // Closed before the descriptor changes, as in refreshMaster, so the open below runs the
        // new SQL.
        if (qds_detail.isOpen()) {
            qds_detail.close();
        }
        qds_detail.setAllRowIds(true);
        qds_detail.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds_detail.open();
        // Reapplied after every open so the detail table's captions, widths and read-only flags
        // are in place for the new columns.
        initTableDetail();

        // dsv_detail is reattached so jBdbTable2 shows the newly loaded rows.
        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }
        dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
        dsv_detail.open();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        pikPer1 = new PikPer();
        jCboAktif1 = new JCboAktif();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        pikPer2 = new PikPer();
        jCboAktif2 = new JCboAktif();
        jLabel5 = new JLabel();
        pikAccCustom1 = new PikAccCustom();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jFormLabel1 = new JFormLabel();
        jBToolbar1 = new JBToolbar();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Font style 1 is Font.BOLD, used here for the tab titles.
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));

        // The period picker and active combo below this border filter only the master tab.
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(PanelBrowseKoreksiFiskal.class, "PanelBrowseKoreksiFiskal.jPanel1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11))); // NOI18N
        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText(NbBundle.getMessage(PanelBrowseKoreksiFiskal.class, "PanelBrowseKoreksiFiskal.jLabel1.text")); // NOI18N

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText(NbBundle.getMessage(PanelBrowseKoreksiFiskal.class, "PanelBrowseKoreksiFiskal.jLabel2.text")); // NOI18N

        pikPer1.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel2, Alignment.TRAILING)
                    .addComponent(jLabel1, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikPer1, GroupLayout.PREFERRED_SIZE, 226, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(193, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikPer1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Rows can't be deleted, appended or changed through a popup menu here; all edits go
        // through PanelKoreksiFiskal.
        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.setPopupMenuEnabled(false);
        // A left-button double-click on a master row opens it for editing.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Enter on a master row opens it for editing.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added first, so this tab has index 0, the index that the F5 action and the Refresh
        // handler map to doRefreshMaster.
        jTabbedPane1.addTab(NbBundle.getMessage(PanelBrowseKoreksiFiskal.class, "PanelBrowseKoreksiFiskal.jPanel2.TabConstraints.tabTitle"), jPanel2); // NOI18N

        // The period, active and account controls below this border filter only the detail tab.
        jPanel4.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(PanelBrowseKoreksiFiskal.class, "PanelBrowseKoreksiFiskal.jPanel4.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11))); // NOI18N
        jPanel4.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(NbBundle.getMessage(PanelBrowseKoreksiFiskal.class, "PanelBrowseKoreksiFiskal.jLabel3.text")); // NOI18N

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(NbBundle.getMessage(PanelBrowseKoreksiFiskal.class, "PanelBrowseKoreksiFiskal.jLabel4.text")); // NOI18N

        pikPer2.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText(NbBundle.getMessage(PanelBrowseKoreksiFiskal.class, "PanelBrowseKoreksiFiskal.jLabel5.text")); // NOI18N

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel5, Alignment.TRAILING)
                    .addComponent(jLabel4, Alignment.TRAILING)
                    .addComponent(jLabel3, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikAccCustom1, GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE)
                    .addComponent(jCboAktif2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikPer2, GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikPer2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboAktif2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(pikAccCustom1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The detail table has the same read-only table settings as the master table.
        jBdbTable2.setEnableDeleteAction(false);
        jBdbTable2.setEnabledAppendRow(false);
        jBdbTable2.setPopupMenuEnabled(false);
        // Double-click on the detail table calls doEdit, which reads fiskalno from the clicked
        // detail row.
        jBdbTable2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable2MouseClicked(evt);
            }
        });
        jBdbTable2.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable2KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable2);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel4, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added second, so this tab has index 1, which the refresh paths map to doRefreshDetail.
        jTabbedPane1.addTab(NbBundle.getMessage(PanelBrowseKoreksiFiskal.class, "PanelBrowseKoreksiFiskal.jPanel3.TabConstraints.tabTitle"), jPanel3); // NOI18N

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 529, Short.MAX_VALUE)
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jFormLabel1.setText("DAFTAR KOREKSI FISKAL");

        // Cancel, Delete, Open, Print, Save and Void are disabled and Edit is enabled; New and
        // Refresh are not set here and keep the toolbar's defaults.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        // Only New, Edit and Refresh are forwarded; the other callbacks have empty bodies, so
        // those toolbar events do nothing on this panel.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        // The status bar hides the F1 and F2 hints, since this panel binds no action to those
        // keys.
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 579, Short.MAX_VALUE)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(400, Short.MAX_VALUE)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The toolbar Edit button uses the same path as double-click and Enter.
     */
    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    /**
     * Reloads only the selected tab, so the other tab keeps its last result until it is refreshed
     * itself.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        if (jTabbedPane1.getSelectedIndex() == 0) {
            doRefreshMaster();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            doRefreshDetail();
        }

    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    /**
     * Only Enter reacts; other keys keep the table's normal handling.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            doEdit();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * The click count must equal exactly 2, and only BUTTON1 counts.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (evt.getClickCount() == 2) {
                doEdit();
            }
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Opens an empty PanelKoreksiFiskal; this list is not reloaded afterwards, so a new record
     * appears only after a refresh.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    /**
     * Same rule as the master table; doEdit takes fiskalno from dsv_detail.
     */
    private void jBdbTable2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable2MouseClicked
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (evt.getClickCount() == 2) {
                doEdit();
            }
        }
    }//GEN-LAST:event_jBdbTable2MouseClicked

    /**
     * Enter on the detail table also calls doEdit, which works on the detail view's current row.
     */
    private void jBdbTable2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable2KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            doEdit();
        }
    }//GEN-LAST:event_jBdbTable2KeyPressed


    /**
     * Method untuk tambah master baru
     */
    public void doNew() {
        // The new panel is added to the main frame before doNew is called on it, and is made
        // visible last.
        PanelKoreksiFiskal panel = new PanelKoreksiFiskal();
        ScreenManager.getMainFrame().addInternalFrame(panel);
        panel.doNew();
        panel.setVisible(true);
    }

    /**
     * Method untuk edit master
     */
    public void doEdit() {
        // The busy cursor is set only when a row is selected; the finally block resets it on every
        // path, including the early return after the message.
        // The detail tab edits the record of its selected line, the master tab its selected row.
        DataSet ds = jTabbedPane1.getSelectedIndex() == 1 ? dsv_detail : dsv;
        try {
            // A null fiskalno in ds, for example when the list is empty, shows a message instead
            // of opening a panel.
            if (!ds.isNull("fiskalno")) {
                ScreenManager.setCursorThinking(this);
                PanelKoreksiFiskal panel = new PanelKoreksiFiskal();
                ScreenManager.getMainFrame().addInternalFrame(panel);
                // The edit panel loads the record by the fiskalno of ds's current row.
                panel.doEdit(ds.getString("fiskalno"));
            } else {
                UIMgr.showMessageDialog("Silahkan pilih transaksi yang ingin diedit !");
                return;
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal membuka transaksi !", ex, this, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Method untuk refresh
     */
    public void doRefreshMaster() {
        // Wraps refreshMaster with a busy cursor and turns a failed query into an error dialog
        // that is also logged; the cursor is reset whether or not the load succeeds.
        try {
            ScreenManager.setCursorThinking(this);
            refreshMaster();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal load transaksi master !", ex, this, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Same as doRefreshMaster, but for the detail tab's query and with its own error message.
     */
    public void doRefreshDetail() {
        try {
            ScreenManager.setCursorThinking(this);
            refreshDetail();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal load transaksi detail !", ex, this, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * @return the title
     */
    @Override
    public String getTitle() {
        // Returns the stored title, which starts as the value set on the field.
        return title;
    }

    /**
     * @param title the title to set
     */
    @Override
    public void setTitle(String title) {
        // Only stores the value; no component in this class reads it.
        this.title = title;
    }

    /**
     * Does nothing when the hosting internal frame closes; qds and qds_detail are left as they
     * are.
     */
    @Override
    public void panelClosing(JInternalFrame iFrame) {
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    /**
     * Picks the active state used by refreshMaster; a null key value means no active filter.
     */
    private JCboAktif jCboAktif1;
    /**
     * Picks the active state used by refreshDetail on m.active.
     */
    private JCboAktif jCboAktif2;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    /**
     * Picks the account for refreshDetail's acc.accno filter; a null key value means all accounts.
     */
    private PikAccCustom pikAccCustom1;
    /**
     * Picks the period for refreshMaster's perid filter.
     */
    private PikPer pikPer1;
    /**
     * Picks the period for refreshDetail's perid filter, independent of pikPer1.
     */
    private PikPer pikPer2;
    // End of variables declaration//GEN-END:variables
}
