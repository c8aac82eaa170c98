/*
 * Lets the user search stock rows that carry a PID and hands the chosen row back to the caller as
 * a one-row Pid object. refresh builds a SELECT over stock joined to item and warehouse. It
 * filters by typed PID text, the picked item and the picked warehouse, and keeps only active,
 * PID-using items with a non-empty PID and positive quantity. The result loads into qds and is
 * shown through dsv in the table. Choosing a row (OK, Enter or double-click) runs AddItem, which
 * copies the current dsv row into pid, prices it, and passes pid as the selected object before
 * closing. Callers reach one shared instance through getInstance and should set the transaction,
 * details and flags before showing it, because hiding clears the warehouse and currency settings.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Price;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.bl.list.factory.IPriceList;
import com.galdenix.bee.bl.list.factory.IPriceListFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgSearchItemPID extends JBDialog implements InstanceObserver,
        ResourceGetter, ObjConstants, NavigationListener {

    private final static Logger logger = LoggerFactory.getLogger(DlgSearchItemPID.class);
    /**
     * Holds at most one row: the row chosen last. It is emptied at construction and again just
     * before each new row is written, so isDuplicate compares against the previous choice.
     */
    private final Pid pid = new Pid();
    private String custid;
    private String itemid;
    /**
     * PID text filter used by refresh. checkPID copies it from the pidno field, and f1Action sets
     * it from a prompt and clears it after loading.
     */
    private String stringPID;
    /**
     * Public and never read here; Reset sets it back to null.
     */
    public String fromTrans;
    /**
     * Base query that refresh extends with WHERE and ORDER BY. The qty column is always the
     * constant 1, and AddItem copies that value into the Pid row, so each choice stands for one
     * unit.
     */
    public String query = "select s.whid,whname,s.itemid,itemdesc,s.pid,s.avgcost,fQty1Desc(s.itemid,s.qty) as qtyunit, "
            + "CAST(1 AS NUMERIC(19,4)) AS qty FROM stock s JOIN item i ON i.itemid=s.itemid JOIN wh ON wh.whid=s.whid ";
    /**
     * Read once when the instance is built, so a permission change only takes effect for a newly
     * created dialog. It decides whether the stock column is visible.
     */
    private final boolean STOCK_ENABLED = BAuthMgr.getDefault().getAuth("516001", "ENB");
    /**
     * Reopened on every refresh with a freshly built query.
     */
    private final QueryDataSet qds = new QueryDataSet();
    private StringBuffer sql = new StringBuffer();
    /**
     * Reused across refreshes and emptied at the start of each one, so conditions from an earlier
     * search never carry over.
     */
    private final StringBuffer filter = new StringBuffer();
    /**
     * View over qds's storage that the table is bound to. Its current row is the one AddItem
     * reads.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Shared instance handed out by getInstance. doUpdate and Reset null it so the next
     * getInstance builds a new dialog.
     */
    private static DlgSearchItemPID singleton = null;
    /**
     * The last dataset passed to setDetails.
     */
    private DataSet lastds = null;
    /**
     * Supplies the currency for getCrcId. It is cleared every time the dialog is hidden, so
     * callers must set it again before each show.
     */
    private CurrencyGetter currencyGetter;
    private String crcid;
    private String whid;
    /**
     * Target transaction. checkDetailPID scans its detail rows, and the price lookup reads crcid
     * and custid from its master row.
     */
    private BTrans trans;
    /**
     * When true and no warehouse was set, showing the dialog reads the warehouse from
     * configuration. Hiding sets it back to true.
     */
    private boolean useDefaWHID = true;
    /**
     * True only while setDetails runs, so item-picker action events fired by setKeyValue do not
     * clear the price that setDetails is carrying.
     */
    private boolean bypass = false;
    /**
     * Price carried from setDetails into the chosen row. Zero means a price is looked up in
     * AddItem unless allowPriceZero is set.
     */
    private BigDecimal price = BigDecimal.ZERO;
    private String discexp = null;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * When false, AddItem leaves listprice and discexp unset. setBTrans turns it back on.
     */
    private boolean usePrice = true;
    private final IPriceList iPriceList = IPriceListFactory.getInstance().getIPriceList();
    /**
     * Lets a zero carried price be written as is instead of triggering a price-list lookup.
     */
    private boolean allowPriceZero = false;
    private com.galdenix.bee.ui.myswing.BtnCancel btnCancel1;
    private com.galdenix.bee.ui.myswing.BtnOK btnOK1;
    private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
    private com.galdenix.lib.dbswing.JBToolbarDialog jBToolbarDialog1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.bee.ui.myswing.JCboWh jCboWh1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private com.galdenix.bee.ui.myswing.JTextBCode pidno;
    private com.galdenix.bee.ui.myswing.PikItem pikItem1;

    /**
     * Creates new form DlgSearchItemPID
     */
    public DlgSearchItemPID() {
        // Uses ScreenManager's parent window as owner, with a fixed title that initLang can
        // replace.
        super(ScreenManager.getParent(), "Cari Item PID");

        pid.getDataSet().emptyAllRows();

        // Must run before initForm and init, because both touch components created here.
        initComponents();

        initForm();
        init();
    }

    private void init() {
        ScreenManager.setCenter(this);
        // Hides every Pid column, because pid is only a carrier for the chosen row and is never
        // shown.
        initTable();

        // Default customer comes from the registry key CUST_DEFAULT. Callers can override it with
        // setCustid.
        setCustid(Reg.getInstance().getValueString("CUST_DEFAULT"));
        dsv.addNavigationListener(this);

        setBackground(ComponentResources.DIALOG_BACKGROUND);

        // F5 behaves like the toolbar refresh: take the typed PID, then reload.
        Action actF5 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                checkPID();
                doLoad();
            }
        };
        // Bound with WHEN_IN_FOCUSED_WINDOW so F5 works whichever child component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getRootPane().getActionMap().put("F5", actF5);
    }

    /**
     * Synchronized lazy creation. The new instance is registered with InstanceMgr as an observer
     * only once, at the moment it is created.
     */
    public static synchronized DlgSearchItemPID getInstance() {
        if (singleton == null) {
            singleton = new DlgSearchItemPID();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public CurrencyGetter getCurrencyGetter() {
        return currencyGetter;
    }

    public void setCurrencyGetter(CurrencyGetter currencyGetter) {
        this.currencyGetter = currencyGetter;
    }

    private void initForm() {
        // The result table is read-only for row entry, so users cannot append rows to dsv.
        jBdbTable1.setEnabledAppendRow(false);
    }

    /**
     * Drops the shared reference so the next getInstance builds a new dialog. This instance keeps
     * working for whoever still holds it.
     */
    public void Reset() {
        singleton = null;
        fromTrans = null;
    }

    /**
     * Only stores the value; refresh filters by the warehouse combo, not by this field.
     */
    public void setWhID(String whid) {
        this.whid = whid;
    }

    public void navigated(NavigationEvent ne) {
    }

    /**
     * Rebuilds the whole query from the filter controls, replaces the result set and re-binds the
     * view. For example, with "ab" in pidno and item X picked, the WHERE has the LIKE on s.pid,
     * the i.itemid condition from the picker, the warehouse combo condition and the four fixed
     * conditions. Rows are then sorted by warehouse name, item description and PID.
     */
    public void refresh() {
        int limitrow = -1;
        sql = new StringBuffer(query);
        if (filter.length() > 0) {
            filter.delete(0, filter.length());
        }

        if (stringPID != null && stringPID.length() > 0) {
            // single quotes are doubled so the typed PID stays inside the literal
            JBSQL.ANDFilter(filter, "UPPER(s.pid) LIKE UPPER('%" + stringPID.replace("'", "''") + "%') ");
        }

        // Item condition is added only when an item is picked; otherwise every item is searched.
        if (pikItem1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "i.itemid", pikItem1);
        }

        JBSQL.ANDFilterCombo(filter, "s.whid", jCboWh1);
        // Fixed conditions: only active items that use PIDs, with a non-empty PID and stock above
        // zero, can be chosen.
        JBSQL.ANDFilter(filter, "i.active=true");
        JBSQL.ANDFilter(filter, "i.usepid=true");
        JBSQL.ANDFilter(filter, "s.pid<>''");
        JBSQL.ANDFilter(filter, "s.qty>0");

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "whname,itemdesc,pid");

        // Closed before the query descriptor is replaced; the descriptor is swapped and the
        // dataset reopened below.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        // These columns stay in the dataset, hidden, because AddItem reads whid, qty and avgcost
        // from the current row.
        qds.getColumn("whid").setVisible(0);
        qds.getColumn("qty").setVisible(0);
        qds.getColumn("avgcost").setVisible(0);

        qds.getColumn("whname").setCaption(l.getMessageBL(Stock.class, "col.whid"));
        qds.getColumn("whname").setWidth(10);
        qds.getColumn("whname").setEditable(false);

        qds.getColumn("itemid").setCaption(l.getMessageBL(Item.class, "col.itemid"));
        qds.getColumn("itemid").setWidth(10);
        qds.getColumn("itemid").setEditable(false);

        qds.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
        qds.getColumn("itemdesc").setWidth(14);
        qds.getColumn("itemdesc").setEditable(false);

        qds.getColumn("pid").setCaption(l.getMessageBL(Stock.class, "col.pid"));
        qds.getColumn("pid").setWidth(10);
        qds.getColumn("pid").setEditable(false);

        qds.getColumn("qtyunit").setCaption("Stock");
        qds.getColumn("qtyunit").setWidth(10);
        qds.getColumn("qtyunit").setEditable(false);
        // Stock-with-unit column is shown only when the permission read into STOCK_ENABLED is
        // granted.
        qds.getColumn("qtyunit").setVisible(STOCK_ENABLED ? 1 : 0);

        qds.setEditable(false);

        // Each refresh opens a new result, so the view is closed and pointed at the new storage
        // before reopening. Otherwise the table would keep showing the old rows.
        if (dsv.isOpen()) {
            dsv.close();
        }

        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    @Override
    protected void f1Action() {
        // showInputDialog returns null on cancel, so cancel and empty input both leave without
        // searching.
        stringPID = JOptionPane.showInputDialog(this, "Masukkan PID");
        if (stringPID == null || stringPID.length() <= 0) {
            return;
        }
        // Clearing pidno stops a later checkPID from replacing the prompted text with the field's
        // old content.
        pidno.setText("");
        doLoad();
        // Cleared after loading so the prompted PID filters only this one search.
        stringPID = null;
    }

    /**
     * Looks up the trimmed id in pid's "pid" column from the first row. Because pid
     * holds only the last chosen row, this returns true when the same PID is chosen twice in a row
     * on the same instance.
     */
    private boolean isDuplicate(String id) {
        DataRow dr = new DataRow(pid.getDataSet(), "pid");
        dr.setString("pid", id.trim());
        DataRow result = new DataRow(pid.getDataSet());
        return pid.getDataSet().lookup(dr, result, Locate.FIRST);
    }

    public void setBTrans(BTrans trans) {
        // A new transaction also turns price handling back on, undoing any earlier
        // setUsePrice(false).
        this.trans = trans;
        usePrice = true;
    }

    /**
     * A newly picked item must not inherit the previous item's carried price, so price goes back
     * to zero and discexp to null. AddItem will then look the price up.
     */
    private void ItemSetPerformed(String itemid) {
        price = BigDecimal.ZERO;
        discexp = null;
    }

    /**
     * Shortcut for a call that is not from Sttr: the warehouse comes from ds, if it has one.
     */
    public void setDetails(DataSet ds) {
        setDetails(ds, false, null);
    }

    /**
     * Pre-fills the filters and carried price from the caller's current detail row. For example, a
     * row with itemid A (a valid item), whid W and listprice 10 picks A, selects W and shows the
     * warehouse controls, and carries price 10 plus its discexp. With isFromSttr, the warehouse is
     * forced to WhID and its controls are hidden, whether or not the item was valid.
     */
    public void setDetails(DataSet ds, boolean isFromSttr, String WhID) {
        // Reset in finally so an exception here cannot leave the item-picker handler switched off.
        bypass = true;
        try {
            lastds = ds;
            if (ds != null) {
                if (ds.getString("itemid") != null
                        && ItemList.getInstance().isItemValid(ds.getString("itemid"))) {
                    pikItem1.setKeyValue(ds.getString("itemid"));
                    if (!isFromSttr && ds.getString("whid") != null && ds.getString("whid").length() > 0) {
                        jCboWh1.setKeyValue(ds.getString("whid"));
                        jCboWh1.setVisible(true);
                        jLabel3.setVisible(true);
                    }
                    // Carried price is taken only when price handling is on and the row has a
                    // listprice. Otherwise price keeps whatever value it had before.
                    if (isUsePrice() && ds.getBigDecimal("listprice") != null) {
                        price = ds.getBigDecimal("listprice");
                        if (ds.getString("discexp") != null) {
                            discexp = ds.getString("discexp");
                        }
                    }
                }
                if (isFromSttr) {
                    jCboWh1.setKeyValue(WhID);
                    jCboWh1.setVisible(false);
                    jLabel3.setVisible(false);
                }
            }
        } finally {
            bypass = false;
        }
    }

    /**
     * Scans every detail row of trans and throws with the ex.detailpid message when a row has the
     * same PID and item. Events and the transaction's bypass are switched off during the scan so
     * moving through rows does not trigger its handlers. The finally block restores events, the
     * saved row position and bypass, whether or not a match was found.
     */
    private void checkDetailPID(String pid, String itemid) throws Exception {
        int bookmark = trans.getDataSetDetail().getRow();
        int detailCount = trans.getDataSetDetail().getRowCount();

        trans.setBypass(true);
        trans.enableDataSetEvents(false);
        try {
            for(int i=0; i<detailCount; i++){
                trans.getDataSetDetail().goToRow(i);
                if(trans.getDataSetDetail().getString("pid").equals(pid) &&
                        trans.getDataSetDetail().getString("itemid").equals(itemid)){
                    throw new Exception(String.format(getResourcesUI("ex.detailpid"), pid));
                }
            }
        } finally {
            trans.enableDataSetEvents(true);
            trans.getDataSetDetail().goToRow(bookmark);
            trans.setBypass(false);
        }
    }

    /**
     * Copies the current dsv row into pid as its only row, after two checks. The PID must not
     * equal the last chosen one, and the PID and item pair must not already be in trans's details.
     * Any failed check throws, leaving pid unchanged.
     */
    private void AddItem() throws Exception {
        BHelp.QuoteSingle(pidno.getText().toString());
        BHelp.QuoteSingle(pikItem1.getKeyValue());

        if (isDuplicate(dsv.getString("pid"))) {
            throw new Exception(getResourcesUI("ex.piddouble"));
        }

        // Detail check runs only when a transaction was set with setBTrans.
        if(trans != null){
            checkDetailPID(dsv.getString("pid").trim(), dsv.getString("itemid"));
        }

        if (!isDuplicate(dsv.getString("pid"))) {
            // Emptied first so pid never holds more than the one chosen row.
            pid.getDataSet().emptyAllRows();
            pid.New();
            pid.getDataSet().setString("itemid", dsv.getString("itemid"));
            pid.getDataSet().setBigDecimal("qty", dsv.getBigDecimal("qty"));
            pid.getDataSet().setString("whid", dsv.getString("whid"));
            // Unit is the item's first unit from ItemList, which matches the unit used for the
            // price lookup below.
            pid.getDataSet().setString("unit",
                    ItemList.getInstance().getUnit1(dsv.getString("itemid")));
            // Trimmed the same way isDuplicate trims, so the next duplicate check compares like
            // with like.
            pid.getDataSet().setString("pid", dsv.getString("pid").trim());
            pid.getDataSet().setBigDecimal("avgcost", dsv.getBigDecimal("avgcost")); 

            if (isUsePrice()) {
                // Zero price with zero not allowed triggers a price-list lookup for one unit in
                // the item's first unit, using trans's currency and customer. For example, a price
                // of 0 gets the list price, say 12.5, and its discount expression from the lookup.
                // A carried price of 12.5 is written as is, with discexp only if one was carried.
                if (price.compareTo(BigDecimal.ZERO) == 0 && !allowPriceZero) {
                    Price prc = trans == null ? null : iPriceList.getPrice_BP(trans, trans.getDataSetMaster().getString("crcid"),
                            dsv.getString("itemid"), dsv.getBigDecimal("qty"),
                            ItemList.getInstance().getUnit1(dsv.getString("itemid")),
                            trans.getDataSetMaster().getString("custid"), null);
                    // When no transaction is set or the lookup finds no price, listprice and
                    // discexp stay unset on the row.
                    if (prc != null) {
                        BigDecimal foundPrice = prc.getListPrice();
                        String foundDiscExp = prc.getDiscExp();
                        // Found price is written to this row only, so later choices of another
                        // item look up their own price.
                        pid.getDataSet().setBigDecimal("listprice", foundPrice);
                        pid.getDataSet().setString("discexp", foundDiscExp);
                    }
                } else {
                    pid.getDataSet().setBigDecimal("listprice", price);
                    if (discexp != null) {
                        pid.getDataSet().setString("discexp", discexp);
                    }
                }
            }
        }
        // Clears the PID field and returns focus to it, ready for the next scan or entry.
        pidno.setText(null);
        pidno.requestFocus();
    }

    private void initTable() {
        DataSet ds = pid.getDataSet();
        for (int i = 0; i < pid.getDataSet().getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
        }
    }

    /**
     * Hiding resets the per-use settings (warehouse, default-warehouse flag, currency getter), so
     * each show starts clean. Showing with no warehouse set and the default flag on reads the WhID
     * config tag and focuses the item picker.
     */
    @Override
    public void setVisible(boolean visible) {
        if (!visible) {
            whid = null;
            setUseDefaWHID(true);
            setCurrencyGetter(null);
        } else if (visible) {
            if ((getWhid() == null) && isUseDefaWHID()) {
                whid = ConfMgr.getConfig().getValByTag("WhID");
                defaultFocus();
            }
        }
        super.setVisible(visible);
    }

    /**
     * Currency comes from currencyGetter when one is set; otherwise the company's currency from
     * Cmp is used.
     */
    private String getCrcId() {
        if (null != currencyGetter) {
            return currencyGetter.getCrcId();
        }
        return Cmp.getInstance().getCrcID();
    }

    /**
     * Single entry point for reloading; it currently just runs refresh.
     */
    public void doLoad() {
        refresh();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        pidno = new com.galdenix.bee.ui.myswing.JTextBCode();
        jLabel2 = new javax.swing.JLabel();
        pikItem1 = new com.galdenix.bee.ui.myswing.PikItem();
        jLabel3 = new javax.swing.JLabel();
        jCboWh1 = new com.galdenix.bee.ui.myswing.JCboWh();
        jPanel4 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();
        btnOK1 = new com.galdenix.bee.ui.myswing.BtnOK();
        jBToolbarDialog1 = new com.galdenix.lib.dbswing.JBToolbarDialog();
        jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // Binding the table to dsv means each refresh's new result appears directly, and the
        // selected table row is the dsv row AddItem reads.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("PID :");

        pidno.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // Enter in the PID field runs the same search as F5 and the toolbar refresh.
        pidno.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pidnoActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Item :");

        pikItem1.setBackground(new java.awt.Color(204, 204, 204));
        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setOpaque(false);
        // Picker events go through pikItem1ActionPerformed, which ignores those fired while
        // setDetails runs.
        pikItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pikItem1ActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Gudang :");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(pikItem1, javax.swing.GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
                        .addGap(138, 138, 138))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCboWh1, javax.swing.GroupLayout.PREFERRED_SIZE, 177, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(pidno, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pikItem1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(0, 5, Short.MAX_VALUE))
                    .addComponent(jCboWh1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(pidno, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnCancel1);

        // OK, Enter on the table and double-click all share one path: AddItem, then hand over pid
        // and close.
        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnOK1);

        jPanel4.add(jPanel3, java.awt.BorderLayout.EAST);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 652, Short.MAX_VALUE)
                    .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, 652, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(14, 14, 14))
        );

        // Only the refresh action of the toolbar is handled; New is disabled and the other actions
        // do nothing.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        // F2 caption and hint are hidden; F1 is handled by f1Action and F5 by the key binding set
        // up in init.
        jBStatusbarDialog1.setCaptF2("");
        jBStatusbarDialog1.setShowF2(false);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jBToolbarDialog1, javax.swing.GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, javax.swing.GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void pidnoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pidnoActionPerformed
        // Typed PID is copied into stringPID before loading so the search uses it.
        checkPID();
        doLoad();
    }//GEN-LAST:event_pidnoActionPerformed

    private void jBToolbarDialog1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        checkPID();
        doLoad();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        // Errors from AddItem are shown in a dialog.
        try {
            AddItem();
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error", ex);
            return;
        }
        // After a successful AddItem, pid is handed over as the selected object and the
        // dialog closes.
        setSelectedObject(pid);
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        // Only Enter chooses a row; other keys keep their normal table behavior.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            try {
                AddItem();
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Error", ex);
                return;
            }
            setSelectedObject(pid);
            OK();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        // Only a double-click chooses a row; a single click just moves the selection.
        if (evt.getClickCount() == 2) {
            try {
                AddItem();
            } catch (Exception ex) {
                UIMgr.showErrorDialog("Error", ex);
                return;
            }
            setSelectedObject(pid);
            OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void pikItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pikItem1ActionPerformed
        // Set during setDetails, so a picker change made there keeps the carried price.
        if (bypass) {
            return;
        }
        if (pikItem1.getKeyValue() != null) {
            final String localItemId = pikItem1.getKeyValue();
            // Price reset happens only for an item that ItemList accepts as valid.
            if (ItemList.getInstance().isItemValid(localItemId)) {
                ItemSetPerformed(localItemId);
            }
        }
    }//GEN-LAST:event_pikItem1ActionPerformed

    public void doUpdate() {
        // Same effect as Reset on the shared reference: the next getInstance builds a new dialog.
        singleton = null;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getWhid() {
        return whid;
    }

    public boolean isUseDefaWHID() {
        return useDefaWHID;
    }

    public void setUseDefaWHID(boolean useDefaWHID) {
        this.useDefaWHID = useDefaWHID;
    }

    /**
     * Replaces the title, PID label and filter border title with localized text. The cast works
     * because initComponents creates jPanel1's border as a TitledBorder.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    public String getResourcesUI(String key) {
        // Message keys are resolved against the runtime class, so a subclass would look up its own
        // keys.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    public String getItemid() {
        return itemid;
    }

    /**
     * Null or empty ids are ignored, keeping the current item. Otherwise the picker is set and a
     * search runs at once.
     */
    public void setItemid(String itemid) {
        if (itemid == null || itemid.equalsIgnoreCase("")) {
            return;
        }
        this.itemid = itemid;
        pikItem1.setKeyValue(itemid);
        doLoad();
    }

    public boolean isUsePrice() {
        return usePrice;
    }

    public void setUsePrice(boolean usePrice) {
        this.usePrice = usePrice;
    }

    /**
     * Only non-empty text replaces stringPID, so clearing the field alone does not remove a PID
     * filter that is still set.
     */
    private void checkPID() {
        if(pidno.getText().length()>0){
            stringPID = pidno.getText();
        }
    }

    private void defaultFocus() {
        // Both focus calls are made so the item picker gets focus when the dialog is shown.
        pikItem1.requestFocus();
        pikItem1.requestFocusInWindow();
    }

    public void setEnablePikItem(boolean enabled) {
        pikItem1.setEnabled(enabled);
    }

    /**
     * When true, a zero carried price is written as the list price instead of being looked up.
     */
    public void setAllowPriceZero(boolean allowPriceZero) {
        this.allowPriceZero = allowPriceZero;
    }
}
