/*
 * Collects PID entries for the current detail row of a manufacturing transaction and holds them in
 * an in-memory PIDMfg dataset that tblPID displays. A caller gets the shared dialog from
 * getInstance, then calls setType, setBTrans and setDetails; setBTrans must come before any add,
 * because adding reads the master and detail rows of btrans. The user types a PID, presses Enter,
 * types a quantity and presses Enter again (or clicks Tambah). That runs addsingle, then adding,
 * then addPID, which check the work center warehouse and, except for TYPE_MFGP, stock. Each
 * accepted row adds its quantity to qtyTotal. The bypass flag keeps item-selection listeners quiet
 * while the code changes controls itself.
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
import com.galdenix.bee.ui.myswing.BtnBukaPReq;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JTextBCode;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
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
 * Single shared dialog that registers with InstanceMgr as an observer (its doUpdate does nothing)
 * and listens for property changes from pikItem1.
 */
public class DlgPIDManufacture extends JBDialog implements InstanceObserver, PropertyChangeListener {
    private static Logger logger = LoggerFactory.getLogger(DlgPIDManufacture.class);
    /**
     * Holds the instance that getInstance creates on its first call and returns on every later
     * call.
     */
    static DlgPIDManufacture me = null;
    /**
     * Type : ALL (0), To MFGM (1), To MFGP (2)
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_MFGM = 1;
    public static int TYPE_MFGP = 2;
    /**
     * Starts as TYPE_ALL. Under that type addPID fills neither line-number column, and adding runs
     * neither warehouse-match check.
     */
    private int type = TYPE_ALL;
    /**
     * Buffer of entered PIDs. tblPID shows it, isDuplicate searches it, Clean empties it, and
     * Tambah & Reset passes it to setSelectedObject.
     */
    PIDMfg pidDs = (PIDMfg) BTableProvider.createTable(PIDMfg.class);
    /**
     * Set by setDetails to the dataset it was given, null included.
     */
    private DataSet lastds = null;
    MfgMTrans mfgmTrans = new MfgMTrans();
    MfgPTrans mfgpTrans = new MfgPTrans();
    /**
     * Together with workc, this is loaded in a chain inside adding (manufacturing order to process
     * to work center) so that the required warehouse can be worked out.
     */
    com.galdenix.bee.bl.Process procs = (com.galdenix.bee.bl.Process) BTableProvider.createTable(com.galdenix.bee.bl.Process.class);
    WorkCenter workc = (WorkCenter) BTableProvider.createTable(WorkCenter.class);
    /**
     * Running sum of the quantities accepted since the last Clean. QtyTotalRefresh writes it into
     * lblQtyTotal.
     */
    BigDecimal qtyTotal = BigDecimal.ZERO;
    /**
     * Last quantity parsed from TxtQty. It is a field so that adding can pass the same value to
     * addPID and then to QtyTotalRefresh.
     */
    BigDecimal qty = BigDecimal.ZERO;
    /**
     * Source of the master row (mfgno) and of the current detail row (itemid, unit, line number)
     * that each new PID is tied to.
     */
    private BTrans btrans = null;
    DataSet ds;
    /**
     * Lookup key row restricted to the "pid" column. isDuplicate fills it in, and pid_result
     * receives any matching row.
     */
    DataRow pid_find = new DataRow(pidDs.getDataSet(), "pid");
    DataRow pid_result = new DataRow(pidDs.getDataSet());
    /**
     * True while the code itself sets controls or clears data. pikItem1ActionPerformed and
     * ItemSetPerformed return at once while it is set, and every path that sets it resets it in a
     * finally block.
     */
    boolean bypass = false;
    /**
     * Name of the detail column that holds the line number: "mfgmdno" or "mfgpdno", chosen by
     * adding from type.
     */
    String transdno = null;

    /**
     * Builds the dialog on the parent window from ScreenManager. init then creates the controls
     * and leaves them reset and enabled.
     */
    public DlgPIDManufacture() {
        super(ScreenManager.getParent(), "PID Manufacture");
        init();
    }

