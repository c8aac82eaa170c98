/*
 * Shows a lookup dialog that lists rows from the sret table joined to bp and lets the user pick
 * one. A single shared instance comes from getInstance, and doUpdate drops it when InstanceMgr
 * calls back. Each reload runs refresh, which builds a WHERE clause from the period, customer,
 * contra-status and type widgets. It can also add a typed sret number and a filter string passed
 * in once by a caller. Picking a row by double-click, Enter, the OK button or an F1 search that
 * finds exactly one row passes column 0 to setSelectedID and keeps the row's subtotal for
 * getSubTotal before calling OK().
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRet;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboCNType;
import com.galdenix.bee.ui.myswing.JCboContraStatus;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * InstanceObserver is what lets InstanceMgr call doUpdate, and the ResourceGetter methods look up
 * message keys under this class.
 */
public class DlgDN extends JBDialog implements InstanceObserver,ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgDN.class);
    /**
     * Built lazily by getInstance and set back to null by doUpdate, so the next getInstance call
     * builds a fresh dialog.
     */
    private static DlgDN singleton = null;
    /**
     * Non-null only while an F1 search runs; the key handler sets it, reloads and clears it again,
     * so normal refreshes never filter by number.
     */
    private String sretno = null;
    /**
     * qds runs the query; dsv is the view bound to the table, and it is re-pointed at qds's
     * storage after every query.
     */
    private QueryDataSet qds = new QueryDataSet();
    private DataSetView dsv = new DataSetView();
    /**
     * One-shot extra WHERE condition from Load(String); refresh sets it back to null once the
     * query has opened.
     */
    private String strLoad=null;
    private String custId;
    private String dnType;
    private String contra;
    /**
     * Starts at zero and is overwritten with the chosen row's "subtotal" each time a row is
     * picked; getSubTotal returns whatever the last pick left here.
     */
    private BigDecimal subTotal = BigDecimal.valueOf(0);
    private LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private BtnRefresh btnRefresh1;
    private DataSetView dataSetView;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboCNType jCboCNType1;
    private JCboContraStatus jCboContraStatus1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private PikCust pikCust1;

    public DlgDN() {
        super(ScreenManager.getParent(), "Retur Penjualan");
        init();
    }

    /**
     * Synchronized so two callers can't both see null and build two dialogs; the observer is
     * registered only once, when the instance is first built.
     */
    public static synchronized DlgDN getInstance() {
        if (singleton == null) {
            singleton = new DlgDN();
            InstanceMgr.getInstance().addObserver(singleton);
        }
       return singleton;
    }

    /**
     * Must run after initComponents because it needs jBdbTable1 to exist.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }


    /**
     * Closes and re-opens both qds and dsv, so the table bound to dsv shows the new rows without
     * being re-bound. Any failure is thrown to the caller; both Load methods catch it and show an
     * error dialog.
     */
    public void refresh() throws Exception {
        StringBuffer sql = new StringBuffer(
                "SELECT sret.sretno, sret.sretdate, bp.bpname, subtotal, sret.sretstatus "
                + "FROM sret "
                + "JOIN bp ON sret.custid=bp.bpid"
        );
        StringBuffer filter = new StringBuffer();

        // For example, typing "ab" at the F1 prompt adds an upper-cased LIKE condition on
        // sret.sretno; a cancelled prompt leaves sretno null and adds nothing.
        if (sretno != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sret.sretno", sretno));
        }

        JBSQL.ANDFilterPeriode(filter, "sretdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "sret.custid", pikCust1);

        // The comparison ignores case, so "Y" or "y" keeps only contra rows. Any other non-null
        // key such as "N" keeps only non-contra rows, and null adds no contra condition at all.
        if (jCboContraStatus1.getKeyValue() != null) {
            if (jCboContraStatus1.getKeyValue().equalsIgnoreCase("Y")) {
                JBSQL.ANDFilter(filter,"iscontra=true");
            } else {
                JBSQL.ANDFilter(filter,"iscontra=false");
            }
        }
                
        JBSQL.ANDFilterCombo(filter, "sret.srettype", jCboCNType1);

        // A null or empty strLoad adds nothing; otherwise the caller's text is ANDed in as raw
        // SQL.
        if(strLoad != null && strLoad.length()>0){
            JBSQL.ANDFilter(filter, strLoad);
        }
        JBSQL.setWHERE(sql, filter);

        // The ORDER BY is added after the WHERE, and the sort puts the highest sret numbers first.
        JBSQL.setORDERBY(sql, "sret.sretno desc, sret.sretdate desc");
        // The query can only be swapped on a closed dataset, so an open one from an earlier
        // refresh is closed first.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Makes every result column read-only, on top of the read-only table set up by initForm.
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        // Captions and widths are set by position, so they follow the SELECT column order. The
        // selection handlers also read column 0 as the id, so reordering the SELECT changes both.
        qds.getColumn(0).setCaption(l.getMessageBL(SRet.class, "col.sretno"));
        qds.getColumn(0).setWidth(10);
        qds.getColumn(1).setCaption(l.getMessageBL(SRet.class, "col.sretdate"));
        qds.getColumn(1).setWidth(10);
        qds.getColumn(2).setCaption(l.getMessageBL(SRet.class, "col.bpname"));
        qds.getColumn(2).setWidth(12);
        qds.getColumn(3).setCaption(l.getMessageBL(SRet.class, "col.subtotal"));
        qds.getColumn(3).setWidth(10);
        qds.getColumn(4).setCaption(l.getMessageBL(SRet.class, "col.sretstatus"));
        qds.getColumn(4).setWidth(2);
        // Column 1 is sretdate, shown through the shared year-month-day formatter.
        qds.getColumn(1).setFormatter(UIMgr.getDateYMD());
        // Cleared only after the query opens. If an exception is thrown earlier, the filter stays
        // set and is applied again on the next refresh.
        strLoad = null;
        // The view is closed and re-attached to the new storage, because qds's storage can change
        // when the query is replaced.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Shows the busy cursor, reloads and moves focus to the table so Enter and F1 work right away.
     * Errors go to an error dialog, and the finally block always puts the normal cursor back.
     */
    private void Load(){
        try {
            
            ScreenManager.setCursorThinking(this);
            refresh();
            jBdbTable1.requestFocus();

        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        }finally{
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Only meaningful after a row has been picked; before any pick it is zero.
     */
    public BigDecimal getSubTotal(){
        return subTotal;
    }

    /**
     * Also sets the customer picker, so the value only affects the list on the next refresh
     * (setVisible or a Load call).
     */
    public void setCustID(String custId){
        this.custId = custId;
        pikCust1.setKeyValue(custId);        
    }

    /**
     * Sets the type combo that refresh reads for sret.srettype; the list changes only on the next
     * refresh.
     */
    public void setDNType(String dnType){
        this.dnType = dnType;
        jCboCNType1.setKeyValue(dnType);
    }

    /**
     * Sets the contra combo; "Y" (any case) means contra-only on the next refresh, other values
     * mean non-contra.
     */
    public void setContra(String contra){
        this.contra = contra;
        jCboContraStatus1.setKeyValue(contra);
    }

    /**
     * The reload runs before super.setVisible, so the list is current when the dialog appears.
     * Hiding never reloads.
     */
    public void setVisible(boolean visible){
        if (visible){
            // The registry flag counts as true when it is not set. If it is set to false, showing
            // the dialog keeps whatever the last query returned.
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
               Load();
            }
        }
        super.setVisible(visible);
    }

    /**
     * Reloads with the current filter widgets, the same as the refresh button and the toolbar
     * refresh.
     */
    protected void f5Action() {
        Load();
    }
    
    /**
     * Lets a caller narrow one reload with an extra SQL condition, for example
     * "sret.sretstatus='X'"; the condition is dropped again once the query opens. Unlike Load(),
     * this does not move focus to the table.
     */
    public void Load(String loadFilter){
        try {
            ScreenManager.setCursorThinking(this);
            strLoad = loadFilter;
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
        }finally{
            ScreenManager.setCursorDefault(this);
        }        
    }

    /**
     * Builds and lays out the widgets and wires their listeners to the handler methods below. init
     * calls it before anything else touches a widget.
     */
    private void initComponents() {
        dataSetView = new DataSetView();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jCboCNType1 = new JCboCNType();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        pikCust1 = new PikCust();
        jLabel4 = new JLabel();
        jCboContraStatus1 = new JCboContraStatus();
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        btnRefresh1 = new BtnRefresh();
        jPanel5 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jBToolbarDialog1 = new JBToolbarDialog();

        // Closing the window disposes it; the singleton field is not cleared here, only in
        // doUpdate.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The table is bound to dsv once here; refresh swaps what dsv shows rather than re-binding
        // the table.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Kategori", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel2.setOpaque(false);

        jCboCNType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Customer :");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Type :");

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Status :");

        jCboContraStatus1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jPanel1.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(0, 0, Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(0, 36, Short.MAX_VALUE));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel1)
                    .add(jLabel2)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboCNType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboContraStatus1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .add(185, 185, 185)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel1))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(jCboCNType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel4))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Periode :");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setOpaque(false);

        btnRefresh1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefresh1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 98, Short.MAX_VALUE)
                .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel5.setLayout(new BorderLayout());

        jPanel5.setOpaque(false);
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel8.setOpaque(false);
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        jPanel8.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        jPanel8.add(btnOK1);

        jPanel5.add(jPanel8, BorderLayout.EAST);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: the period filter row, the category filters, the result table (the
        // only part that stretches), then the Cancel/OK button bar.
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The F1 caption is set but hidden, as are F2; the F1 search itself is handled in
        // jBdbTable1KeyPressed.
        jBStatusbarDialog1.setCaptF1("Cari Kode");
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        // New is disabled, and of the toolbar events only refresh does anything.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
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
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }

    /**
     * Only a double-click selects; a single click just moves the table cursor.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            // Column 0 is sretno from the SELECT. subtotal is read by column name and stored
            // before OK() runs, so it is ready when the caller reads getSubTotal.
            setSelectedID(dsv.getString(0));
            subTotal = dsv.getBigDecimal("subtotal");
            OK();
        }

    }

    /**
     * Enter picks the current row the same way as a double-click, and F1 starts a search by
     * number.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER){
            setSelectedID(dsv.getString(0));
            subTotal = dsv.getBigDecimal("subtotal");
            OK();
        }else if(evt.getKeyCode() == KeyEvent.VK_F1){
                // JOptionPane returns null when the prompt is cancelled, which makes the reload
                // add no number filter.
                sretno = JOptionPane.showInputDialog(this, getResourcesUI("ex.sretno"));
                Load();
                // Cleared right after the reload so later refreshes and the F5 action are not
                // limited to this number.
                sretno = null;
                // For example, typing "ab" with only one match picks it at once; zero or several
                // matches leave the filtered list open for the user to choose.
                if (dsv.getRowCount()==1){
                    setSelectedID(dsv.getString(0));
                    subTotal = dsv.getBigDecimal("subtotal");
                    OK();
                }
        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {

        Load();
    }

    private void btnRefresh1ActionPerformed(ActionEvent evt) {

        Load();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {

        Cancel();
    }

    /**
     * Picks whatever row dsv's cursor is on, the same way as Enter or a double-click.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {

        setSelectedID(dsv.getString(0));
        subTotal = dsv.getBigDecimal("subtotal");
        OK();
    }

    /**
     * Only forgets the shared reference so the next getInstance builds a new dialog; this instance
     * is not closed or disposed here.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Must run after initComponents: the two panel borders are created there as titled borders,
     * which the casts below rely on.
     */
    private void initLang(){
        setTitle(getResourcesUI("title"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder)jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
        ((TitledBorder)jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
    }

    /**
     * All three lookups use this dialog's class as the key scope, so the keys belong to this
     * dialog.
     */
    @Override
    public String getResourcesUI(String key){
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key){
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * The order matters: widgets first, then translated texts, then the read-only table. After
     * that the period default is set, and the list is loaded once before the dialog is first
     * shown.
     */
    private void init(){
        initComponents();
        initLang();
        initForm();

        // Sets the default period before the first Load, so the opening query is already filtered
        // by date.
        UIMgr.setPeriode(jBOSPeriode1, 0);
        ScreenManager.setCenter(this);
        Load();
        jBdbTable1.requestFocus();
        setTopFocusComponent(jBdbTable1); // table gets focus so F1 search works
    }
}
