/*
 * Lets the user build a list of PID rows by typing a PID or picking an item, then hands that list
 * back to the caller. Each add goes through AddItem, which rejects PIDs already in the list (and,
 * when a transaction is attached, already in its detail rows), then reads sale detail rows when
 * fromTrans is "SRET" or stock rows otherwise, and appends a filled-in row to the pid table shown
 * in the grid. For "PRET" the list price comes from the latest purchase line; otherwise it comes
 * from the price list for the current currency and customer. Callers reach the dialog through the
 * getInstance singleton, must set the warehouse, currency getter and transaction before showing
 * it, and get them cleared again when it is hidden. The "Add 'n Clean" button passes the pid table
 * as the selected object and closes the dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.PrcList;
import com.galdenix.bee.bl.Price;
import com.galdenix.bee.bl.PurcD;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.constants.ObjConstants;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.myswing.BtnBukaPReq;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JTextBCode;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton PID entry dialog; it registers itself with InstanceMgr as an observer so that doUpdate
 * can drop the cached instance.
 */
public class DlgPidEntryItem extends JBDialog implements InstanceObserver,
        ResourceGetter, ObjConstants {

    /**
     * Passed to every error dialog raised by the add handlers.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgPidEntryItem.class);
    /**
     * In-memory list of entered PIDs; the grid is bound to its dataset and the whole table is
     * returned by the close button.
     */
    private Pid pid = (Pid) (Object) BTableProvider.createTable(Pid.class);
    /**
     * Scratch table reloaded on every non-"SRET" add; AddItem relies on where its cursor is left
     * after each scan.
     */
    private Stock stock = (Stock) (Object) BTableProvider.createTable(Stock.class);
    /**
     * Used only for "PRET" to read the list price of the newest purchase line for the PID.
     */
    private PurcD purcd = (PurcD) (Object) BTableProvider.createTable(PurcD.class);
    /**
     * Source of rows when fromTrans is "SRET", read newest sale first.
     */
    private SaleD saled = (SaleD) (Object) BTableProvider.createTable(SaleD.class);
    /**
     * AddItem tests only for "SRET" and "PRET"; any other value, including null, takes the stock
     * path with price-list pricing. Hiding the dialog keeps it; only Reset clears it.
     */
    public String fromTrans;
    private static DlgPidEntryItem singleton = null;
    /**
     * Filled from the CUST_DEFAULT registry value during init and passed to the price-list lookup.
     */
    private String custid;
    /**
     * Optional source of the currency id; when null, getCrcId falls back to the company currency.
     * Cleared each time the dialog is hidden.
     */
    private CurrencyGetter currencyGetter;
    private String crcid;
    /**
     * When non-empty, every query is narrowed to this warehouse. When null or empty, stock queries
     * use the user's warehouse filter list, and sale and purchase queries carry no warehouse
     * condition.
     */
    private String whid;
    /**
     * When set, each new PID is also checked against this transaction's detail rows.
     */
    private BTrans trans;
    /**
     * When true and no warehouse was set, showing the dialog loads the configured WhID.
     */
    private boolean useDefaWHID = true;
    private LocaleInstance localeInstance = LocaleInstance.getInstance();

    private BtnBukaPReq btnAddSingle;
    private JBdbTable jBdbTable1;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTextBCode pidno;
    private PikItem pikItem1;


    /**
     * All setup is done in init, so the dialog is complete once constructed.
     */
    public DlgPidEntryItem() {
        super(ScreenManager.getParent(), "PID Entry Item");
        init();
    }

    public CurrencyGetter getCurrencyGetter() {
        return currencyGetter;
    }

    public void setCurrencyGetter(CurrencyGetter currencyGetter) {
        this.currencyGetter = currencyGetter;
    }

    /**
     * Rows may only enter the grid through AddItem, not by appending in the table.
     */
    private void initForm() {
        jBdbTable1.setEnabledAppendRow(false);
    }

    /**
     * Only the static reference is cleared, so the next getInstance builds a fresh dialog while
     * this instance stays usable. fromTrans is reset here because hiding the dialog does not reset
     * it.
     */
    public void Reset() {
        singleton = null;
        fromTrans = null;
    }

    /**
     * Call this before showing the dialog: setVisible(true) loads the default only while whid is
     * null, and hiding the dialog clears it.
     */
    public void setWhID(String whid) {
        this.whid = whid;
    }

    /**
     * Checks whether the given PID is already in the entry list.
     */
    private boolean isDuplicate(String id) {
        // The key row holds only the pid column. The id is trimmed to match the trimmed values
        // AddItem stores, so "A1 " finds an existing "A1". The result row is scratch; only whether
        // a match exists is used.
        DataRow dr = new DataRow(pid.getDataSet(), "pid");
        dr.setString("pid", id.trim());
        DataRow result = new DataRow(pid.getDataSet());
        return pid.getDataSet().lookup(dr, result, Locate.FIRST);
    }

    public void setBTrans(BTrans trans) {
        this.trans = trans;
    }

    /**
     * Throws when the given PID already appears in the attached transaction's detail rows. The
     * comparison is exact and not trimmed. The transaction's cursor, event and bypass state are
     * restored whether or not a match is found.
     */
    private void checkDetailPID(String pid) throws Exception {
        // The current row is saved first because the scan moves the detail cursor across every
        // row.
        int bookmark = trans.getDataSetDetail().getRow();
        int detailCount = trans.getDataSetDetail().getRowCount();
        // Bypass and disabled events keep the cursor moves in the loop from triggering the
        // transaction's row handlers.
        trans.setBypass(true);
        trans.enableDataSetEvents(false);
        try {
            for (int i = 0; i < detailCount; i++) {
                trans.getDataSetDetail().goToRow(i);
                if (trans.getDataSetDetail().getString("pid").equals(pid)) {
                    // Formats the localized message with the clashing PID and leaves through the
                    // finally block.
                    throw new Exception(String.format(
                            getResourcesUI("ex.detailpid"), pid));
                }
            }
        } finally {
            // Events come back on before the cursor returns to the saved row, so listeners see
            // that final move; bypass is lifted last.
            trans.enableDataSetEvents(true);
            trans.getDataSetDetail().goToRow(bookmark);
            trans.setBypass(false);
        }
    }

    /**
     * Validates the typed PID, loads candidate rows, picks which of them become new pid rows, and
     * then clears the input field. Any exception aborts before the field is cleared and is shown
     * by the calling handler.
     */
    private void AddItem() throws Exception {
        // Both values are quoted for use inside the filter strings below. A usable PID text
        // selects a pid filter; otherwise the picked item's id is used.
        String pidku = BHelp.QuoteSingle(pidno.getText().toString());
        String itemidku = BHelp.QuoteSingle(pikItem1.getKeyValue());

        // Checked before any query, so a PID already in the list fails at once with ex.piddouble.
        if (isDuplicate(pidno.getText())) {
            throw new Exception(getResourcesUI("ex.piddouble"));
        }
        // The detail check is skipped when no transaction is attached.
        if (trans != null) {
            checkDetailPID(pidno.getText());
        }

        // Sales-return path: the candidate rows come from sale detail, newest sale number first.
        if ("SRET".equals(fromTrans)) {
            // A limit of 1 together with "saleno desc" asks for only the most recent sale line.
            saled.setLimit(1);
            if ((getWhid() != null) && (getWhid().length() > 0)) {
                if ((pidku != null) && (pidku.length() > 0)) {
                    saled.Load(String.format("pid=%s AND whid=%s", pidku,
                            BHelp.QuoteSingle(getWhid())), "saleno desc");
                } else {
                    saled.Load(String.format("itemid=%s AND whid=%s",
                            itemidku, BHelp.QuoteSingle(getWhid())),
                            "saleno desc");
                }
            } else {
                if ((pidku != null) && (pidku.length() > 0)) {
                    saled.Load(String.format("pid=%s", pidku), "saleno desc");
                } else {
                    saled.Load(String.format("itemid=%s", itemidku),
                            "saleno desc");
                }
            }

            // No matching sale line means nothing can be returned, so the add fails with
            // ex.pidempty.
            if (saled.getDataSet().getRowCount() == 0) {
                throw new Exception(getResourcesUI("ex.pidempty"));
            }

            // Each loaded sale line whose PID is not yet listed becomes a row, copying item,
            // quantity, warehouse and list price, with its cost stored as avgcost and the unit
            // taken from ItemList.
            for (int i = 0; i < saled.getDataSet().getRowCount(); i++) {
                saled.getDataSet().goToRow(i);
                if (!isDuplicate(saled.getDataSet().getString("pid"))) {
                    ItemList.getInstance().getUnit1(
                            stock.getDataSet().getString("itemid"));
                    // The setters that follow write into the row New() has just added.
                    pid.New();
                    pid.getDataSet().setString("itemid",
                            saled.getDataSet().getString("itemid"));
                    pid.getDataSet().setBigDecimal("qty",
                            saled.getDataSet().getBigDecimal("qty"));
                    pid.getDataSet().setString("whid",
                            saled.getDataSet().getString("whid"));
                    pid.getDataSet().setString("unit",
                            ItemList.getInstance().getUnit1(saled.getDataSet().
                            getString("itemid")));
                    pid.getDataSet().setString("pid",
                            saled.getDataSet().getString("pid").trim());
                    pid.getDataSet().setBigDecimal("avgcost",
                            saled.getDataSet().getBigDecimal("cost"));
                    pid.getDataSet().setBigDecimal("listprice",
                            saled.getDataSet().getBigDecimal("listprice"));
                }
            }
        } else {
            // Stock path: with a warehouse the query is limited to it; without one, the user's
            // warehouse filter clause from WhList is appended after AND.
            if ((getWhid() != null) && (getWhid().length() > 0)) {
                if ((pidku != null) && (pidku.length() > 0)) {
                    stock.Load(String.format("pid=%s AND whid=%s", pidku,
                            BHelp.QuoteSingle(getWhid())));
                } else {
                    stock.Load(String.format("itemid=%s AND whid=%s",
                            itemidku,
                            BHelp.QuoteSingle(getWhid())));
                }

            } else {
                if ((pidku != null) && (pidku.length() > 0)) {
                    // The filter list is built for the current user id, so only that user's
                    // warehouses are searched.
                    stock.Load(String.format("pid=%s AND %s", pidku,
                            WhList.getInstance(BAuthMgr.getDefault()
                            .getUserID()).getFilterList("whid")));
                } else {
                    stock.Load(String.format("itemid=%s AND %s", itemidku,
                            WhList.getInstance(BAuthMgr.getDefault()
                            .getUserID()).getFilterList("whid")));
                }
            }

            // These hold the values of the last positive-quantity row found in the scan below.
            String itemidNotNol = null;
            String whidNotNol = null;
            BigDecimal qtyNotNol = BigDecimal.ZERO;

            // The outcome depends on the row count: no rows is an error; several rows are scanned
            // for positive quantities; one row is added only if its quantity is positive;
            // otherwise a message is shown.
            if (stock.getDataSet().getRowCount() == 0) {
                throw new Exception(getResourcesUI("ex.pidempty"));
            } else if (stock.getDataSet().getRowCount() > 1) {
                // Counts the rows with positive quantity and remembers the last one. For
                // quantities [0, 5, 0] the count is 1 and rowNotNol is 1, so that row alone is
                // added; for [3, 0, 2] the count is 2.
                int count = 0;
                int rowNotNol = 0;
                for (int i = 0; i < stock.getDataSet().getRowCount(); i++) {
                    stock.getDataSet().goToRow(i);
                    // intValue truncates, so a quantity of 0.5 gives 0 and that row is treated as
                    // empty.
                    if (stock.getDataSet().getBigDecimal("qty").intValue() > 0) {
                        count++;
                        rowNotNol = i;
                        itemidNotNol = stock.getDataSet().getString("itemid");
                        whidNotNol = stock.getDataSet().getString("whid");
                        qtyNotNol = stock.getDataSet().getBigDecimal("qty");
                    }
                }
                // Exactly one row has stock, so it is added without asking the user.
                if (count == 1) {
                    // The scan left the cursor on the last row, so it is moved back to the
                    // remembered row before its other columns are read.
                    stock.getDataSet().goToRow(rowNotNol);
                    if (!isDuplicate(stock.getDataSet().getString("pid"))) {
                        String unit = ItemList.getInstance().getUnit1(
                                stock.getDataSet().getString("itemid"));
                        pid.New();
                        pid.getDataSet().setString("itemid",
                                stock.getDataSet().getString("itemid"));
                        pid.getDataSet().setBigDecimal("qty",
                                qtyNotNol);
                        pid.getDataSet().setString("whid",
                                whidNotNol);
                        pid.getDataSet().setString("unit",
                                unit);
                        pid.getDataSet().setString("pid",
                                stock.getDataSet().getString("pid").trim());
                        pid.getDataSet().setBigDecimal("avgcost",
                                stock.getDataSet().getBigDecimal("avgcost"));
                        // For purchase returns the list price is the one on the newest purchase
                        // line for the PID, restricted to the warehouse when one is set.
                        if ("PRET".equals(fromTrans)) {
                            purcd.setLimit(1);
                            if ((getWhid() != null) && (getWhid().length() > 0)) {
                                purcd.Load(String.format("pid=%s AND whid=%s",
                                        pidku,
                                        BHelp.QuoteSingle(getWhid())),
                                           "purcno desc");
                            } else {
                                purcd.Load(String.format("pid=%s", pidku),
                                           "purcno desc");
                            }
                            pid.getDataSet().setBigDecimal("listprice",
                                    purcd.getDataSet().getBigDecimal("listprice"));
                        } else {
                            // The price is looked up by currency, item, stock quantity, base unit
                            // and customer.
                            Price price = PrcList.getInstance().getPrice_BP(
                                    getCrcId(),
                                    stock.getDataSet().getString("itemid"),
                                    stock.getDataSet().getBigDecimal("qty"), unit, getCustid());
                            pid.getDataSet().setBigDecimal("listprice", price.
                                    getListPrice());
                        }
                    }
                } else if (count > 1) {
                    if ((pidku != null) && (pidku.length() > 0)) {
                        String retval = null;

                        // DlgPidGanda's selection is read right after setVisible(true) returns,
                        // and Reset is then called on it.
                        DlgPidGanda.getInstance(pidku).setVisible(true);
                        retval = DlgPidGanda.getInstance(pidku).retval;

                        DataRow dr = DlgPidGanda.getInstance(pidku).
                                getSelectedRow();
                        DlgPidGanda.getInstance(pidku).Reset();

                        // Nothing is added when the user chose no row or the chosen row has no
                        // positive quantity. In either case the method still goes on to clear the
                        // field.
                        if ((dr != null) && (dr.getBigDecimal("qty").intValue() > 0)) {
                            String unit = ItemList.getInstance().getUnit1(
                                    stock.getDataSet().getString("itemid"));
                            // Item, quantity, warehouse and pid come from the chosen row rather
                            // than from the stock table.
                            pid.New();
                            pid.getDataSet().setString("itemid",
                                    dr.getString("itemid"));
                            pid.getDataSet().setBigDecimal("qty", dr.getBigDecimal("qty"));
                            pid.getDataSet().setString("whid",
                                    dr.getString("whid"));
                            pid.getDataSet().setString("unit",
                                    unit);
                            pid.getDataSet().setString("pid",
                                    dr.getString("pid").trim());
                            if ("PRET".equals(fromTrans)) {
                                purcd.setLimit(1);
                                if ((getWhid() != null) && (getWhid().length() > 0)) {
                                    purcd.Load(String.format("pid=%s AND whid=%s",
                                            pidku,
                                            BHelp.QuoteSingle(getWhid())),
                                               "purcno desc");
                                } else {
                                    purcd.Load(String.format("pid=%s", pidku),
                                               "purcno desc");
                                }
                                pid.getDataSet().setBigDecimal("listprice",
                                        purcd.getDataSet().getBigDecimal("listprice"));
                            } else {
                                Price price = PrcList.getInstance().getPrice_BP(
                                        getCrcId(),
                                        stock.getDataSet().getString("itemid"),
                                        stock.getDataSet().getBigDecimal("qty"), unit, getCustid());
                                pid.getDataSet().setBigDecimal("listprice", price.
                                        getListPrice());
                            }
                        }
                    } else {
                        // Every loaded stock row whose PID is not yet listed is added; this loop
                        // applies no quantity test.
                        for (int i = 0; i < stock.getDataSet().getRowCount(); i++) {
                            stock.getDataSet().goToRow(i);
                            if (!isDuplicate(stock.getDataSet().getString("pid"))) {
                                String unit = ItemList.getInstance().getUnit1(
                                        stock.getDataSet().getString("itemid"));
                                pid.New();
                                pid.getDataSet().setString("itemid",
                                        stock.getDataSet().getString("itemid"));
                                pid.getDataSet().setBigDecimal("qty", stock.getDataSet().getBigDecimal("qty"));
                                pid.getDataSet().setString("whid", stock.getDataSet().getString("whid"));
                                pid.getDataSet().setString("unit", unit);
                                pid.getDataSet().setString("pid",
                                        stock.getDataSet().getString("pid").
                                        trim());
                                pid.getDataSet().setBigDecimal("avgcost",
                                        stock.getDataSet().getBigDecimal(
                                        "avgcost"));

                                if ("PRET".equals(fromTrans)) {
                                    purcd.setLimit(1);
                                    if ((getWhid() != null) && (getWhid().length() > 0)) {
                                        purcd.Load(String.format(
                                                "pid=%s AND whid=%s",
                                                pidku,
                                                BHelp.QuoteSingle(getWhid())),
                                                   "purcno desc");
                                    } else {
                                        purcd.Load(String.format("pid=%s",
                                                pidku),
                                                   "purcno desc");
                                    }
                                    pid.getDataSet().setBigDecimal("listprice",
                                            purcd.getDataSet().getBigDecimal(
                                            "listprice"));
                                } else {
                                    Price price = PrcList.getInstance().
                                            getPrice_BP(
                                            getCrcId(),
                                            stock.getDataSet().getString(
                                            "itemid"), stock.getDataSet().
                                            getBigDecimal("qty"), unit, getCustid());
                                    pid.getDataSet().setBigDecimal("listprice",
                                            price.getListPrice());
                                }
                            }
                        }
                    }
                }
            } else if (stock.getDataSet().getRowCount() == 1 && stock.getDataSet().getBigDecimal("qty").intValue() > 0) {
                String unit = ItemList.getInstance().getUnit1(
                                        stock.getDataSet().getString("itemid"));
                pid.New();
                pid.getDataSet().setString("itemid",
                        stock.getDataSet().getString("itemid"));
                pid.getDataSet().setBigDecimal("qty", stock.getDataSet().getBigDecimal("qty"));
                pid.getDataSet().setString("whid", stock.getDataSet().getString("whid"));
                pid.getDataSet().setString("unit", ItemList.getInstance().getUnit1(stock.getDataSet().getString("itemid")));
                pid.getDataSet().setString("pid",
                        stock.getDataSet().getString("pid").
                        trim());
                pid.getDataSet().setBigDecimal("avgcost",
                        stock.getDataSet().getBigDecimal("avgcost"));

                if ("PRET".equals(fromTrans)) {
                    purcd.setLimit(1);
                    if ((getWhid() != null) && (getWhid().length() > 0)) {
                        purcd.Load(String.format(
                                "pid=%s AND whid=%s",
                                pidku,
                                BHelp.QuoteSingle(getWhid())),
                                "purcno desc");
                    } else {
                        purcd.Load(String.format("pid=%s",
                                pidku),
                                "purcno desc");
                    }
                    pid.getDataSet().setBigDecimal("listprice",
                            purcd.getDataSet().getBigDecimal(
                            "listprice"));
                } else {
                    Price price = PrcList.getInstance().
                            getPrice_BP(
                            getCrcId(),
                            stock.getDataSet().getString(
                            "itemid"), stock.getDataSet().
                            getBigDecimal("qty"), unit, getCustid());
                    pid.getDataSet().setBigDecimal("listprice",
                            price.getListPrice());
                }
            } else {
                // A single row with no positive quantity produces a message instead of an
                // exception, so the field is still cleared afterwards.
                UIMgr.showMessageDialog(getResourcesUI("ex.qtyzero1") + pidno.getText() + getResourcesUI("ex.qtyzero1"), this);
            }

        }
        // Reached only when nothing threw, leaving the field empty and focused for the next scan.
        pidno.setText(null);
        pidno.requestFocus();
    }

    /**
     * Lazily creates the shared dialog and registers it as an observer; synchronized so that
     * concurrent first calls create one instance.
     */
    public static synchronized DlgPidEntryItem getInstance() {

        if (singleton == null) {
            singleton = new DlgPidEntryItem();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Applies the same visibility value to every column of the pid dataset. It runs after
     * initComponents has bound the grid to that dataset.
     */
    private void initTable() {
        DataSet ds = pid.getDataSet();
        for (int i = 0; i < pid.getDataSet().getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
        }
    }

    /**
     * Hiding resets the warehouse, the default-warehouse flag and the currency getter, so callers
     * must set them again before each showing. The pid list and fromTrans survive hiding. Showing
     * with no warehouse loads the configured "WhID" when the default flag allows it.
     */
    @Override
    public void setVisible(boolean visible) {
        if (!visible) {
            whid = null;
            setUseDefaWHID(true);
            setCurrencyGetter(null);
        } else if (visible && (getWhid() == null) && isUseDefaWHID()) {
            whid = ConfMgr.getConfig().getValByTag("WhID");
        }
        super.setVisible(visible);
    }

    /**
     * Prefers the caller's currency getter and otherwise uses the company currency id.
     */
    private String getCrcId() {
        if (null != currencyGetter) {
            return currencyGetter.getCrcId();
        }
        return Cmp.getInstance().getCrcID();
    }

    /**
     * Builds the layout and binds the grid to the pid dataset. Enter in the PID field, an item
     * pick and the Add button all lead to AddItem; the lower button closes the dialog.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jButton1 = new JButton();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        btnAddSingle = new BtnBukaPReq();
        pidno = new JTextBCode();
        jLabel2 = new JLabel();
        pikItem1 = new PikItem();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(
                153, 153, 153)));

        jBdbTable1.setDataSet(pid.getDataSet());
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        jPanel3.setOpaque(false);

        jButton1.setMnemonic('A');
        // initLang later replaces this hard-coded caption with the localized one.
        jButton1.setText("Add 'n Clean [F5]");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);

        // The titled border created here is the one initLang casts to TitledBorder to set its
        // title.
        jPanel1.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)),
                "Filter", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);


        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("PID :");

        btnAddSingle.setIcon(new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/trans_cont.png")));
        btnAddSingle.setText("Add");
        btnAddSingle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddSingleActionPerformed(evt);
            }
        });

        pidno.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pidno.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pidnoActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Item :");

        pikItem1.setBackground(new java.awt.Color(204, 204, 204));
        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setOpaque(false);
        pikItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikItem1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1, Alignment.TRAILING)
                    .addComponent(jLabel2, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                    .addComponent(pidno, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnAddSingle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(pidno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)))
                    .addComponent(btnAddSingle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Any failure in AddItem, including duplicate and empty-result errors, is shown in an error
     * dialog tied to the PID field.
     */
    private void pikItem1ActionPerformed(ActionEvent evt) {
        try {
            AddItem();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.addpid"), ex, pidno, logger);
        }
    }

    private void pidnoActionPerformed(ActionEvent evt) {
        try {
               AddItem();
            }  catch (Exception ex) {
               UIMgr.showErrorDialog(getResourcesUI("ex.addpid"), ex, pidno, logger);
            }
    }

    private void btnAddSingleActionPerformed(ActionEvent evt) {   
        try {
               AddItem();
            }  catch (Exception ex) {
               UIMgr.showErrorDialog(getResourcesUI("ex.addpid"), ex, pidno, logger);
            }
    }

    /**
     * The whole pid table, with every row entered so far, becomes the selected object before OK
     * closes the dialog.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        setSelectedObject(pid );
        OK();
    }

    /**
     * Observer callback from InstanceMgr; dropping the cached instance makes the next getInstance
     * build a new dialog.
     */
    public void doUpdate() {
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
     * Must run after initComponents, because it overwrites the texts and casts jPanel1's border,
     * which exists only once the components have been built.
     */
    private void initLang(){
        this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        btnAddSingle.setText(getResourcesUI("btnAddSingle.text"));
        jButton1.setText(getResourcesUI("jButton1.text"));
        ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }
    
    /**
     * Messages are looked up by this class, so keys such as ex.piddouble resolve in this dialog's
     * UI bundle.
     */
    public String getResourcesUI(String key){
        return localeInstance.getMessageUI(getClass(), key);
    }
    
    public String getResourcesBL(String key){
        return localeInstance.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key){
        return localeInstance.getMessageLib(getClass(), key);
    }
    
    /**
     * Clears the list and sets permission flags on the pid table, then builds the components
     * before localizing, configuring and centering them.
     */
    private void init(){
        pid.getDataSet().emptyAllRows();
        // SHOWCOST and PRICE_EDIT authorizations are read once here for the current user and
        // stored on the pid table.
        pid.setSHOWCOST(BAuthMgr.getDefault().getAuth("BIZRULE", "SHOWCOST"));
        pid.setPRICE_EDIT(BAuthMgr.getDefault().getAuth("815005", "PRICE_EDIT"));

        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        initTable();

        // Default customer for pricing; a caller may replace it through setCustid.
        setCustid(Reg.getInstance().getValueString("CUST_DEFAULT"));
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
        
        // F5 only moves focus to the close button; it does not press it.
        Action actF5 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {     
                jButton1.requestFocus();
            }
        };


        // WHEN_IN_FOCUSED_WINDOW makes F5 work from any component inside the dialog, not only from
        // the focused one.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        this.getRootPane().getActionMap().put("F5", actF5);
    }
}
