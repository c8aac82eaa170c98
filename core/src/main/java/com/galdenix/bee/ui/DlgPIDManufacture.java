/*
 * Collects PID rows for one item and warehouse into an in-memory PIDMfg table, shows them in
 * tblPID and keeps a running quantity total in lblQtyTotal. Rows come either one at a time from
 * the "1 - 1" tab (adding) or as numbered ranges from the "Bulk" tab (addingBatch and addPIDLoop).
 * Every candidate row passes through addPID, which checks for duplicates and stock before
 * appending. The caller sets type and btrans, and optionally calls setDetails, before rows are
 * added, because adding reads the master mfgno and the detail itemid from btrans. "Tambah & Reset"
 * hands the table to the caller through setSelectedObject and OK, while the shared bypass flag
 * keeps the item-change handlers quiet when fields are filled by code.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Mfg;
import com.galdenix.bee.bl.MfgMTrans;
import com.galdenix.bee.bl.MfgPTrans;
import com.galdenix.bee.bl.PIDMfg;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.WorkCenter;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.JTextBCode;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A single shared dialog obtained through getInstance. It listens to pikItem1 property changes
 * through propertyChange, and it registers with InstanceMgr as an InstanceObserver whose doUpdate
 * does nothing.
 */
public class DlgPIDManufacture extends JBDialog implements InstanceObserver, PropertyChangeListener {

    /**
     * Passed to UIMgr.showErrorDialog by the add and range handlers, and used directly by
     * addsingle to log the exception behind a shown message.
     */
    private static final Logger logger = LoggerFactory.getLogger(DlgPIDManufacture.class);
    /**
     * The one shared instance, created on the first getInstance call and then reused. Its rows,
     * totals, type and btrans stay between uses until Clean or the setters change them.
     */
    static DlgPIDManufacture me = null;

    /**
     * Type codes compared with type. TYPE_MFGM and TYPE_MFGP choose which detail-number column
     * (mfgmdno or mfgpdno) addPID fills and which warehouse rule adding enforces. Only TYPE_MFGP
     * skips the stock check. TYPE_ALL fills neither column.
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_MFGM = 1;
    public static int TYPE_MFGP = 2;
    /**
     * Read on every add and not reset by Clean, so a caller reusing the shared dialog must set it
     * again whenever the transaction kind changes.
     */
    private int type = TYPE_ALL;
    /**
     * The collected rows. tblPID displays this table, isDuplicate searches it, addPID appends to
     * it, Clean empties it, and btnAddNclean hands it to setSelectedObject.
     */
    PIDMfg pidDs = (PIDMfg) BTableProvider.createTable(PIDMfg.class);
    /**
     * Holds the DataSet last passed to setDetails, including null.
     */
    private DataSet lastds = null;
    MfgMTrans mfgmTrans = new MfgMTrans();
    MfgPTrans mfgpTrans = new MfgPTrans();
    /**
     * Reused on each call to adding: the process is loaded from the manufacturing record's
     * procsid, and the work center is loaded from that process's workcid to find the inbound or
     * outbound warehouse.
     */
    com.galdenix.bee.bl.Process procs = (com.galdenix.bee.bl.Process) BTableProvider.createTable(com.galdenix.bee.bl.Process.class);
    WorkCenter workc = (WorkCenter) BTableProvider.createTable(WorkCenter.class);

    /**
     * qtyTotal is the sum shown in lblQtyTotal and changes only through QtyTotalRefresh or Clean.
     * qty holds the last parsed quantity and is written by both adding and addPIDLoop.
     */
    BigDecimal
            qtyTotal = BigDecimal.ZERO, qty = BigDecimal.ZERO;
    /**
     * Source of the master mfgno and the current detail row's itemid and detail number. It stays
     * null until setBTrans is called, and adding and ItemID_Changed dereference it.
     */
    private BTrans btrans = null;
    DataSet ds;

    /**
     * A search key row holding only the pid column of pidDs. isDuplicate fills it and passes it to
     * lookup, and pid_result receives the matched row.
     */
    DataRow pid_find = new DataRow(pidDs.getDataSet(), "pid");
    DataRow pid_result = new DataRow(pidDs.getDataSet());
    /**
     * True while setDetails or Clean fill fields by code. ItemSetPerformed and
     * pikItem1ActionPerformed return at once while it is set, so those programmatic changes do not
     * clear or reload the table.
     */
    boolean bypass = false;

    /**
     * The name of the detail-number column chosen in adding, or null for TYPE_ALL. It is reset at
     * the start of every call.
     */
    String transdno = null;
    /**
     * When true, adding skips the rule that the chosen warehouse must equal the work center's
     * inbound (TYPE_MFGM) or outbound (TYPE_MFGP) warehouse.
     */
    private boolean mfgsimple = false;
    
    /**
     * Creates new form DlgPIDManufacture
     */
    public DlgPIDManufacture() {
        // Uses the window from ScreenManager.getParent as the owner. init then builds the
        // components, disables and re-enables the panel, clears the rows and total, centres the
        // dialog and attaches the item listener.
        super(ScreenManager.getParent(), "PID Manufacture");
        init();
    }