    /**
     * Creates the dialog lazily and registers it with InstanceMgr only on creation. Later calls
     * return the same object with its rows and total intact until Clean runs.
     */
    public static DlgPIDManufacture getInstance() {
        if (me == null) {
            me = new DlgPIDManufacture();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    private void initForm() {
        // Rows can only enter the table through addPID, never by appending in the grid.
        tblPID.setEnabledAppendRow(false);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBTrans(BTrans btrans) {
        this.btrans = btrans;
    }

    /**
     * Prefills the item and warehouse from a row of ds while bypass is set, so the item picker's
     * listener does not react. The ItemSetPerformed call inside this block returns at once because
     * bypass is true, so lblUnit is not changed here. The warehouse is only set when the item is
     * valid and whid is non-empty. A null ds just stores null in lastds. Any non-null ds enables
     * the panel.
     */
    public void setDetails(DataSet ds) {
        bypass = true;
        try {
            lastds = ds;
            if (ds != null) {
                if (ds.getString("itemid") != null && ItemList.getInstance().isItemValid(ds.getString("itemid"))) {
                    pikItem1.setKeyValue(ds.getString("itemid"));
                    ItemSetPerformed(ds.getString("itemid"));
                    if (ds.getString("whid") != null && ds.getString("whid").length() > 0) {
                        jCboWh1.setKeyValue(ds.getString("whid"));
                    }
                }
                initPanel(true);
            }
        } finally {
            bypass = false;
        }
    }

    /**
     * Applies setVisible(0) to the first column of the PID dataset.
     */
    public void setTableDetail() {
        DataSet localDS = pidDs.getDataSet();
        localDS.getColumn(0).setVisible(0);
    }

    private void resetText() {
        TxtPid.setText(null);
        TxtQty.setText(null);
        TxtUnit.setText(null);
    }

    /**
     * false clears the PID, quantity and unit fields and disables the tab pane and table. true
     * enables them and leaves the text as it is.
     */
    private void initPanel(boolean b) {
        if (!b) {
            resetText();
        }
        BUtil.setEnabledJTabbedPane(jTabPID, b);
        tblPID.setEnabled(b);
    }

    /**
     * Called from propertyChange. When the item picker is cleared, this empties every row of the
     * transaction's detail dataset, not pidDs, so btrans must already be set. The panel is then
     * enabled only if an item is chosen.
     */
    private void ItemID_Changed() {
        if (pikItem1.getKeyValue() == null) {
            btrans.getDataSetDetail().emptyAllRows();
        }
        initPanel(pikItem1.getKeyValue() != null);
    }

    /**
     * Resets the inputs, the PID rows and the total, then enables the panel. QtyTotalRefresh(null)
     * runs in finally, after bypass is cleared, so the label shows 0 even if an earlier step
     * throws.
     */
    public void Clean() {
        bypass = true;
        try {
            resetText();
            pidDs.getDataSet().emptyAllRows();
            qtyTotal = BigDecimal.ZERO;
            initPanel(true);
        } finally {
            bypass = false;
            QtyTotalRefresh(null);
        }
    }

    /**
     * Keep it in Qty Total panel
     *
     * @param addqty to add to qty Total panel
     */
    private void QtyTotalRefresh(BigDecimal addqty) {
        if (addqty != null) {
            qtyTotal = qtyTotal.add(addqty);
        }
        lblQtyTotal.setText(qtyTotal.toString());
    }

    /**
     * Trims the id before searching, so " 12*3*4" matches a stored "12*3*4" (addPID also stores
     * trimmed PIDs). lookup runs with option 32 and returns true when pidDs already has a row with
     * that pid.
     */
    private boolean isDuplicate(String id) {
        pid_find.setString("pid", id.trim());
        return pidDs.getDataSet().lookup(pid_find, pid_result, 32);
    }

    /**
     * Checks run in a fixed order. Duplicates are rejected only for items whose PIDs must be
     * unique. Stock checks run only for stock items and are skipped for TYPE_MFGP. If stock holds
     * 5 and qty is 6, compareTo returns -1 and the call throws; a qty of exactly 5 returns 0 and
     * passes. Any failure throws with a message for the caller.
     */
    private void addPID(Short transdno, String itemid, String whid, BigDecimal qty, String unit, String pidno) throws Exception {
        if (ItemList.getInstance().isPIDUnique(itemid) && isDuplicate(pidno)) {
            throw new Exception("Duplicate PID : " + pidno);
        }
        if (type != TYPE_MFGP) {
            if (ItemList.getInstance().isStock(itemid)) {
                if (!Stock.getInstance().isPIDexist(itemid, pidno, whid)) {
                    throw new Exception(String.format("PID %s untuk item %s tidak ada di stock", pidno, itemid));
                }
                if (Stock.getInstance().getQty(itemid, pidno, whid).compareTo(qty) == -1) {
                    throw new Exception(String.format("Stock untuk item %s dengan %s tidak mencukupi", itemid, pidno));
                }
            }
        }
        // If building or adding the row fails, the pending row edit on the dataset is cancelled
        // before the exception is rethrown, so no partial row is left in the table.
        try {
            DataRow newrow = new DataRow(pidDs.getDataSet());
            // The line number goes into the column that matches the type. Under TYPE_ALL both
            // columns stay empty.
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
            pidDs.getDataSet().cancel();
            throw ex;
        }
    }

    /**
     * Validates the form against the manufacturing order and then adds one PID. The order is found
     * from mfgno in the master row, its process from procsid, and the process's work center from
     * workcid. Validation failures throw to addsingle. Failures inside addPID are caught here and
     * shown in their own dialog, so they never reach addsingle.
     */
    private void adding() throws Exception {
        Mfg mfg = (Mfg) BTableProvider.createTable(Mfg.class);
        mfg.LoadID(btrans.getDataSetMaster().getString("mfgno"));
        procs.LoadID(mfg.getDataSet().getString("procsid"));
        workc.LoadID(procs.getDataSet().getString("workcid"));
        String workcid = workc.getDataSet().getString("workcid");
        String itemid = btrans.getDataSetDetail().getString("itemid");
        // Wood-group items must have a PID that passes PIDMfg.isMatchPID. The message shows the
        // expected pattern.
        if (ItemList.getInstance().isWoodGroup(itemid) && !PIDMfg.isMatchPID(TxtPid.getText())) {
            throw new Exception("PID tidak valid, Format: 999*999*999 !");
        }
        // "12.5" parses to 12.5. Text such as "abc" makes BigDecimal throw, and that is replaced
        // by a short message. An empty field is rejected in the next branch. Parsing accepts any
        // BigDecimal text, such as "-3".
        if (TxtQty.getText().length() > 0) {
            try {
                qty = new BigDecimal(TxtQty.getText());
            } catch (Exception e) {
                throw new Exception("Qty tidak valid!");
            }
        } else if (TxtQty.getText().length() <= 0) {
            throw new Exception("Qty belum terisi!");
        }
        if (jCboWh1.getKeyValue() == null) {
            throw new Exception("Pilih Gudang !");
        }
        // For TYPE_MFGM the chosen warehouse must match, ignoring case, the warehouse that
        // mfg.getWHID gives for the work center's input warehouse.
        if (type == TYPE_MFGM && !jCboWh1.getKeyValue().equalsIgnoreCase(mfg.getWHID(workc.getWHIDIn(workcid)))) {
            throw new Exception(String.format("Gudang untuk item %s harus sesuai dengan \n gudang masuk", itemid));
        }
        // For TYPE_MFGP the same match is made against the work center's output warehouse.
        if (type == TYPE_MFGP && !jCboWh1.getKeyValue().equalsIgnoreCase(mfg.getWHID(workc.getWHIDOut(workcid)))) {
            throw new Exception(String.format("Gudang untuk item %s harus sesuai dengan \n gudang keluar", itemid));
        }
        // The column name is worked out from type before reading the line number from the current
        // detail row.
        if (type == TYPE_MFGM) {
            transdno = "mfgmdno";
        }
        if (type == TYPE_MFGP) {
            transdno = "mfgpdno";
        }
        try {
            // Item, unit and line number come from the current row of the btrans detail dataset,
            // not from the picker. The PID text is passed untrimmed because addPID trims it.
            addPID(btrans.getDataSetDetail().getShort(transdno), btrans.getDataSetDetail().getString("itemid"), jCboWh1.getKeyValue(), qty, btrans.getDataSetDetail().getString("unit"), TxtPid.getText());
            // These steps run only after addPID succeeds: the inputs are cleared, qty is added to
            // the running total, and focus returns to the PID field for the next scan.
            TxtPid.setText(null);
            TxtQty.setText(null);
            QtyTotalRefresh(qty);
            TxtPid.requestFocus();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error menambahkan PID !", ex, this, logger);
        }

    }

    /**
     * Shared entry point for the Tambah button and for Enter in the quantity field. It shows the
     * validation message from adding and logs the exception.
     */
    private void addsingle() {
        try {
            adding();
        } catch (Exception e) {
            UIMgr.showErrorDialog(e.getMessage());
            logger.error("Error : ", e);
        }

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel6 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        pikItem1 = new PikItem();
        TxtUnit = new JTextField();
        jLabel8 = new JLabel();
        jCboWh1 = new JCboWh();
        jTabPID = new JTabbedPane();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        btnAddSingle = new BtnBukaPReq();
        TxtPid = new JTextBCode();
        jLabel2 = new JLabel();
        TxtQty = new JTextField();
        jLabel3 = new JLabel();
        lblUnit = new JdbLabel();
        jScrollPane1 = new JScrollPane();
        tblPID = new JBdbTable();
        pnlAddClean = new JPanel();
        btnAddNclean = new JButton();
        btnClean = new JButton();
        jdbLabel6 = new JdbLabel();
        lblQtyTotal = new JdbLabel();
        btnCancel1 = new BtnCancel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel6.setBackground(new java.awt.Color(204, 204, 204));
        jPanel6.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Item :");

        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setOpaque(false);
        pikItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikItem1ActionPerformed(evt);
            }
        });

        TxtUnit.setEditable(false);
        TxtUnit.setOpaque(false);
        TxtUnit.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                TxtUnitKeyPressed(evt);
            }
        });

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Gudang :");

        jCboWh1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 352, Short.MAX_VALUE)
                .addComponent(TxtUnit, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
        );

        jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jCboWh1, pikItem1});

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
                            .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabPID.setBackground(new java.awt.Color(255, 255, 255));
        jTabPID.setFont(new Font("Dialog", 1, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("PID (PxLxT):");

        btnAddSingle.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/trans_cont.png")));
        btnAddSingle.setText("Tambah");
        btnAddSingle.setFont(new Font("Dialog", 1, 11));
        btnAddSingle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddSingleActionPerformed(evt);
            }
        });

        TxtPid.setFont(new Font("Bitstream Vera Sans", 0, 11));
        TxtPid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                TxtPidActionPerformed(evt);
            }
        });
        TxtPid.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                TxtPidKeyPressed(evt);
            }
        });

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Qty :");

        TxtQty.setFont(new Font("Bitstream Vera Sans", 0, 11));
        TxtQty.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                TxtQtyKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                TxtQtyKeyReleased(evt);
            }
        });

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Satuan :");

        lblUnit.setText("jdbLabel1");
        lblUnit.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(TxtQty, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(TxtPid, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 104, Short.MAX_VALUE)
                        .addComponent(btnAddSingle, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)))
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(TxtQty, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3)
                        .addComponent(lblUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabPID.addTab("1 - 1", jPanel4);

        // Binding the table to pidDs makes each row that addPID adds appear at once.
        tblPID.setDataSet(pidDs.getDataSet());
        tblPID.setEnabledAppendRow(false);
        jScrollPane1.setViewportView(tblPID);

        pnlAddClean.setBorder(BorderFactory.createEtchedBorder());
        pnlAddClean.setOpaque(false);

        btnAddNclean.setFont(new Font("Dialog", 1, 11));
        btnAddNclean.setText("Tambah & Reset");
        btnAddNclean.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddNcleanActionPerformed(evt);
            }
        });

        btnClean.setFont(new Font("Dialog", 1, 11));
        btnClean.setText("Reset");
        btnClean.setToolTipText("klik kiri = Clean PID+Item, klik kanan: PID saja");
        btnClean.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnCleanMouseClicked(evt);
            }
        });
        btnClean.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCleanActionPerformed(evt);
            }
        });

        jdbLabel6.setText("Total Qty :");
        jdbLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Placeholder text. Clean, which init runs, replaces it with the real total.
        lblQtyTotal.setText("999999");
        lblQtyTotal.setFont(new Font("Bitstream Vera Sans", 0, 11));

        btnCancel1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/buku_besar.png")));
        btnCancel1.setText("");
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
                .addContainerGap(281, Short.MAX_VALUE))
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
                    .addComponent(jTabPID, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 665, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 665, Short.MAX_VALUE)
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

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Typing '+' or '-' in the quantity field steps the unit through ItemList.UnitScroll instead
     * of entering a sign. When a new unit comes back, every '+' is removed from the quantity text
     * (or, if there is none, every '-'), so "12+" becomes "12", and the new unit goes into
     * TxtUnit. Nothing changes when the picked item is not valid or when no unit is returned.
     */
    private void TxtQtyKeyReleased(KeyEvent evt) {//GEN-FIRST:event_TxtQtyKeyReleased
        if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
            String itemid = pikItem1.getKeyValue();
            if (ItemList.getInstance().isItemValid(itemid)) {
                String newunit = ItemList.getInstance().UnitScroll(itemid, TxtUnit.getText(), evt.getKeyChar());
                if (newunit != null) {
                    if (TxtQty.getText().contains("+")) {
                        TxtQty.setText(TxtQty.getText().replaceAll("\\+", ""));
                    } else if (TxtQty.getText().contains("-")) {
                        TxtQty.setText(TxtQty.getText().replaceAll("-", ""));
                    }
                    TxtUnit.setText(newunit);
                }
            }
        }
    }//GEN-LAST:event_TxtQtyKeyReleased

    /**
     * Enter in the quantity field adds the entry, completing the scan-PID, Enter, type-quantity,
     * Enter sequence.
     */
    private void TxtQtyKeyPressed(KeyEvent evt) {//GEN-FIRST:event_TxtQtyKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            addsingle();
        }
    }//GEN-LAST:event_TxtQtyKeyPressed

    /**
     * Only redraws the total label. The total itself is not changed.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        QtyTotalRefresh(null);
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Clears the PID rows and total through Clean. The item and warehouse selections stay as they
     * are.
     */
    private void btnCleanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCleanActionPerformed
        Clean();
    }//GEN-LAST:event_btnCleanActionPerformed

    private void btnCleanMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnCleanMouseClicked
    }//GEN-LAST:event_btnCleanMouseClicked

    /**
     * Passes the PID buffer to setSelectedObject only when it holds at least one row. OK() is
     * called either way.
     */
    private void btnAddNcleanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddNcleanActionPerformed
        if (pidDs.getDataSet().getRowCount() > 0) {
            setSelectedObject(pidDs);
        }
        OK();
    }//GEN-LAST:event_btnAddNcleanActionPerformed

    /**
     * Enter in the PID field moves focus to the quantity field, so a scanned PID is followed by
     * its quantity.
     */
    private void TxtPidKeyPressed(KeyEvent evt) {//GEN-FIRST:event_TxtPidKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            TxtQty.requestFocus();
        }
    }//GEN-LAST:event_TxtPidKeyPressed

    private void TxtPidActionPerformed(ActionEvent evt) {//GEN-FIRST:event_TxtPidActionPerformed

    }//GEN-LAST:event_TxtPidActionPerformed

    private void btnAddSingleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddSingleActionPerformed
        addsingle();
    }//GEN-LAST:event_btnAddSingleActionPerformed

    private void TxtUnitKeyPressed(KeyEvent evt) {//GEN-FIRST:event_TxtUnitKeyPressed

    }//GEN-LAST:event_TxtUnitKeyPressed

    /**
     * Shows the item's first unit in lblUnit, except while bypass is set.
     */
    private void ItemSetPerformed(String itemid) {
        if (bypass) {
            return;
        }
        lblUnit.setText(ItemList.getInstance().getUnit1(itemid));
    }

    /**
     * A valid item updates the unit label. Any non-null selection, valid or not, enables the
     * panel. Clearing the picker runs Clean. Nothing happens while bypass is set.
     */
    private void pikItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikItem1ActionPerformed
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
     * Every property change fired by pikItem1 reaches ItemID_Changed. init registers this
     * listener, so only events fired after registration arrive.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() == pikItem1) {
            ItemID_Changed();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextBCode TxtPid;
    private JTextField TxtQty;
    private JTextField TxtUnit;
    private JButton btnAddNclean;
    private BtnBukaPReq btnAddSingle;
    private BtnCancel btnCancel1;
    private JButton btnClean;
    private JCboWh jCboWh1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabPID;
    private JdbLabel jdbLabel6;
    private JdbLabel lblQtyTotal;
    private JdbLabel lblUnit;
    private PikItem pikItem1;
    private JPanel pnlAddClean;
    private JBdbTable tblPID;
    // End of variables declaration//GEN-END:variables

    @Override
    public void doUpdate() {
    }

    /**
     * The controls must exist before initForm and initPanel touch them. initPanel(false) clears
     * the fields and disables the panel, then Clean re-enables it and sets the total to 0. The
     * property listener is added last, so none of these setup steps trigger ItemID_Changed, which
     * would need btrans.
     */
    private void init() {
        initComponents();
        initForm();
        initPanel(false);
        Clean();
        ScreenManager.setCenter(this);
        tblPID.setEnabledAppendRow(false);
        pikItem1.addPropertyChangeListener(this);
    }
}
