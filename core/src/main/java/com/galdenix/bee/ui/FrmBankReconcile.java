/*
 * Shows bank cash entries for reconciliation and lets the user tick rows and reconcile them
 * through a stored procedure. Load rebuilds the filter on cashaReconcile from these inputs: the
 * status combo, an optional number typed at the F1 prompt, period, business partner, bank, branch,
 * currency and transaction type. It then loads the rows, restyles the columns through initTable,
 * rebinds dsv (the view behind jBdbTable1) and recomputes the total. Rows are ticked in the cek
 * column directly, through the right-click popup or through the two link labels; doReconcile
 * gathers the ticked numbers into cashano, runs spCashA_Reconcile with the current user and
 * reloads. The status combo switches between a list that shows cek and enables reconciling, and
 * one that shows usrname and reconciledate instead. Every loop over dsv saves and restores the
 * current row, so the cursor stays where the user left it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Bank;
import com.galdenix.bee.bl.CashA;
import com.galdenix.bee.bl.CashAReconcile;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.Usr;
import com.galdenix.bee.bl.procedure.spCashA_Reconcile;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCashBank;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboTransType;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.lib.SPMgr;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBankReconcile extends InternalFrameBrowse implements ResourceGetter{
    /**
     * Passed to UIMgr.showErrorDialog in Load and doReconcile, so failures are logged as well as
     * shown to the user.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmBankReconcile.class);
    /**
     * Business object that owns the query filter and the storage dataset; Load resets and rebuilds
     * its filter on every call before loading.
     */
    private CashAReconcile cashaReconcile = new CashAReconcile();
    /**
     * View shown by jBdbTable1, which is bound to it in initComponents; Load closes it, points it
     * at cashaReconcile's storage dataset and reopens it, so the table, the tick loops and
     * calcTotal all read the same rows.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * One procedure object reused for every reconcile; doReconcile sets fresh parameters on it
     * each time before SPMgr runs it.
     */
    private spCashA_Reconcile sp = new spCashA_Reconcile();
    /**
     * Reused buffer for the comma-separated numbers of the ticked rows; populateCashAChecked
     * empties it first, so a previous run's list never carries over.
     */
    private StringBuffer cashano = new StringBuffer();
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Number fragment typed at the F1 prompt; it is non-null only while f1Action's Load runs, so
     * other reloads are not filtered by it.
     */
    private String CashANo = null;
    /**
     * Decides whether the table shows the editable "cek" column (true) or the usrname and
     * reconciledate columns (false). It is set by switchCombobox, whose Load applies it through
     * initTable.
     */
    private boolean showCheck = true;
    private BtnHelp btnHelp1;
    private JButton buttonReconcile;
    private JBdbComboBox cboReconcileStatus;
    private JBPeriode jBPeriode1;
    private JBdbTable jBdbTable1;
    private JButton jButton1;
    private JCboCashBank jCboBank1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboTransType jCboTransType1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JFormLabel labelForm;
    private JdbLabel lblTotal;
    private JMenuItem mnDeselectAll;
    private JMenuItem mnSelectAll;
    private PikBP pikBP1;
    private JPopupMenu popSelect;


    /**
     * Builds the components before initLang relabels them, then sets the period and a default
     * currency before the first Load, because Load shows an error and loads nothing while no
     * currency is chosen.
     */
    public FrmBankReconcile() {
        initComponents();
        initLang();
        UIMgr.setPeriode(jBPeriode1, 0);
        jBPeriode1.resetSelected();
        jCboCrc1.setKeyValue(Crc.getInstance().getCrcID_Default());
        // The transaction type combo is put in "CASH" mode before Load runs, since Load filters on
        // that combo.
        jCboTransType1.setMode("CASH");
        Load();
        // Turns off the table's own popup; right-clicks are handled by jBdbTable1MousePressed,
        // which shows popSelect with the tick-all and untick-all items instead.
        jBdbTable1.setPopupMenuEnabled(false);
    }

    /**
     * Applies captions, widths and visibility to the dataset just filled by cashaReconcile.Load();
     * it runs on every Load because showCheck may have changed since the previous one.
     */
    private void initTable() {
        DataSet ds = cashaReconcile.getDataSet();
        // crcid is hidden; Load will not run without a chosen currency, and the total label shows
        // that currency's symbol.
        ds.getColumn("crcid").setVisible(0);
        // Every column is locked first and only cek is reopened below, so the tick box is the one
        // thing a user can change in the grid.
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setEditable(false);
        }
        ds.getColumn("cashadate").setCaption(l.getMessageBL(CashA.class, "col.cashadate"));
        ds.getColumn("cashadate").setWidth(9);
        ds.getColumn("cashano").setCaption(l.getMessageBL(CashA.class, "col.cashano"));
        ds.getColumn("cashano").setWidth(10);
        ds.getColumn("reftype").setCaption(l.getMessageBL(CashA.class, "col.reftype"));
        ds.getColumn("reftype").setWidth(10);
        ds.getColumn("refno").setCaption(l.getMessageBL(CashA.class, "col.refno"));
        ds.getColumn("refno").setWidth(10);
        ds.getColumn("bpname").setCaption(l.getMessageBL(CashA.class, "col.bpname"));
        ds.getColumn("bpname").setWidth(14);
        ds.getColumn("cashanote").setCaption(l.getMessageBL(CashA.class, "col.cashanote"));
        ds.getColumn("cashanote").setWidth(16);
        ds.getColumn("cashid").setCaption(l.getMessageBL(Bank.class, "col.bankid"));
        ds.getColumn("cashid").setWidth(9);
        ds.getColumn("cashname").setCaption(l.getMessageBL(Bank.class, "col.bankname"));
        ds.getColumn("cashname").setWidth(10);
        ds.getColumn("amount").setCaption(l.getMessageBL(CashA.class, "col.amount"));
        ds.getColumn("amount").setWidth(12);
        ds.getColumn("cek").setCaption(getResourcesUI("col.cek"));
        ds.getColumn("cek").setWidth(4);
        ds.getColumn("cek").setEditable(true);
        // cek and the usrname/reconciledate pair use the same showCheck test inverted, so exactly
        // one of the two sets is visible for either status.
        ds.getColumn("cek").setVisible(showCheck ? 1 : 0);
        ds.getColumn("usrname").setCaption(l.getMessageBL(Usr.class, "col.usrname"));
        ds.getColumn("usrname").setWidth(10);
        ds.getColumn("usrname").setVisible(showCheck ? 0 : 1);
        ds.getColumn("reconciledate").setCaption("Tgl Rekonsiliasi");
        ds.getColumn("reconciledate").setWidth(10);
        ds.getColumn("reconciledate").setVisible(showCheck ? 0 : 1);
    }

    /**
     * Load data to JBdbDatatable1 component.
     */
    private void Load() {
        // The busy cursor is reset in the finally block, so it is restored after the early return
        // for a missing currency and after any exception.
        ScreenManager.setCursorThinking(this);
        try {
            // Tampilkan pesan jika mata uang belum dipilih
            if (jCboCrc1.getKeyValue() == null) {
                UIMgr.showErrorDialog(getResourcesUI("ex.crc"), this);
                // Returns before resetFilter, so the rows already on screen and their total stay
                // as they were.
                return;
            }
            // Reset filter dan query
            cashaReconcile.resetFilter();
            // Filter ke query
            if(cboReconcileStatus.getSelectedIndex() == 0){
                // The first status entry loads with filterDefault(false); any other entry takes
                // the else branch with true.
                cashaReconcile.filterDefault(false);
            }else{
                cashaReconcile.filterDefault(true);
            }
            // Filter berdasarkan CashANo
            if (CashANo != null && CashANo.length() > 0) {
                // Matches the typed text anywhere in the number, ignoring case, by wrapping it in
                // % and applying UPPER to both sides; each single quote is doubled so it stays
                // inside the SQL literal, e.g. AB'1 becomes '%AB''1%'.
                JBSQL.ANDFilter(cashaReconcile.getFilter(),
                        "UPPER(c.cashano) LIKE UPPER('%" + CashANo.replace("'", "''") + "%') ");
            }
            // Filter berdasarkan periode
            JBSQL.ANDFilterPeriode(cashaReconcile.getFilter(), "c.cashadate",
                    jBPeriode1);
            // Filter berdasarkan mitra bisnis(BP)
            JBSQL.ANDFilterPicker(cashaReconcile.getFilter(), "c.bpid", pikBP1);
            // Filter berdasarkan Bank
            JBSQL.ANDFilterCombo(cashaReconcile.getFilter(), "c.cashid", jCboBank1);
            // Filter berdasarkan Cabang
            JBSQL.ANDFilterCombo(cashaReconcile.getFilter(), "c.branchid", jCboBranch1);
            // Filter berdasarkan mata uang
            JBSQL.ANDFilterCombo(cashaReconcile.getFilter(), "c.crcid", jCboCrc1);
            // Filter berdasarkan tipe transaksi
            JBSQL.ANDFilterCombo(cashaReconcile.getFilter(), "fGetRefType(c.cashano)", jCboTransType1);

            // Ambil data sesuai dengan kriteria yang ditentukan
            cashaReconcile.Load();
            // Menempatkan data dari dataset (hasil load) ke komponent utama (JBDBTable)
            initTable();
            // The view is closed before it is pointed at the storage dataset again and then
            // reopened, so the table picks up the newly loaded rows.
            if (dsv.isOpen()) {
                dsv.close();
            }
            dsv.setStorageDataSet(cashaReconcile.getStorageDataSet());
            dsv.open();
            // Hitung total
            calcTotal();
        } catch (Exception ex) {
            // Looks the message up with a null class rather than through getResourcesUI, which
            // would use this form's class.
            UIMgr.showErrorDialog(
                    l.getMessageUI(null, "ex.refresh"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    /**
     * Collects the cashano of all checked rows into cashano, comma separated.
     * @return true if at least one row is checked
     */
    private boolean populateCashAChecked(){
        // Saves the current row so the finally block can return to it after the scan has moved the
        // cursor through every row.
        int bookmark = dsv.getRow();
        boolean first = true;
        try {
            cashano.delete(0, cashano.length());
            // Rows are read by moving dsv's cursor, so getBoolean and getString read the row just
            // visited.
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                // Example: rows A, B, C ticked true, false, true build "A,C"; the first flag keeps
                // a comma off the front.
                if (dsv.getBoolean("cek")) {
                    if (first) {
                        cashano.append(dsv.getString("cashano"));
                        first = false;
                    } else {
                        cashano.append(",");
                        cashano.append(dsv.getString("cashano"));
                    }
                }
            }
        } finally{
            dsv.goToRow(bookmark);
        }
        // An empty buffer means no row was ticked; doReconcile then shows a message instead of
        // calling the procedure.
        if(cashano.length() <= 0){
            return false;
        }else{
            return true;
        }
    }

    private void doReconcile(){
        try {
            ScreenManager.setCursorThinking(this);
            // Calls the procedure only when something is ticked. Its second argument is true when
            // the first status entry is selected, which is the only state in which switchCombobox
            // leaves the button enabled. The user id comes from BAuthMgr.
            if(populateCashAChecked()){
                sp.setParameter(cashano.toString(), cboReconcileStatus.getSelectedIndex() == 0,
                                BAuthMgr.getDefault().getUserID(),
                                null);
                SPMgr.getInstance().runSP(sp);
                UIMgr.showMessageDialog(getResourcesUI("ok.doreconcile"),this);
                // Reloads after the success message so the table and the total reflect what the
                // procedure changed; an exception from the procedure skips both the message and
                // the reload and goes to the error dialog.
                Load();
            }else{
                UIMgr.showMessageDialog(getResourcesUI("ex.check"),this);
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.doreconcile"), ex, this, logger);
        }finally{
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Sets cek on every row of dsv to the given value, then returns to the saved row; it is called
     * by the popup's tick-all and untick-all items.
     */
    private void checkAll(boolean cek) {
        int bookmark = dsv.getRow();
        try {
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                dsv.setBoolean("cek", cek);
            }
        } finally {
            dsv.goToRow(bookmark);
        }
    }

    /**
     * Sums amount over every loaded row, ticked or not, and shows the sum after the chosen
     * currency's symbol. For example, amounts 100.00 and 250.50 give 350.50, formatted by
     * UIMgr.formatNumber; no rows give 0. It runs only from Load, so ticking rows does not change
     * the total.
     */
    private void calcTotal() {
        int bookmark = dsv.getRow();
        int rowCount = dsv.getRowCount();
        BigDecimal total = BigDecimal.ZERO;
        try {
            for (int i = 0; i < rowCount; i++) {
                dsv.goToRow(i);
                total = total.add(dsv.getBigDecimal("amount"));
            }
        } finally {
            dsv.goToRow(bookmark);
        }

        lblTotal.setText(CrcList.getInstance().getCrcSymbol(jCboCrc1.getKeyValue())
                + " " + UIMgr.formatNumber(total)
                );
    }

    /**
     * Overriding method f1Action().
     */
    @Override
    protected void f1Action() {
        // showInputDialog returns null on cancel, so only a confirmed entry reloads; an empty
        // confirmed entry still reloads, but Load skips the number filter because its length is 0.
        CashANo = JOptionPane.showInputDialog(this, getResourcesUI("option.cashano"));
        if (CashANo != null) {
            Load();
        }
        // Cleared after that one Load, so F5, Refresh and status switches show the full filtered
        // list again.
        CashANo = null;
    }

    /**
     * Overriding method f5Action
     */
    @Override
    protected void f5Action() {
        Load();
    }

    /**
     * Reloads the rows and columns for the chosen status and enables or disables the reconcile
     * button to match, so the table always shows the status selected in the combo.
     */
    private void switchCombobox(){
        // The flag must be set before Load, because initTable reads it to choose the visible
        // columns.
        showCheck = cboReconcileStatus.getSelectedIndex() == 0;
        Load();
        buttonReconcile.setEnabled(showCheck);
    }

    /**
     * Same row walk as checkAll, but driven by the two underlined link labels below the table
     * rather than by the popup menu.
     */
    private void setCheckboxDetail(boolean b){
        int bookmark = dsv.getRow();
        try {
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                dsv.setBoolean("cek",b);
            }
        } finally {
            dsv.goToRow(bookmark);
        }
    }

    private void initComponents() {

        popSelect = new JPopupMenu();
        mnSelectAll = new JMenuItem();
        mnDeselectAll = new JMenuItem();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        cboReconcileStatus = new JBdbComboBox();
        jLabel3 = new JLabel();
        jCboBank1 = new JCboCashBank();
        jLabel4 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jBPeriode1 = new JBPeriode();
        jLabel5 = new JLabel();
        jCboTransType1 = new JCboTransType();
        jLabel6 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel7 = new JLabel();
        pikBP1 = new PikBP();
        jPanel2 = new JPanel();
        jButton1 = new JButton();
        buttonReconcile = new JButton();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnHelp1 = new BtnHelp();
        jLabel10 = new JLabel();
        lblTotal = new JdbLabel();
        labelForm = new JFormLabel();
        jPanel11 = new JPanel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();

        // Popup items that tick or untick every row; popSelect is shown by jBdbTable1MousePressed
        // on a right-click.
        mnSelectAll.setText("Cek semua");
        mnSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnSelectAllActionPerformed(evt);
            }
        });
        popSelect.add(mnSelectAll);

        mnDeselectAll.setText("Un-cek semua");
        mnDeselectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnDeselectAllActionPerformed(evt);
            }
        });
        popSelect.add(mnDeselectAll);

        setClosable(true);setIconifiable(true);setMaximizable(true);setResizable(true);
        setTitle("Rekonsiliasi Bank | Kas Bank");


        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));

        // The border is a TitledBorder so that initLang can cast it and replace the title with the
        // localized one.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));

        jLabel1.setFont(BUIResources.getDefaultFont());
        jLabel1.setText("Bank:");

        jLabel2.setFont(BUIResources.getDefaultFont());
        jLabel2.setText("Reconciled:");

        cboReconcileStatus.setBackground(new Color(255, 255, 255));
        
        // Load, switchCombobox and doReconcile all test index 0 against any other index, so
        // reordering or adding entries changes the filter, the visible columns and the procedure's
        // flag at once.
        cboReconcileStatus.setModel(new DefaultComboBoxModel(new String[] { "Belum direkonsiliasi", "Sudah direkonsiliasi" }));
        cboReconcileStatus.setEnableRightClickEvent(false);
        // Each selection change runs switchCombobox, which reloads the rows and toggles the
        // reconcile button.
        cboReconcileStatus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cboReconcileStatusActionPerformed(evt);
            }
        });

        jLabel3.setFont(BUIResources.getDefaultFont());
        jLabel3.setText("Periode:");

        jLabel4.setFont(BUIResources.getDefaultFont());
        jLabel4.setText("Mata Uang:");

        jLabel5.setFont(BUIResources.getDefaultFont());
        jLabel5.setText("Transaksi:");

        jLabel6.setFont(BUIResources.getDefaultFont());
        jLabel6.setText("Cabang:");

        jLabel7.setFont(BUIResources.getDefaultFont());
        jLabel7.setText("Mitra Bisnis:");

        pikBP1.setOpaque(false);

        jPanel2.setOpaque(false);

        jButton1.setFont(BUIResources.getDefaultFontBold());
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/refresh.png")));
        jButton1.setText("Refresh [F5]");
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        // Same reload as the F5 key.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        buttonReconcile.setFont(BUIResources.getDefaultFontBold());
        buttonReconcile.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/rekonsiliasi.png")));
        buttonReconcile.setText("Rekonsiliasi");
        buttonReconcile.setMargin(new Insets(2, 2, 2, 2));
        buttonReconcile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonReconcileActionPerformed(evt);
            }
        });

        // jPanel2 stacks Refresh above the reconcile button at the right end of the filter panel,
        // with both stretched to the same width.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 74, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(buttonReconcile, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonReconcile)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBank1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikBP1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(45, 45, 45)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(cboReconcileStatus, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addComponent(jCboTransType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)
                            .addComponent(cboReconcileStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboTransType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5)
                            .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4)
                            .addComponent(jCboBank1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addGap(5, 5, 5)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6)
                            .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(4, 4, 4))
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );


        jScrollPane1.setBackground(new Color(255, 255, 255));

        // Bound to dsv before any data exists; Load later swaps the storage dataset behind the
        // view instead of rebinding the table.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                jBdbTable1MousePressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addGap(23, 23, 23))
        );


        btnHelp1.setMargin(new Insets(2, 2, 2, 2));


        jLabel10.setFont(BUIResources.getDefaultFontBold());
        jLabel10.setText("Total:");


        lblTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTotal.setText("0");
        lblTotal.setFont(BUIResources.getDefaultFontBold());


        labelForm.setText("REKONSILIASI BANK");


        // Underlined HTML labels below the table act as links; their clicks call setCheckboxDetail
        // with true or false.
        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel17.setText("<html><u>Centang Semua</u></html>");
        jLabel17.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel17MouseClicked(evt);
            }
        });

        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel18.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel18.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel18MouseClicked(evt);
            }
        });

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // From top to bottom: form title, then the grey panel with filters and table, then one row
        // with help, the tick links and the total.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel10)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblTotal, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10))
                    .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the layouts built above.
        pack();
    }

    /**
     * Only the right button (BUTTON3) opens popSelect, at the click position inside the table.
     */
    private void jBdbTable1MousePressed(MouseEvent evt) {
        if(evt.getButton() == MouseEvent.BUTTON3){
            popSelect.show(jBdbTable1, evt.getX(), evt.getY());
        }
    }

    private void mnDeselectAllActionPerformed(ActionEvent evt) {
        checkAll(false);
    }

    private void mnSelectAllActionPerformed(ActionEvent evt) {
        checkAll(true);
    }

    private void buttonReconcileActionPerformed(ActionEvent evt) {
        doReconcile();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        Load();
    }

    private void cboReconcileStatusActionPerformed(ActionEvent evt) {
        switchCombobox();
    }

    private void jLabel17MouseClicked(MouseEvent evt) {
        setCheckboxDetail(true);
    }

    private void jLabel18MouseClicked(MouseEvent evt) {
        setCheckboxDetail(false);
    }

    /**
     * Replaces built-in texts with localized ones from this class's UI resources. Texts not set
     * here, such as the branch, partner, total and link labels and the popup items, keep the
     * values from initComponents. labelForm and buttonReconcile use the keys jLabel20.text and
     * jButton2.text.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        labelForm.setText(getResourcesUI("jLabel20.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jButton1.setText(getResourcesUI("jButton1.text"));
        buttonReconcile.setText(getResourcesUI("jButton2.text"));
        ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));

    }

    /**
     * Looks keys up under this.getClass(), so a subclass would read its own resources rather than
     * this form's.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup against the business-layer messages.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same lookup against the library messages.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

}