    /**
     * The first call creates the dialog and registers it with InstanceMgr, and later calls return
     * the same object. No locking is done, so calls are expected on one thread, such as the Swing
     * event thread.
     */
    public static DlgPIDManufacture getInstance() {
        if (me == null) {
            me = new DlgPIDManufacture();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    /**
     * Turns off tblPID's append-row feature so rows enter the table only through addPID. init sets
     * this again after initForm, and initComponents sets it too.
     */
    private void initForm() {
        tblPID.setEnabledAppendRow(false);
    }

    /**
     * Takes effect on the next adding or addPIDLoop call. Rows already in pidDs keep the
     * detail-number column they were given.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Must be called before adding or ItemID_Changed run, since both read btrans' master or detail
     * DataSet.
     */
    public void setBTrans(BTrans btrans) {
        this.btrans = btrans;
    }

    /**
     * Fills the item picker and warehouse from the given DataSet's current row while bypass is
     * set, so the picker's listeners do not clear pidDs. The finally block restores bypass even
     * when one of these steps throws.
     */
    public void setDetails(DataSet ds) {
        bypass = true;
        try {
            lastds = ds;
            if (ds != null) {
                // The item is set only when itemid is non-null and ItemList accepts it. The
                // warehouse is set only after that, and only when whid is non-null and non-empty.
                // For example, a row with a valid item and an empty whid leaves the warehouse
                // combo unchanged.
                if (ds.getString("itemid") != null) {
                    if (ItemList.getInstance().isItemValid(ds.getString("itemid"))) {
                        pikItem1.setKeyValue(ds.getString("itemid"));
                        ItemSetPerformed(ds.getString("itemid"));
                        if (ds.getString("whid") != null) {
                            if (ds.getString("whid").length() > 0) {
                                jCboWh1.setKeyValue(ds.getString("whid"));
                            }
                        }
                    }
                }
                // Runs for any non-null ds, even when the item checks above failed. It enables the
                // tabs and table without clearing the text fields.
                initPanel(true);
            }
        } finally {
            bypass = false;
        }
    }

    /**
     * Hides column index 0 of pidDs' DataSet in every control bound to it, including tblPID.
     */
    public void setTableDetail() {
        DataSet localDS = pidDs.getDataSet();
        localDS.getColumn(0).setVisible(0);
    }

    /**
     * Clears the PID, quantity and unit fields. The bulk range fields are cleared separately by
     * ClearBatch.
     */
    private void resetText() {
        TxtPid.setText(null);
        TxtQty.setText(null);
        TxtUnit.setText(null);
    }

    /**
     * Passing false clears the text fields first and then disables the tabs and the table. Passing
     * true only enables them and keeps whatever the fields already hold.
     */
    private void initPanel(boolean b) {
        if (!b) {
            resetText();
        }
        BUtil.setEnabledJTabbedPane(jTabPID, b);
        tblPID.setEnabled(b);
    }

    /**
     * When the picker's key becomes null, this empties every row of btrans' detail DataSet, not
     * pidDs, so btrans must already be set. The panel is then enabled only while an item key is
     * present.
     */
    private void ItemID_Changed() {
        if (pikItem1.getKeyValue() == null) {
            btrans.getDataSetDetail().emptyAllRows();
        }
        initPanel(pikItem1.getKeyValue() != null);
    }

    /**
     * Clears the input fields, removes every collected row and zeroes qtyTotal. It leaves type,
     * btrans, mfgsimple, the warehouse and the item picker as they are. bypass keeps item
     * listeners silent during the reset.
     */
    public void Clean() {
        bypass = true;
        try {
            resetText();
            pidDs.getDataSet().emptyAllRows();
            qtyTotal = BigDecimal.ZERO;

            initPanel(true);
        } finally {
            // bypass is cleared before the label refresh, and both run even if an earlier step
            // throws. Passing null only rewrites lblQtyTotal with the zeroed total.
            bypass = false;
            QtyTotalRefresh(null);
        }
    }

    /**
     * A null argument only repaints the label. A non-null amount is added first, so a total of 5
     * with 2.5 added shows "7.5", because BigDecimal.toString keeps the scale.
     */
    private void QtyTotalRefresh(BigDecimal addqty) {
        if (addqty != null) {
            qtyTotal = qtyTotal.add(addqty);
        }
        lblQtyTotal.setText(qtyTotal.toString());
    }

    /**
     * Trims the id the same way addPID trims the stored pid, so " 0101 " and "0101" match. lookup
     * with Locate.FIRST returns true as soon as any row has that pid. A null id throws
     * NullPointerException at trim.
     */
    private boolean isDuplicate(String id) {
        pid_find.setString("pid", id.trim());
        return pidDs.getDataSet().lookup(pid_find, pid_result, Locate.FIRST);
    }

    /**
     * Checks run in a fixed order, and the first failing check throws: the duplicate check, then
     * stock existence, then stock quantity, and only after that is the row built and appended.
     * Callers catch the exception: adding shows it in a dialog, and addPIDLoop adds the quantity
     * of the rows added so far to the total before showing it.
     */
    private void addPID(Short transdno, String itemid, String whid, BigDecimal qty, String unit, String pidno) throws Exception {

        // Duplicates are rejected only for items that ItemList marks as PID-unique. For other
        // items the same PID may appear in several rows.
        if (ItemList.getInstance().isPIDUnique(itemid) && isDuplicate(pidno)) {
            throw new Exception("Duplicate PID : " + pidno);
        }


        //jika bukan produksi (MFGP ) dan item stock, cek stock
        if (type != TYPE_MFGP && ItemList.getInstance().isStock(itemid)) {
            // The PID must exist in stock for this item and warehouse, and the available quantity
            // must be at least qty. A result of -1 from compareTo means the stock is smaller:
            // stock 3 against qty 5 is rejected, while stock 5 against qty 5 gives 0 and passes.
            if (!Stock.getInstance().isPIDexist(itemid, pidno, whid)) {
                throw new Exception(String.format("PID %s untuk item %s tidak ada di stock", pidno, itemid));
            }
            if (Stock.getInstance().getQty(itemid, pidno, whid).compareTo(qty) == -1) {//stock<qty tidak boleh
                throw new Exception(String.format("Stock untuk item %s dengan %s tidak mencukupi", itemid, pidno));
            }
        }
        // Recorded before addRow so the catch can tell whether a row was already appended when the
        // failure happened.
        int rowsBefore = pidDs.getDataSet().getRowCount();
        try {

            // Built on pidDs' DataSet, so the new row has the same columns as the table it is
            // added to.
            DataRow newrow = new DataRow(pidDs.getDataSet());
            // transdno is unboxed by setShort, so for TYPE_MFGM and TYPE_MFGP the caller must pass
            // a non-null value. For TYPE_ALL neither branch runs and null is accepted.
            if (type == TYPE_MFGM) {
                newrow.setShort("mfgmdno", transdno);
            }
            if (type == TYPE_MFGP) {
                newrow.setShort("mfgpdno", transdno);
            }

            newrow.setString("itemid", itemid);
            newrow.setString("whid", whid);
            newrow.setBigDecimal("qty", qty);
            newrow.setString("unit", unit);
            newrow.setString("pid", pidno.trim());

            pidDs.getDataSet().addRow(newrow);

        } catch (Exception ex) {
            // On failure after the row was added, emptyRow is called on the dataset before the
            // exception is rethrown to the caller.
            if (pidDs.getDataSet().getRowCount() > rowsBefore) {
                pidDs.getDataSet().emptyRow();
            }
            throw ex;
        }

    }

    /**
     * Handles one PID from the "1 - 1" tab. It loads the manufacturing record named by btrans'
     * master mfgno, then its process and work center, and reads the item from btrans' current
     * detail row. Validation failures before the inner try propagate to addsingle, which shows the
     * message. Failures from addPID are caught below and shown with a titled error dialog, so the
     * two kinds of error reach the user through different dialog calls.
     */
    private void adding() throws Exception {

        Mfg mfg = (Mfg) BTableProvider.createTable(Mfg.class);
        mfg.LoadID(btrans.getDataSetMaster().getString("mfgno"));
        procs.LoadID(mfg.getDataSet().getString("procsid"));
        workc.LoadID(procs.getDataSet().getString("workcid"));
        String workcid = workc.getDataSet().getString("workcid");
        String itemid = btrans.getDataSetDetail().getString("itemid");

        // The PID format check applies only to items in the wood group, and only on this
        // single-add path. addPIDLoop does not call isMatchPID.
        if (ItemList.getInstance().isWoodGroup(itemid)) {
            if (!PIDMfg.isMatchPID(TxtPid.getText())) {
                throw new Exception("PID tidak valid, Format: 999*999*999 !");
            }
        }

        // A non-numeric quantity is reported as invalid and an empty one as missing.
        // JTextField.getText returns an empty string rather than null for a cleared field, so the
        // length test is safe here.
        if (TxtQty.getText().length() > 0) {
            try {
                qty = new BigDecimal(TxtQty.getText());
            } catch (Exception e) {
                throw new Exception("Qty tidak valid!");
            }
        } else if (TxtQty.getText().length() <= 0) {
            throw new Exception("Qty belum terisi!");
        }

        // A warehouse must be chosen before the type-specific checks below compare it with the
        // work center.
        if (jCboWh1.getKeyValue() == null) {
            throw new Exception("Pilih Gudang !");
        }

        // For TYPE_MFGM the chosen warehouse must equal, ignoring case, the id that mfg.getWHID
        // returns for the work center's inbound warehouse. For TYPE_MFGP the same comparison uses
        // the outbound warehouse. Both rules are skipped when mfgsimple is true.
        if (type == TYPE_MFGM && !mfgsimple) {
            if (!jCboWh1.getKeyValue().equalsIgnoreCase(mfg.getWHID(workc.getWHIDIn(workcid)))) {
                throw new Exception(String.format("Gudang untuk item %s harus sesuai dengan \n gudang masuk", itemid));
            }
        }

        if (type == TYPE_MFGP && !mfgsimple) {
            if (!jCboWh1.getKeyValue().equalsIgnoreCase(mfg.getWHID(workc.getWHIDOut(workcid)))) {
                throw new Exception(String.format("Gudang untuk item %s harus sesuai dengan \n gudang keluar", itemid));
            }
        }

        // Chooses which detail-number column of btrans' detail row is read and passed on to
        // addPID. With TYPE_ALL it stays null and addPID gets null.
        transdno = null;
        if (type == TYPE_MFGM) {
            transdno = "mfgmdno";
        }
        if (type == TYPE_MFGP) {
            transdno = "mfgpdno";
        }

        try {

            // The item comes from the detail row, or from the picker when the detail itemid is
            // empty, as resolved by getItemID. The unit is the item's first unit from ItemList,
            // not TxtUnit, which differs from the bulk path in addPIDLoop.
            addPID(transdno != null ? btrans.getDataSetDetail().getShort(transdno) : null,
                    getItemID(btrans.getDataSetDetail().getString("itemid")),
                    jCboWh1.getKeyValue(),
                    qty,
                    ItemList.getInstance().getUnit1(getItemID(btrans.getDataSetDetail().getString("itemid"))),
                    TxtPid.getText());

            // Runs only when addPID succeeds. It clears the PID and quantity, adds qty to the
            // total, and returns focus to the PID field for the next entry.
            TxtPid.setText(null);
            TxtQty.setText(null);
            QtyTotalRefresh(qty);
            TxtPid.requestFocus();

        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error menambahkan PID !", ex, this, logger);
        }

    }

    /**
     * An empty detail itemid falls back to the item picker's key. A null id throws
     * NullPointerException at equalsIgnoreCase.
     */
    private String getItemID(String id) {

        if (!id.equalsIgnoreCase("")) {
            return id;
        } else {
            return pikItem1.getKeyValue();
        }

    }

    /**
     * Entry point for btnAddSingle and the Enter key in TxtQty. Validation errors thrown by adding
     * are shown by message and then logged.
     */
    private void addsingle() {
        try {
            adding();
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage());
            logger.error("Error : ", e);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel6 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        pikItem1 = new com.galdenix.bee.ui.myswing.PikItem();
        TxtUnit = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jCboWh1 = new com.galdenix.bee.ui.myswing.JCboWh();
        jLabel2 = new javax.swing.JLabel();
        TxtQty = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        lblUnit = new com.borland.dbswing.JdbLabel();
        jTabPID = new javax.swing.JTabbedPane();
        jPanel4 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        btnAddSingle = new com.galdenix.bee.ui.myswing.BtnBukaPReq();
        TxtPid = new com.galdenix.bee.ui.myswing.JTextBCode();
        jPanel2 = new javax.swing.JPanel();
        Prefix2 = new com.borland.dbswing.JdbTextField();
        jdbLabel1 = new com.borland.dbswing.JdbLabel();
        Prefix3 = new com.borland.dbswing.JdbTextField();
        Prefix4 = new com.borland.dbswing.JdbTextField();
        Prefix5 = new com.borland.dbswing.JdbTextField();
        Prefix1 = new com.borland.dbswing.JdbTextField();
        Start1 = new com.galdenix.bee.ui.myswing.JTextBCode();
        End1 = new com.galdenix.bee.ui.myswing.JTextBCode();
        jPanel5 = new javax.swing.JPanel();
        btnBulkClear = new com.galdenix.bee.ui.myswing.BtnBukaPReq();
        btnBulkAdd = new com.galdenix.bee.ui.myswing.BtnBukaPReq();
        Start2 = new com.galdenix.bee.ui.myswing.JTextBCode();
        Start3 = new com.galdenix.bee.ui.myswing.JTextBCode();
        Start4 = new com.galdenix.bee.ui.myswing.JTextBCode();
        Start5 = new com.galdenix.bee.ui.myswing.JTextBCode();
        jdbLabel2 = new com.borland.dbswing.JdbLabel();
        jdbLabel3 = new com.borland.dbswing.JdbLabel();
        jdbLabel4 = new com.borland.dbswing.JdbLabel();
        jdbLabel5 = new com.borland.dbswing.JdbLabel();
        End2 = new com.galdenix.bee.ui.myswing.JTextBCode();
        End3 = new com.galdenix.bee.ui.myswing.JTextBCode();
        End4 = new com.galdenix.bee.ui.myswing.JTextBCode();
        End5 = new com.galdenix.bee.ui.myswing.JTextBCode();
        lblBulkCount1 = new javax.swing.JLabel();
        lblBulkCount2 = new javax.swing.JLabel();
        lblBulkCount3 = new javax.swing.JLabel();
        lblBulkCount4 = new javax.swing.JLabel();
        lblBulkCount5 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblPID = new com.galdenix.lib.dbswing.JBdbTable();
        pnlAddClean = new javax.swing.JPanel();
        btnAddNclean = new javax.swing.JButton();
        btnClean = new javax.swing.JButton();
        jdbLabel6 = new com.borland.dbswing.JdbLabel();
        lblQtyTotal = new com.borland.dbswing.JdbLabel();
        btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();

        // Closing the window disposes it, but getInstance keeps returning the same object through
        // me.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel6.setBackground(new java.awt.Color(204, 204, 204));
        jPanel6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Item :");

        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikItem1.setOpaque(false);
        // Selecting an item runs pikItem1ActionPerformed. Property changes on the same picker go
        // through propertyChange, which init registers separately.
        pikItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pikItem1ActionPerformed(evt);
            }
        });

