/*
 * Shows payment records joined with their business partner and currency, lets the user pick one,
 * and keeps the chosen pay number and overpay amount. The period, vendor, payment type and overpay
 * controls, the optional down-payment exclusion and a one-shot pay-number search are all read by
 * Refresh. Refresh rebuilds the WHERE clause, reopens the query and rebinds the view that the
 * table shows. Load wraps Refresh with cursor and error handling, and it runs on construction,
 * when the dialog is shown, on refresh and on a vendor change. A double-click, Enter, the OK
 * button or a single F1 match stores payno and overpay, then calls OK().
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Pay;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.factory.form.PayFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboLbhBayar;
import com.galdenix.bee.ui.myswing.JCboPayType;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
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
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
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
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as an InstanceObserver through doUpdate and as a ResourceGetter through the getResources
 * methods, which look up localized text scoped to this class.
 */
public class DlgBayarHutang extends JBDialog implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgBayarHutang.class);
    /**
     * Shared instance that getInstance creates lazily; doUpdate sets it back to null so the next
     * getInstance builds a fresh dialog.
     */
    private static DlgBayarHutang dlg = null;
    /**
     * One-shot pay-number filter. It is non-null only during an F1 search and is cleared right
     * after that search's Load.
     */
    private String payNo = null;
    /**
     * Base query with no WHERE or ORDER BY, which Refresh appends each time. paydate is cast to
     * text for display, but the period filter uses the real pay.paydate column.
     */
    private String SQL = "SELECT pay.payno, CAST(pay.paydate AS VARCHAR) AS paydate, bp.bpname, "
            + "pay.crcid, c.crcsymbol, pay.TotPayAmt, pay.overpay, iscontra, pay.TotPayAmtbc, pay.overpaybc "
            + "FROM pay "
            + "JOIN bp ON pay.bpid=bp.bpid "
            + "JOIN crc c ON pay.crcid=c.crcid ";
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage. The table is bound to this view, and every selection reads its
     * current row.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Overpay of the last selected row, starting at zero; getOverPay returns it.
     */
    private BigDecimal lbhBayar = BigDecimal.valueOf(0);
    private String custid;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Object id handed to the toolbar together with BAuthMgr in init.
     */
    private static final String OBJID = "715002";
    /**
     * When non-null, Refresh excludes payments whose paytype equals this value. The filterDP
     * method sets it to "DP" or null.
     */
    private String filterDP = null;

    /**
     * Every constructor runs init, which queries the database at once through Load.
     */
    public DlgBayarHutang() {
        super(ScreenManager.getParent(), "Daftar Pembayaran Hutang");
        init();
    }

    public DlgBayarHutang(Frame parent) {
        super(parent, "Daftar Pembayaran Hutang");
        init();
    }

    public DlgBayarHutang(Dialog parent) {
        super(parent, "Daftar Pembayaran Hutang");
        init();
    }

    /**
     * The instance is registered as an InstanceObserver only when it is created here, not when a
     * constructor is called directly.
     */
    public static DlgBayarHutang getInstance() {
        if (dlg == null) {
            dlg = new DlgBayarHutang();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }


    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Passes 0 to UIMgr.setPeriode to fill the period picker. The F1 search calls this again to
     * restore the period after it has cleared it.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }
    
    /**
     * Clearing both dates lets the F1 pay-number search run without the period limit.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);        
    }

    public void setShowAll(boolean set) {
    }

    /**
     * Sets the overpay combo key without reloading, so the value only takes effect on the next
     * Refresh. For example, "L" later adds pay.overpay>0.
     */
    public void setLebihBayar(String set) {
        jCboLbhBayar1.setKeyValue(set);
    }

    /**
     * Does nothing until qds has been opened, which is always the case when init calls it before
     * the first Load. The hidden columns (crcid and the base-currency amounts) stay in the
     * dataset, so getCrcID can still read crcid from the current row.
     */
    public void initTable() {
        if (qds.isOpen()) {
            BUtil.setEnabledAllColumnDataSet(qds, false);

            qds.getColumn("payno").setCaption(l.getMessageBL(Pay.class, "col.payno"));
            qds.getColumn("payno").setWidth(11);

            qds.getColumn("paydate").setCaption(l.getMessageBL(Pay.class, "col.paydate"));
            qds.getColumn("paydate").setWidth(8);

            qds.getColumn("bpname").setCaption(l.getMessageBL(BP.class, "col.bpname"));
            qds.getColumn("bpname").setWidth(12);

            qds.getColumn("crcid").setVisible(0);

            qds.getColumn("totpayamt").setCaption(l.getMessageBL(Pay.class, "col.totpayamt"));
            qds.getColumn("totpayamt").setWidth(9);

            qds.getColumn("overpay").setCaption(l.getMessageBL(Pay.class, "col.overpay"));
            qds.getColumn("overpay").setWidth(8);

            qds.getColumn("iscontra").setCaption(l.getMessageBL(Pay.class, "col.iscontra"));
            qds.getColumn("iscontra").setWidth(5);

            qds.getColumn("totpayamtbc").setVisible(0);
            qds.getColumn("overpaybc").setVisible(0);
            qds.getColumn("crcsymbol").setWidth(3);
            qds.getColumn("crcsymbol").setCaption(
                    LocaleInstance.getInstance().getMessageBL(null,
                    "col.crcsymbol"));
            qds.getColumn("crcsymbol").setEditable(false);
        }
    }

    /**
     * Errors from Refresh are shown in a dialog and swallowed, so callers such as setBPID and
     * setVisible never see them. The finally block restores the cursor even when Refresh fails.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Each active control adds one AND clause. With vendor V picked and overpay "N" selected, the
     * WHERE clause includes conditions on pay.bpid and pay.overpay=0, and results are ordered
     * newest date first, then by payno descending.
     */
    public void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer(SQL);
        StringBuffer filter = new StringBuffer();
        if (payNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("pay.payno", payNo));
        }
        JBSQL.ANDFilterPeriode(filter, "pay.paydate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "pay.bpid", pikVendor1);
        JBSQL.ANDFilterCombo(filter, "pay.paytype", jCboPayType1);

        // The key is compared case-insensitively. "L" keeps only rows with overpay, "N" keeps only
        // rows without it, and null or any other key adds no overpay condition.
        if (jCboLbhBayar1.getKeyValue() != null && jCboLbhBayar1.getKeyValue().equalsIgnoreCase("L")) {
            JBSQL.ANDFilter(filter, "pay.overpay>0");
        } else if (jCboLbhBayar1.getKeyValue() != null && jCboLbhBayar1.getKeyValue().equalsIgnoreCase("N")) {
            JBSQL.ANDFilter(filter, "pay.overpay=0");
        }
        
        // This clause is added on top of the payment-type combo, so a down-payment exclusion holds
        // even when no type is chosen.
        if (filterDP != null){
            JBSQL.ANDFilter(filter, String.format("pay.paytype!=%s",
                    BHelp.QuoteSingle(filterDP)));
        }
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "paydate desc, payno desc");
        // The query is closed before the new descriptor is set, and the descriptor is then opened.
        // initTable must follow open() because it only acts on an open dataset.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        initTable();
        // The view is reattached to the new storage so the table, which is bound to dsv, shows the
        // new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    public BigDecimal getOverPay() {
        return lbhBayar;
    }

    /**
     * Changing the vendor reloads right away, so the list is already filtered when the dialog
     * appears.
     */
    public void setBPID(String bpid) {
        pikVendor1.setKeyValue(bpid);
        Load();
    }

    /**
     * Reads the hidden crcid column of the row the table is currently on.
     */
    String getCrcID() {
        return dsv.getString("crcid");
    }
    
    /**
     * When true, only down payments are listed (type combo locked to "DP");
     * otherwise down payments are excluded from the list.
     */
    public void filterDP(boolean filter){
        // Two mechanisms work together here. When true, the locked "DP" combo value makes
        // ANDFilterCombo match only down payments, and filterDP is null so no exclusion is added.
        // When false, the combo is cleared and unlocked, and filterDP="DP" adds pay.paytype!='DP'.
        if (filter){
            jCboPayType1.setKeyValue("DP");
            jCboPayType1.setEnabled(false);
            filterDP = null;
        } else {
            jCboPayType1.setKeyValue(null);
            jCboPayType1.setEnabled(true);
            filterDP = "DP";
        }
    }

    protected void f5Action() {
        Load();
    }

    /**
     * Showing the dialog reloads only when the REFRESHDLG_MST registry flag is on; the lookup
     * treats an unset flag as true. Hiding always resets to the down-payment exclusion, so callers
     * that want only down payments must call filterDP(true) each time before showing.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
                Load();
            }
        }
        if (!visible){
            filterDP(false);
        }
        super.setVisible(visible);
    }

    /** Creates and lays out the dialog's components. */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jLabel3 = new JLabel();
        jCboLbhBayar1 = new JCboLbhBayar();
        jCboPayType1 = new JCboPayType();
        jLabel4 = new JLabel();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikVendor1 = new PikVendor();
        jLabel2 = new JLabel();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window through its frame disposes it instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // The table is bound to the view rather than to qds, so Refresh's rebinding of dsv is what
        // updates the display.
        jBdbTable1.setDataSet(dsv);
        // A double-click selects the current row the same way Enter and the OK button do.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Enter selects the current row; F1 starts a pay-number search.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });

        jScrollPane1.setViewportView(jBdbTable1);

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel5.setOpaque(false);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Lebih Bayar :");

        jCboLbhBayar1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jCboPayType1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Tipe :");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel3)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, jCboPayType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jCboLbhBayar1, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(26, 26, 26)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboPayType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4)))
            .add(jCboLbhBayar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel3)
        );

        jPanel6.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Periode :");

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setOpaque(false);

        pikVendor1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikVendor1.setOpaque(false);

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Vendor :");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE))
            )
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                        .add(jLabel1)
                        .add(5, 5, 5)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2)))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel4.setLayout(new BorderLayout());

        jPanel4.setOpaque(false);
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

        jPanel4.add(jPanel8, BorderLayout.EAST);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only refresh and new are handled; the other toolbar events are left empty.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
        });

        // Hides the F2 hint in the status bar.
        jBStatusbarDialog1.setShowF2(false);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The pay number and overpay are stored before OK() runs, so both are in place when it
     * executes.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString("payno"));
            lbhBayar = dsv.getBigDecimal("overpay");
            OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(dsv.getString("payno"));
            lbhBayar = dsv.getBigDecimal("overpay");
            OK();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // The prompt returns null when cancelled; both null and empty input are ignored.
            payNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.payno"));
            if (payNo != null && payNo.length() > 0) {
                // The period is cleared before the search, and payNo is reset right after Load so
                // later refreshes do not keep the pay-number filter.
                resetPeriode();
                Load();
                payNo = null;
                // A single match is selected at once, then the period is restored and the full
                // list reloaded. With zero or several matches, the filtered list stays on screen
                // and the period stays cleared.
                if (dsv.getRowCount() == 1) {
                    setSelectedID(dsv.getString("payno"));
                    lbhBayar = dsv.getBigDecimal("overpay");
                    OK();
                    initPeriode();
                    Load();
                }
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        Load();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * The dialog is disposed before a payment form is created through the factory, added to the
     * main frame and put into new-record mode.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        this.dispose();
        PayForm f = PayFormFactory.getDefault().createPayForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Uses whatever row the view is on, exactly like the Enter and double-click paths.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        setSelectedID(dsv.getString("payno"));
        lbhBayar = dsv.getBigDecimal("overpay");
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Drops the shared reference so that getInstance creates a new dialog on its next call.
     */
    public void doUpdate() {
        dlg = null;
    }
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboLbhBayar jCboLbhBayar1;
    private JCboPayType jCboPayType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private PikVendor pikVendor1;

    /**
     * Must run after initComponents, because it replaces the hard-coded label texts and title with
     * resources keyed to this class.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }
    
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }
    
    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Order matters here. Components must exist before language, form and toolbar setup. The
     * period must be set before the first Load so the initial query is limited by it. The table
     * gets focus and becomes the top focus component only after its data is loaded.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        initPeriode();
        ScreenManager.setCenter(this);
        initTable();
        Load();
        jBdbTable1.requestFocus();
        setTopFocusComponent(jBdbTable1);
    }
}