        // Not editable by the user. It is changed only by resetText and by the +/- unit scroll in
        // TxtQtyKeyReleased, and addPIDLoop reads it as the unit for bulk rows.
        TxtUnit.setEditable(false);
        TxtUnit.setOpaque(false);
        TxtUnit.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TxtUnitKeyPressed(evt);
            }
        });

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText("Gudang :");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Qty :");

        TxtQty.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // Enter in the quantity field adds the PID, and releasing + or - scrolls the unit shown in
        // TxtUnit.
        TxtQty.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TxtQtyKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                TxtQtyKeyReleased(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Satuan :");

        lblUnit.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(TxtQty, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblUnit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(TxtUnit, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
        );

        // Gives the warehouse combo and the item picker the same width.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jCboWh1, pikItem1});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(42, 42, 42)
                        .addComponent(TxtUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(pikItem1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel8)
                            .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addComponent(lblUnit, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel2)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(TxtQty, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabPID.setBackground(new java.awt.Color(255, 255, 255));
        jTabPID.setFont(new java.awt.Font("Dialog", 1, 11));

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("PID :");

        btnAddSingle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/trans_cont.png"))); // NOI18N
        btnAddSingle.setText("Tambah");
        btnAddSingle.setFont(new java.awt.Font("Dialog", 1, 11));
        btnAddSingle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddSingleActionPerformed(evt);
            }
        });

        // Enter in this field is handled by TxtPidKeyPressed, which moves focus to the quantity.
        // The action listener attached here has an empty body.
        TxtPid.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        TxtPid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TxtPidActionPerformed(evt);
            }
        });
        TxtPid.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TxtPidKeyPressed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(TxtPid, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 122, Short.MAX_VALUE)
                .addComponent(btnAddSingle, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(TxtPid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnAddSingle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(110, Short.MAX_VALUE))
        );

        // The single-entry tab. Its Tambah button and the Enter flow through TxtPid and TxtQty
        // both lead to addsingle.
        jTabPID.addTab("1 - 1", jPanel4);

        // Prefix fields start disabled and are only blanked by ClearBatch, but their text is still
        // passed to addPIDLoop for each range.
        Prefix2.setToolTipText("Prefix");
        Prefix2.setEnabled(false);
        Prefix2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabel1.setText("s/d");
        jdbLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        Prefix3.setToolTipText("Prefix");
        Prefix3.setEnabled(false);
        Prefix3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        Prefix4.setToolTipText("Prefix");
        Prefix4.setEnabled(false);
        Prefix4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        Prefix5.setToolTipText("Prefix");
        Prefix5.setEnabled(false);
        Prefix5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        Prefix1.setToolTipText("Prefix");
        Prefix1.setEnabled(false);
        Prefix1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        Start1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // Each Start field's action handler pairs only End fields with their Start partner, so
        // pressing Enter in a Start field matches no branch and only moves focus on.
        Start1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Start1BulkStartActionPerformed(evt);
            }
        });

        End1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // Enter in an End field pairs it with its Start field, checks the order, and writes the
        // number of PIDs in the range to that row's count label.
        End1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                End1BulkStartActionPerformed(evt);
            }
        });

        btnBulkClear.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/cancel.png"))); // NOI18N
        btnBulkClear.setText("");
        btnBulkClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBulkClearActionPerformed(evt);
            }
        });

        btnBulkAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/trans_cont.png"))); // NOI18N
        btnBulkAdd.setText("");
        btnBulkAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBulkAddActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(btnBulkAdd, GroupLayout.PREFERRED_SIZE, 30, Short.MAX_VALUE)
            .addComponent(btnBulkClear, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 30, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addComponent(btnBulkAdd, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnBulkClear, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
        );

        Start2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        Start2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Start2BulkStartActionPerformed(evt);
            }
        });

        Start3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        Start3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Start3BulkStartActionPerformed(evt);
            }
        });

        Start4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        Start4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Start4BulkStartActionPerformed(evt);
            }
        });

        Start5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        Start5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Start5BulkStartActionPerformed(evt);
            }
        });

        jdbLabel2.setText("s/d");
        jdbLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabel3.setText("s/d");
        jdbLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabel4.setText("s/d");
        jdbLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabel5.setText("s/d");
        jdbLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        End2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        End2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                End2BulkStartActionPerformed(evt);
            }
        });

        End3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        End3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                End3BulkStartActionPerformed(evt);
            }
        });

        End4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        End4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                End4BulkStartActionPerformed(evt);
            }
        });

        End5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        End5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                End5BulkStartActionPerformed(evt);
            }
        });

        lblBulkCount1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblBulkCount1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Each count label starts at "000" and is rewritten when Enter is pressed in its End
        // field. ClearBatch sets it to empty text.
        lblBulkCount1.setText("000");

        lblBulkCount2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblBulkCount2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblBulkCount2.setText("000");

        lblBulkCount3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblBulkCount3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblBulkCount3.setText("000");

        lblBulkCount4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblBulkCount4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblBulkCount4.setText("000");

        lblBulkCount5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblBulkCount5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblBulkCount5.setText("000");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(Prefix5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(Prefix4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(Prefix3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(Prefix2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(Prefix1, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(Start5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(Start4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(Start3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(Start2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(Start1, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE))
                .addGap(4, 4, 4)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(End5, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                    .addComponent(End4, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                    .addComponent(End3, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                    .addComponent(End2, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                    .addComponent(End1, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(lblBulkCount1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                    .addComponent(lblBulkCount2, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblBulkCount3, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblBulkCount4, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblBulkCount5, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(Prefix1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(Start1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(End1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(End2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(Start2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(Prefix2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(End3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(Start3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(Prefix3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(End4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(Start4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(Prefix4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(End5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(Start5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(Prefix5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(lblBulkCount1))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(36, 36, 36)
                        .addComponent(lblBulkCount2))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(60, 60, 60)
                        .addComponent(lblBulkCount3))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(84, 84, 84)
                        .addComponent(lblBulkCount4))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(108, 108, 108)
                        .addComponent(lblBulkCount5)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The range tab. Up to five prefix/start/end rows are read in order by addingBatch when
        // btnBulkAdd is pressed.
        jTabPID.addTab("Bulk", jPanel2);

        // Binds the table to pidDs, so rows appended by addPID, or removed by Clean, appear
        // immediately.
        tblPID.setDataSet(pidDs.getDataSet());
        tblPID.setEnabledAppendRow(false);
        jScrollPane1.setViewportView(tblPID);

        pnlAddClean.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlAddClean.setOpaque(false);

        btnAddNclean.setFont(new java.awt.Font("Dialog", 1, 11));
        btnAddNclean.setText("Tambah & Reset");
        btnAddNclean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddNcleanActionPerformed(evt);
            }
        });

        btnClean.setFont(new java.awt.Font("Dialog", 1, 11));
        btnClean.setText("Reset");
        // The mouse-click handler has an empty body, so every click, left or right, goes through
        // the action listener to Clean, which clears both the rows and the fields.
        btnClean.setToolTipText("klik kiri = Clean PID+Item, klik kanan: PID saja");
        btnClean.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnCleanMouseClicked(evt);
            }
        });
        btnClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCleanActionPerformed(evt);
            }
        });

        jdbLabel6.setText("Total Qty :");
        jdbLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        // This text is replaced during init, when Clean writes the zero total into the label.
        lblQtyTotal.setText("999999");
        lblQtyTotal.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        btnCancel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/buku_besar.png"))); // NOI18N
        btnCancel1.setText("");
        // Only repaints the total label from qtyTotal without changing it.
        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        GroupLayout pnlAddCleanLayout = new GroupLayout(pnlAddClean);
        pnlAddClean.setLayout(pnlAddCleanLayout);
        pnlAddCleanLayout.setHorizontalGroup(
            pnlAddCleanLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAddCleanLayout.createSequentialGroup()
                .addComponent(btnAddNclean, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnClean, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(lblQtyTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlAddCleanLayout.setVerticalGroup(
            pnlAddCleanLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAddCleanLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblQtyTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnAddNclean)
                .addComponent(btnClean)
                .addComponent(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabPID, GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlAddClean, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabPID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlAddClean, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the dialog from the preferred sizes set in the layouts above.
        // ScreenManager.setCenter then positions it in init.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Releasing + or - while a valid item is selected asks ItemList.UnitScroll for the unit after
     * the current TxtUnit value in that direction. When it returns a unit, the typed sign is
     * stripped from the quantity. For example, "12+" becomes "12" and TxtUnit moves to the next
     * unit.
     */
    private void TxtQtyKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_TxtQtyKeyReleased
        if ((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) {
            String itemid = pikItem1.getKeyValue();
            if (ItemList.getInstance().isItemValid(itemid)) {
                String newunit = ItemList.getInstance().UnitScroll(itemid, TxtUnit.getText(), evt.getKeyChar());
                if (newunit != null) {
                    if (TxtQty.getText().contains("+")) {
                        // replaceAll takes a regular expression, so + must be escaped and every +
                        // in the text is removed. The - branch runs only when no + is present.
                        TxtQty.setText(TxtQty.getText().replaceAll("\\+", ""));  //replaceAll(expresi,ganti ke)
                    } else if (TxtQty.getText().contains("-")) {
                        TxtQty.setText(TxtQty.getText().replaceAll("-", ""));
                    }
                    TxtUnit.setText(newunit);
                }
            }
        }
    }//GEN-LAST:event_TxtQtyKeyReleased

    /**
     * Together with TxtPidKeyPressed this gives keyboard entry: type or scan the PID, press Enter,
     * type the quantity, press Enter to add, and focus returns to the PID.
     */
    private void TxtQtyKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_TxtQtyKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            addsingle();
        }
    }//GEN-LAST:event_TxtQtyKeyPressed

    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        QtyTotalRefresh(null);
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void btnCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCleanActionPerformed
        Clean();
    }//GEN-LAST:event_btnCleanActionPerformed

    private void btnCleanMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnCleanMouseClicked
    }//GEN-LAST:event_btnCleanMouseClicked

    /**
     * Passes pidDs to setSelectedObject only when it holds at least one row, then calls OK either
     * way, so an empty table is not handed over as the selection.
     */
    private void btnAddNcleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddNcleanActionPerformed
        if (pidDs.getDataSet().getRowCount() > 0) {
            setSelectedObject(pidDs);
        }
        OK();
    }//GEN-LAST:event_btnAddNcleanActionPerformed

    /**
     * Enter moves focus to the quantity instead of adding, because a PID row also needs a
     * quantity.
     */
    private void TxtPidKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_TxtPidKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            TxtQty.requestFocus();
        }
    }//GEN-LAST:event_TxtPidKeyPressed

    private void TxtPidActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_TxtPidActionPerformed
    }//GEN-LAST:event_TxtPidActionPerformed

    private void btnAddSingleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddSingleActionPerformed
        addsingle();
    }//GEN-LAST:event_btnAddSingleActionPerformed

    private void TxtUnitKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_TxtUnitKeyPressed
    }//GEN-LAST:event_TxtUnitKeyPressed

    /**
     * Shows the item's first unit from ItemList in lblUnit, unless bypass is set.
     */
    private void ItemSetPerformed(String itemid) {
        if (bypass) {
            return;
        }

        lblUnit.setText(ItemList.getInstance().getUnit1(itemid));
    }

    /**
     * Ignored while bypass is set. A non-null key enables the panel whether or not ItemList
     * accepts the item, though the unit label is updated only for a valid item. A null key runs
     * Clean, which drops every collected row and zeroes the total.
     */
    private void pikItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pikItem1ActionPerformed
        if (bypass) {
            return;
        }
        if (pikItem1.getKeyValue() != null) {
            String itemid = pikItem1.getKeyValue();
            if (ItemList.getInstance().isItemValid(itemid)) {
                ItemSetPerformed(itemid);
            }
            initPanel(true);
        } else {
            Clean();
        }
    }//GEN-LAST:event_pikItem1ActionPerformed

    /**
     * Because this handler is attached to Start1 and the branches compare the source with End
     * fields only, pair stays null here and the call just transfers focus. The same holds for the
     * Start2 to Start5 handlers.
     */
    private void Start1BulkStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_Start1BulkStartActionPerformed
        JTextBCode source = (JTextBCode) evt.getSource();
        JTextBCode pair = null;
        JLabel lbl = null;
        if (source == End1) {
            pair = Start1;
            lbl = lblBulkCount1;
        } else if (source == End2) {
            pair = Start2;
            lbl = lblBulkCount2;
        } else if (source == End3) {
            pair = Start3;
            lbl = lblBulkCount3;
        } else if (source == End4) {
            pair = Start4;
            lbl = lblBulkCount4;
        } else if (source == End5) {
            pair = Start5;
            lbl = lblBulkCount5;
        }
        try {
            if (pair != null) {
                // A non-numeric start or end throws NumberFormatException, which the catch below
                // shows. The range check before it rejects a start larger than the end.
                BigDecimal startno = new BigDecimal(pair.getText());
                BigDecimal endno = new BigDecimal(source.getText());
                if (startno.compareTo(endno) > 0) {
                    throw new Exception("Error, Nomor awal > nomor akhir!");
                }
                if (null != lbl) {
                    // The count is inclusive: start 0098 and end 0102 give 102 - 98 + 1 = 5, which
                    // matches the number of PIDs addPIDLoop will create for that row.
                    lbl.setText(String.valueOf(endno.subtract(startno).add(BigDecimal.ONE)));
                }
            }
            // Reached only when the fields parse and are in order. After an error, focus stays on
            // the field so it can be corrected.
            source.transferFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error:", ex, this, logger);
        }
    }//GEN-LAST:event_Start1BulkStartActionPerformed

    /**
     * Attached to End1. Since End1 matches the first branch, it pairs with Start1 and updates
     * lblBulkCount1. Its body is the same as the other End handlers and works for any End field by
     * checking the event source.
     */
    private void End1BulkStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_End1BulkStartActionPerformed
        JTextBCode source = (JTextBCode) evt.getSource();
        JTextBCode pair = null;
        JLabel lbl = null;
        if (source == End1) {
            pair = Start1;
            lbl = lblBulkCount1;
        } else if (source == End2) {
            pair = Start2;
            lbl = lblBulkCount2;
        } else if (source == End3) {
            pair = Start3;
            lbl = lblBulkCount3;
        } else if (source == End4) {
            pair = Start4;
            lbl = lblBulkCount4;
        } else if (source == End5) {
            pair = Start5;
            lbl = lblBulkCount5;
        }
        try {
            if (pair != null) {
                BigDecimal startno = new BigDecimal(pair.getText());
                BigDecimal endno = new BigDecimal(source.getText());
                if (startno.compareTo(endno) > 0) {
                    throw new Exception("Error, Nomor awal > nomor akhir!");
                }
                if (lbl != null) {
                    lbl.setText(String.valueOf(endno.subtract(startno).add(BigDecimal.ONE)));
                }
            }
            source.transferFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error:", ex, this, logger);
        }
    }//GEN-LAST:event_End1BulkStartActionPerformed

    /**
     * Empties every prefix, start and end field and blanks the count labels. Rows already added to
     * pidDs stay.
     */
    private void btnBulkClearActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBulkClearActionPerformed
        ClearBatch();
    }//GEN-LAST:event_btnBulkClearActionPerformed

    private void btnBulkAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBulkAddActionPerformed
        addingBatch();
    }//GEN-LAST:event_btnBulkAddActionPerformed

    /**
     * Processes the five range rows in order, and only rows whose start and end fields are both
     * non-empty. If a call throws, as with a non-numeric start or quantity, the later rows are
     * skipped and ClearBatch does not run, so the fields stay for correction.
     */
    private void addingBatch() {
        try {
            if ((Start1.getText() != null) && (Start1.getText().length() > 0) && (End1.getText() != null) && (End1.getText().length() > 0)) {
                addPIDLoop(Prefix1.getText(), Start1.getText(), End1.getText());
            }
            if ((Start2.getText() != null) && (Start2.getText().length() > 0) && (End2.getText() != null) && (End2.getText().length() > 0)) {
                addPIDLoop(Prefix2.getText(), Start2.getText(), End2.getText());
            }
            if ((Start3.getText() != null) && (Start3.getText().length() > 0) && (End3.getText() != null) && (End3.getText().length() > 0)) {
                addPIDLoop(Prefix3.getText(), Start3.getText(), End3.getText());
            }
            if ((Start4.getText() != null) && (Start4.getText().length() > 0) && (End4.getText() != null) && (End4.getText().length() > 0)) {
                addPIDLoop(Prefix4.getText(), Start4.getText(), End4.getText());
            }
            if ((Start5.getText() != null) && (Start5.getText().length() > 0) && (End5.getText() != null) && (End5.getText().length() > 0)) {
                addPIDLoop(Prefix5.getText(), Start5.getText(), End5.getText());
            }

            ClearBatch();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error Adding Bulk PID!", ex, this, logger);
        }
    }

    /**
     * Returns n zeros, or an empty string when n is zero or negative. For example, 3 gives "000".
     * addPIDLoop uses it to left-pad range numbers.
     */
    public String NolString(int n) {
        char[] dummy;
        if (n > 0) {
            dummy = new char[n];
            for (int i = 0; i < n; i++) {
                dummy[i] = '0';
            }
        } else {
            dummy = new char[0];
        }
        String retval = String.valueOf(dummy);
        return retval;
    }

    /**
     * Adds one PID per number from start to end inclusive, all with the same item from the picker,
     * warehouse from the combo, quantity from TxtQty and unit from TxtUnit. This path does not
     * apply the warehouse and wood-format rules of adding. Stock and duplicate checks still run in
     * addPID.
     */
    private void addPIDLoop(String prefix, String start, String end) throws Exception {


        // The start text's length sets the padded width, so leading zeros typed in the start field
        // are kept on every generated PID.
        int length = start.length();
        BigDecimal Istart = new BigDecimal(start);
        BigDecimal Iend = new BigDecimal(end);
        BigDecimal qtytot = BigDecimal.ZERO;
        // After this message the method continues. With start 10 and end 5, max_i is 5 - 10 + 1 =
        // -4, so the loop runs zero times and the total does not change.
        if (Istart.compareTo(Iend) > 0) {
            UIMgr.showErrorDialog("Error Adding Bulk PID!");
        }
        // The second condition is implied by the first. An empty quantity only shows a message and
        // adds nothing for this range.
        if (TxtQty.getText().equalsIgnoreCase("") || TxtQty.getText().length() < 1) {
            UIMgr.showErrorDialog("Qty tidak boleh kosong!");
        } else {
            // Parsed outside the try, so a non-numeric quantity propagates to addingBatch, which
            // shows its own error and skips the rest of the rows.
            qty = new BigDecimal(TxtQty.getText());

            // A per-range counter passed to addPID as the detail number. It starts at 0 and rises
            // by one per PID, and it restarts at 0 for each range row, since each call has its own
            // local.
            short mfgdno = 0;


            try {


                // The inclusive count converted to int. For start 98 and end 102 this is 5, giving
                // i from 0 to 4.
                int max_i = Iend.subtract(Istart).intValue() + 1;
                for (int i = 0; i < max_i; i++) {
                    // The numeric value is padded back to the start's width: for start "0098", i =
                    // 2 gives "100" padded to "0100". When a number is already wider than the
                    // start, NolString gets a negative count and no zeros are added.
                    String nopid = Istart.add(BigDecimal.valueOf(i)).toString();
                    // pad with leading zeros to the length of the start number
                    nopid = NolString(length - nopid.length()).concat(nopid);

                    addPID(mfgdno++, pikItem1.getKeyValue(), jCboWh1.getKeyValue(), qty, TxtUnit.getText(), nopid);
                    // The running total for this range grows by the same qty once for each PID
                    // that was added. For example, 5 PIDs with qty 2 give qtytot 10. The shared
                    // total is refreshed after the loop, or in the catch if the loop fails.
                    qtytot = qtytot.add(qty);

                }

                // The total label changes here when the whole range succeeds. If the loop throws,
                // the rows added before the failure stay in the table and their qty is added to
                // qtyTotal in the catch.
                QtyTotalRefresh(qtytot);


            } catch (Exception ex) {
                // Adds the quantity of the rows appended before the failure, so the label still
                // matches the rows in the table. The remaining numbers in this range are not
                // tried.
                QtyTotalRefresh(qtytot);
                UIMgr.showErrorDialog("Error Adding Bulk PID!", ex, this, logger);
            }
        }
    }

    /**
     * Wired to Start2, so as with the other Start handlers no End branch matches and only focus
     * moves.
     */
    private void Start2BulkStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_Start2BulkStartActionPerformed
        JTextBCode source = (JTextBCode) evt.getSource();
        JTextBCode pair = null;
        JLabel lbl = null;
        if (source == End1) {
            pair = Start1;
            lbl = lblBulkCount1;
        } else if (source == End2) {
            pair = Start2;
            lbl = lblBulkCount2;
        } else if (source == End3) {
            pair = Start3;
            lbl = lblBulkCount3;
        } else if (source == End4) {
            pair = Start4;
            lbl = lblBulkCount4;
        } else if (source == End5) {
            pair = Start5;
            lbl = lblBulkCount5;
        }
        try {
            if (pair != null) {
                BigDecimal startno = new BigDecimal(pair.getText());
                BigDecimal endno = new BigDecimal(source.getText());
                if (startno.compareTo(endno) > 0) {
                    throw new Exception("Error, Nomor awal > nomor akhir!");
                }
                if (null != lbl) {
                    lbl.setText(String.valueOf(endno.subtract(startno).add(BigDecimal.ONE)));
                }
            }
            source.transferFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error:", ex, this, logger);
        }
    }//GEN-LAST:event_Start2BulkStartActionPerformed

    /**
     * Wired to Start3. With no End field as source, pair stays null and only transferFocus runs.
     */
    private void Start3BulkStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_Start3BulkStartActionPerformed
        JTextBCode source = (JTextBCode) evt.getSource();
        JTextBCode pair = null;
        JLabel lbl = null;
        if (source == End1) {
            pair = Start1;
            lbl = lblBulkCount1;
        } else if (source == End2) {
            pair = Start2;
            lbl = lblBulkCount2;
        } else if (source == End3) {
            pair = Start3;
            lbl = lblBulkCount3;
        } else if (source == End4) {
            pair = Start4;
            lbl = lblBulkCount4;
        } else if (source == End5) {
            pair = Start5;
            lbl = lblBulkCount5;
        }
        try {
            if (pair != null) {
                BigDecimal startno = new BigDecimal(pair.getText());
                BigDecimal endno = new BigDecimal(source.getText());
                if (startno.compareTo(endno) > 0) {
                    throw new Exception("Error, Nomor awal > nomor akhir!");
                }
                if (null != lbl) {
                    lbl.setText(String.valueOf(endno.subtract(startno).add(BigDecimal.ONE)));
                }
            }
            source.transferFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error:", ex, this, logger);
        }
    }//GEN-LAST:event_Start3BulkStartActionPerformed

    /**
     * Wired to Start4. The same source-based pairing applies, and here it leaves pair null.
     */
    private void Start4BulkStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_Start4BulkStartActionPerformed
        JTextBCode source = (JTextBCode) evt.getSource();
        JTextBCode pair = null;
        JLabel lbl = null;
        if (source == End1) {
            pair = Start1;
            lbl = lblBulkCount1;
        } else if (source == End2) {
            pair = Start2;
            lbl = lblBulkCount2;
        } else if (source == End3) {
            pair = Start3;
            lbl = lblBulkCount3;
        } else if (source == End4) {
            pair = Start4;
            lbl = lblBulkCount4;
        } else if (source == End5) {
            pair = Start5;
            lbl = lblBulkCount5;
        }
        try {
            if (pair != null) {
                BigDecimal startno = new BigDecimal(pair.getText());
                BigDecimal endno = new BigDecimal(source.getText());
                if (startno.compareTo(endno) > 0) {
                    throw new Exception("Error, Nomor awal > nomor akhir!");
                }
                if (null != lbl) {
                    lbl.setText(String.valueOf(endno.subtract(startno).add(BigDecimal.ONE)));
                }
            }
            source.transferFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error:", ex, this, logger);
        }
    }//GEN-LAST:event_Start4BulkStartActionPerformed

    /**
     * Wired to Start5. Only the focus transfer takes effect.
     */
    private void Start5BulkStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_Start5BulkStartActionPerformed
        JTextBCode source = (JTextBCode) evt.getSource();
        JTextBCode pair = null;
        JLabel lbl = null;
        if (source == End1) {
            pair = Start1;
            lbl = lblBulkCount1;
        } else if (source == End2) {
            pair = Start2;
            lbl = lblBulkCount2;
        } else if (source == End3) {
            pair = Start3;
            lbl = lblBulkCount3;
        } else if (source == End4) {
            pair = Start4;
            lbl = lblBulkCount4;
        } else if (source == End5) {
            pair = Start5;
            lbl = lblBulkCount5;
        }
        try {
            if (pair != null) {
                BigDecimal startno = new BigDecimal(pair.getText());
                BigDecimal endno = new BigDecimal(source.getText());
                if (startno.compareTo(endno) > 0) {
                    throw new Exception("Error, Nomor awal > nomor akhir!");
                }
                if (null != lbl) {
                    lbl.setText(String.valueOf(endno.subtract(startno).add(BigDecimal.ONE)));
                }
            }
            source.transferFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error:", ex, this, logger);
        }
    }//GEN-LAST:event_Start5BulkStartActionPerformed

    /**
     * Wired to End2. The source matches the second branch, so Start2 is the pair and lblBulkCount2
     * shows the inclusive count.
     */
    private void End2BulkStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_End2BulkStartActionPerformed
        JTextBCode source = (JTextBCode) evt.getSource();
        JTextBCode pair = null;
        JLabel lbl = null;
        if (source == End1) {
            pair = Start1;
            lbl = lblBulkCount1;
        } else if (source == End2) {
            pair = Start2;
            lbl = lblBulkCount2;
        } else if (source == End3) {
            pair = Start3;
            lbl = lblBulkCount3;
        } else if (source == End4) {
            pair = Start4;
            lbl = lblBulkCount4;
        } else if (source == End5) {
            pair = Start5;
            lbl = lblBulkCount5;
        }
        try {
            if (pair != null) {
                BigDecimal startno = new BigDecimal(pair.getText());
                BigDecimal endno = new BigDecimal(source.getText());
                if (startno.compareTo(endno) > 0) {
                    throw new Exception("Error, Nomor awal > nomor akhir!");
                }
                if (null != lbl) {
                    lbl.setText(String.valueOf(endno.subtract(startno).add(BigDecimal.ONE)));
                }
            }
            source.transferFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error:", ex, this, logger);
        }
    }//GEN-LAST:event_End2BulkStartActionPerformed

    /**
     * Wired to End3. It pairs with Start3 and writes to lblBulkCount3, and a start larger than the
     * end is reported without moving focus.
     */
    private void End3BulkStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_End3BulkStartActionPerformed
        JTextBCode source = (JTextBCode) evt.getSource();
        JTextBCode pair = null;
        JLabel lbl = null;
        if (source == End1) {
            pair = Start1;
            lbl = lblBulkCount1;
        } else if (source == End2) {
            pair = Start2;
            lbl = lblBulkCount2;
        } else if (source == End3) {
            pair = Start3;
            lbl = lblBulkCount3;
        } else if (source == End4) {
            pair = Start4;
            lbl = lblBulkCount4;
        } else if (source == End5) {
            pair = Start5;
            lbl = lblBulkCount5;
        }
        try {
            if (pair != null) {
                BigDecimal startno = new BigDecimal(pair.getText());
                BigDecimal endno = new BigDecimal(source.getText());
                if (startno.compareTo(endno) > 0) {
                    throw new Exception("Error, Nomor awal > nomor akhir!");
                }
                if (null != lbl) {
                    lbl.setText(String.valueOf(endno.subtract(startno).add(BigDecimal.ONE)));
                }
            }
            source.transferFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error:", ex, this, logger);
        }
    }//GEN-LAST:event_End3BulkStartActionPerformed

    /**
     * Wired to End4. It pairs with Start4 and updates lblBulkCount4.
     */
    private void End4BulkStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_End4BulkStartActionPerformed
        JTextBCode source = (JTextBCode) evt.getSource();
        JTextBCode pair = null;
        JLabel lbl = null;
        if (source == End1) {
            pair = Start1;
            lbl = lblBulkCount1;
        } else if (source == End2) {
            pair = Start2;
            lbl = lblBulkCount2;
        } else if (source == End3) {
            pair = Start3;
            lbl = lblBulkCount3;
        } else if (source == End4) {
            pair = Start4;
            lbl = lblBulkCount4;
        } else if (source == End5) {
            pair = Start5;
            lbl = lblBulkCount5;
        }
        try {
            if (pair != null) {
                BigDecimal startno = new BigDecimal(pair.getText());
                BigDecimal endno = new BigDecimal(source.getText());
                if (startno.compareTo(endno) > 0) {
                    throw new Exception("Error, Nomor awal > nomor akhir!");
                }
                if (null != lbl) {
                    lbl.setText(String.valueOf(endno.subtract(startno).add(BigDecimal.ONE)));
                }
            }
            source.transferFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error:", ex, this, logger);
        }
    }//GEN-LAST:event_End4BulkStartActionPerformed

    /**
     * Wired to End5. It pairs with Start5 and updates lblBulkCount5.
     */
    private void End5BulkStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_End5BulkStartActionPerformed
        JTextBCode source = (JTextBCode) evt.getSource();
        JTextBCode pair = null;
        JLabel lbl = null;
        if (source == End1) {
            pair = Start1;
            lbl = lblBulkCount1;
        } else if (source == End2) {
            pair = Start2;
            lbl = lblBulkCount2;
        } else if (source == End3) {
            pair = Start3;
            lbl = lblBulkCount3;
        } else if (source == End4) {
            pair = Start4;
            lbl = lblBulkCount4;
        } else if (source == End5) {
            pair = Start5;
            lbl = lblBulkCount5;
        }
        try {
            if (pair != null) {
                BigDecimal startno = new BigDecimal(pair.getText());
                BigDecimal endno = new BigDecimal(source.getText());
                if (startno.compareTo(endno) > 0) {
                    throw new Exception("Error, Nomor awal > nomor akhir!");
                }
                if (null != lbl) {
                    lbl.setText(String.valueOf(endno.subtract(startno).add(BigDecimal.ONE)));
                }
            }
            source.transferFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error:", ex, this, logger);
        }
    }//GEN-LAST:event_End5BulkStartActionPerformed

    /**
     * Any property change fired by the item picker, not only a change of key, runs ItemID_Changed.
     * It is not gated by bypass, so changes made by setDetails or Clean also reach it.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() == pikItem1) {
            ItemID_Changed();
        }
    }

    /**
     * Blanks the count labels to empty text rather than the "000" they start with. addingBatch
     * calls it only after all rows succeed.
     */
    private void ClearBatch() {
        Prefix1.setText(null);
        Prefix2.setText(null);
        Prefix3.setText(null);
        Prefix4.setText(null);
        Prefix5.setText(null);

        Start1.setText(null);
        Start2.setText(null);
        Start3.setText(null);
        Start4.setText(null);
        Start5.setText(null);

        End1.setText(null);
        End2.setText(null);
        End3.setText(null);
        End4.setText(null);
        End5.setText(null);

        lblBulkCount1.setText(null);
        lblBulkCount2.setText(null);
        lblBulkCount3.setText(null);
        lblBulkCount4.setText(null);
        lblBulkCount5.setText(null);
    }

    /**
     * InstanceObserver callback. Notifications from InstanceMgr leave the dialog unchanged.
     */
    @Override
    public void doUpdate() {
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.bee.ui.myswing.JTextBCode End1;
    private com.galdenix.bee.ui.myswing.JTextBCode End2;
    private com.galdenix.bee.ui.myswing.JTextBCode End3;
    private com.galdenix.bee.ui.myswing.JTextBCode End4;
    private com.galdenix.bee.ui.myswing.JTextBCode End5;
    private com.borland.dbswing.JdbTextField Prefix1;
    private com.borland.dbswing.JdbTextField Prefix2;
    private com.borland.dbswing.JdbTextField Prefix3;
    private com.borland.dbswing.JdbTextField Prefix4;
    private com.borland.dbswing.JdbTextField Prefix5;
    private com.galdenix.bee.ui.myswing.JTextBCode Start1;
    private com.galdenix.bee.ui.myswing.JTextBCode Start2;
    private com.galdenix.bee.ui.myswing.JTextBCode Start3;
    private com.galdenix.bee.ui.myswing.JTextBCode Start4;
    private com.galdenix.bee.ui.myswing.JTextBCode Start5;
    /**
     * Accepts both typed and scanned PIDs. Its text is passed to addPID, which trims it before
     * storing and before the duplicate search.
     */
    private com.galdenix.bee.ui.myswing.JTextBCode TxtPid;
    private javax.swing.JTextField TxtQty;
    /**
     * Holds the unit chosen with +/- in the quantity field. This unit is stored only for bulk
     * rows, since single adds take the unit from ItemList.
     */
    private javax.swing.JTextField TxtUnit;
    private javax.swing.JButton btnAddNclean;
    private com.galdenix.bee.ui.myswing.BtnBukaPReq btnAddSingle;
    private com.galdenix.bee.ui.myswing.BtnBukaPReq btnBulkAdd;
    private com.galdenix.bee.ui.myswing.BtnBukaPReq btnBulkClear;
    private com.galdenix.bee.ui.myswing.BtnCancel btnCancel1;
    private javax.swing.JButton btnClean;
    private com.galdenix.bee.ui.myswing.JCboWh jCboWh1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTabbedPane jTabPID;
    private com.borland.dbswing.JdbLabel jdbLabel1;
    private com.borland.dbswing.JdbLabel jdbLabel2;
    private com.borland.dbswing.JdbLabel jdbLabel3;
    private com.borland.dbswing.JdbLabel jdbLabel4;
    private com.borland.dbswing.JdbLabel jdbLabel5;
    private com.borland.dbswing.JdbLabel jdbLabel6;
    private javax.swing.JLabel lblBulkCount1;
    private javax.swing.JLabel lblBulkCount2;
    private javax.swing.JLabel lblBulkCount3;
    private javax.swing.JLabel lblBulkCount4;
    private javax.swing.JLabel lblBulkCount5;
    /**
     * Displays qtyTotal, and only QtyTotalRefresh writes its text after the form is built.
     */
    private com.borland.dbswing.JdbLabel lblQtyTotal;
    private com.borland.dbswing.JdbLabel lblUnit;
    private com.galdenix.bee.ui.myswing.PikItem pikItem1;
    private javax.swing.JPanel pnlAddClean;
    /**
     * Shows pidDs. Appending rows directly in the table is switched off in three places, so rows
     * come only through addPID.
     */
    private com.galdenix.lib.dbswing.JBdbTable tblPID;
    // End of variables declaration//GEN-END:variables

    private void init() {
        // Must run first, since every later step uses the components it creates.
        initComponents();
        initForm();
        // Disables the panel and clears the text, and then Clean re-enables it through
        // initPanel(true), so the dialog opens enabled with no rows and a zero total.
        initPanel(false);
        Clean();
        ScreenManager.setCenter(this);
        tblPID.setEnabledAppendRow(false);
        // Attached after Clean, so the setup steps above run without triggering ItemID_Changed,
        // which needs btrans when the picker is empty.
        pikItem1.addPropertyChangeListener(this);
    }

    /**
     * Read by adding through the field to decide whether the warehouse must match the work center.
     */
    public boolean isMfgsimple() {
        return mfgsimple;
    }

    /**
     * Applies to later single adds only. The bulk path does not check warehouses either way.
     */
    public void setMfgsimple(boolean mfgsimple) {
        this.mfgsimple = mfgsimple;
    }
}
