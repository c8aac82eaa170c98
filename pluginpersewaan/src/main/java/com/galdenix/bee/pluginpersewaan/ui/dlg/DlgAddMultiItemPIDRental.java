/*
 * Shows a dialog for picking PID-tracked items from rental stock and handing them back as a Pid
 * object. refresh builds the List tab query from the item, warehouse and PID filters. addPID
 * copies the checked List rows into the Add tab. The OK button turns the Add rows into Pid
 * records, each with quantity one and a list price, and returns them through setSelectedObject.
 * Callers share one instance from getInstance. They set the transaction with setBTrans and prefill
 * with setDetails before showing it, because the duplicate-PID check and the price lookup both
 * read that transaction.
 */
package com.galdenix.bee.pluginpersewaan.ui.dlg;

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
import com.galdenix.bee.ui.CurrencyGetter;
import com.galdenix.bee.ui.DlgAddMultiItemPID;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JTextBCode;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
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
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog ADD MUTIPLE ITEM PID.
 */
public class DlgAddMultiItemPIDRental extends JBDialog implements InstanceObserver, ResourceGetter, ObjConstants, NavigationListener {

    /**
     * Registered under DlgAddMultiItemPID's class, so any output from this logger carries that
     * class name rather than this one.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgAddMultiItemPID.class);
    /**
     * Collects the Pid rows that the OK button builds and hands back; isDuplicate searches its
     * dataset to keep each itemid/pid pair from being added twice.
     */
    private Pid pid = new Pid();
    private String custid;
    private String itemid;
    private String stringPID;
    public String fromTrans;
    /**
     * Base select over stockrent joined to item and wh. The constant false column named check
     * gives every row a checkbox that the user can toggle, and refresh appends WHERE, ORDER BY and
     * LIMIT to a copy of this text on each call.
     */
    public String query = "select false as check, s.whid,whname,s.itemid,itemdesc,s.pid,s.avgcost,fQty1Desc(s.itemid,s.qty) as qtyunit FROM stockrent s JOIN item i ON i.itemid=s.itemid JOIN wh ON wh.whid=s.whid ";
    /**
     * Permission is read once when the dialog is built; it decides only whether the qtyunit stock
     * column is visible in the List grid.
     */
    private boolean STOCK_ENABLED = BAuthMgr.getDefault().getAuth("516001", "ENB");
    /**
     * qds feeds the List tab with search results; qds_add feeds the Add tab and is opened empty,
     * then filled row by row by addPID.
     */
    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qds_add = new QueryDataSet();
    /**
     * sql and filter are rebuilt on every refresh, and filter is cleared first so conditions from
     * an earlier search never carry over.
     */
    private StringBuffer sql = new StringBuffer();
    private StringBuffer filter = new StringBuffer();
    /**
     * Views the two grids are bound to; each is re-pointed at its query's storage every time that
     * query is reopened.
     */
    private DataSetView dsv = new DataSetView();
    private DataSetView dsv_add = new DataSetView();
    /**
     * Shared instance handed out by getInstance; Reset and doUpdate set it back to null so the
     * next call constructs a fresh dialog.
     */
    private static DlgAddMultiItemPIDRental singleton = null;
    /**
     * Remembers the last row passed to setDetails.
     */
    private DataSet lastds = null;
    private CurrencyGetter currencyGetter;
    private String crcid;
    private String whid;
    private BTrans trans;
    /**
     * When true and no warehouse was set before showing, setVisible fills whid from the configured
     * WhID; hiding the dialog sets it back to true.
     */
    private boolean useDefaWHID = true;
    /**
     * Raised while setDetails fills the controls so the item picker's action handler does not
     * clear the price that setDetails has just copied.
     */
    private boolean bypass = false;
    /**
     * Price carried from setDetails or from the last price-list lookup; zero means no carried
     * price, which makes AddItem ask the price list.
     */
    private BigDecimal price = BigDecimal.ZERO;
    private String discexp = null;
    private LocaleInstance l = LocaleInstance.getInstance();
    private boolean usePrice = true;
    /**
     * Starts as "0" so the constructor's first refresh opens the List query with its full column
     * layout but no rows; the constructor then sets it to null, and later searches run without a
     * limit.
     */
    private String limit = "0";
    /**
     * Key columns for the lookup in isDuplicate: a Pid row matches only when both itemid and pid
     * are equal.
     */
    String[] filterDuplicate = new String[]{"itemid", "pid"};
    /**
     * Price source for rows added to the Pid object, asked per item with the transaction's
     * currency and customer.
     */
    private final IPriceList iPriceList = IPriceListFactory.getInstance().getIPriceList();

    /**
     * The order matters: the Pid dataset is emptied and the components built before refresh binds
     * data to them, and the column setup in refresh and refreshAdd runs only after the grids
     * exist.
     */
    public DlgAddMultiItemPIDRental() {
        super(ScreenManager.getParent(), "Cari Item PID");
        pid.getDataSet().emptyAllRows();
        initComponents();
        initForm();
        ScreenManager.setCenter(this);
        setCustid(Reg.getInstance().getValueString("CUST_DEFAULT"));
        setBackground(ComponentResources.DIALOG_BACKGROUND);

        // F5 anywhere in the dialog re-runs the search, the same as the toolbar refresh and Enter
        // in the PID field.
        Action actF5 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doLoad();
            }
        };

        // The binding fires whichever child has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        getRootPane().getActionMap().put("F5", actF5);
        refresh();
        refreshAdd();
        refreshAdd();
        // From here on refresh adds no LIMIT clause, so searches return every matching stock row.
        this.limit = null;
    }

    /**
     * Synchronized so two callers cannot each build a dialog; the new instance is also registered
     * with InstanceMgr as an observer.
     */
    public static synchronized DlgAddMultiItemPIDRental getInstance() {
        if (singleton == null) {
            singleton = new DlgAddMultiItemPIDRental();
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

    /**
     * Stops the List grid from appending blank rows; its rows come only from the query.
     */
    private void initForm() {
        tblList.setEnabledAppendRow(false);
    }

    /**
     * Drops the shared reference and fromTrans but leaves this dialog itself open and usable by
     * whoever still holds it.
     */
    public void Reset() {
        singleton = null;
        fromTrans = null;
    }

    public void setWhID(String whid) {
        this.whid = whid;
    }

    @Override
    public void navigated(NavigationEvent navigationEvent) {
    }

    /**
     * Rebuilds and reopens the List query from the current filters. The result is every active
     * item with usePid set, a nonblank pid and positive stock, sorted by warehouse name, item
     * description and pid. Example: stringPID A'1 produces UPPER(s.pid) LIKE UPPER('%A''1%'), a
     * case-insensitive substring match on the PID.
     */
    public void refresh() {
        final int limitrow = -1;
        sql = new StringBuffer(query);

        if (filter.length() > 0) {
            filter.delete(0, filter.length());
        }

        // Single quotes in the typed PID are doubled before being placed in the literal, so a
        // quote ends up as part of the pattern rather than closing the string.
        if (stringPID != null && stringPID.length() > 0) {
            JBSQL.ANDFilter(filter, "UPPER(s.pid) LIKE UPPER('%"
                    + stringPID.replace("'", "''") + "%') ");
        }

        // The item picker filter applies only when an item is chosen; the warehouse combo filter
        // is always passed to ANDFilterCombo.
        if (pikItem1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "i.itemid", pikItem1);
        }

        JBSQL.ANDFilterCombo(filter, "s.whid", jCboWh1);
        JBSQL.ANDFilter(filter, "i.active=true");
        JBSQL.ANDFilter(filter, "i.usepid=true");
        JBSQL.ANDFilter(filter, "s.pid<>''");
        JBSQL.ANDFilter(filter, "s.qty>0");
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "whname,itemdesc,pid");
        if (limit != null) {
            JBSQL.setLIMIT(sql, limit);
        }

        // The dataset must be closed before its query can be replaced and reopened.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        // check is the only editable column; it shows as a narrow # column that a double-click
        // toggles. whid and avgcost are hidden but still read when checked rows are copied.
        qds.getColumn("check").setEditable(true);
        qds.getColumn("check").setCaption("#");
        qds.getColumn("check").setWidth(2);
        qds.getColumn("check").setVisible(1);
        qds.getColumn("whid").setVisible(0);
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
        qds.getColumn("qtyunit").setVisible(STOCK_ENABLED ? 1 : 0);

        // The view is re-pointed at the freshly opened storage; otherwise the grid would keep
        // showing the closed dataset.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Opens the Add tab's dataset over stock with LIMIT 0, which gives it the same columns as the
     * List tab (minus check) but no rows; addPID then appends rows to it. Calling this again
     * empties the Add tab.
     */
    public void refreshAdd() {
        final int limitrow = -1;
        StringBuffer sqlAdd = new StringBuffer("select s.whid,whname,s.itemid,itemdesc,s.pid,s.avgcost,fQty1Desc(s.itemid,s.qty) as qtyunit FROM stock s JOIN item i ON i.itemid=s.itemid JOIN wh ON wh.whid=s.whid ");
        JBSQL.setLIMIT(sqlAdd, "0");

        if (qds_add.isOpen()) {
            qds_add.close();
        }

        qds_add.setAllRowIds(true);
        qds_add.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds_add.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlAdd.toString()));
        qds_add.open();

        qds_add.getColumn("whid").setVisible(0);
        qds_add.getColumn("avgcost").setVisible(0);
        qds_add.getColumn("whname").setCaption(l.getMessageBL(Stock.class, "col.whid"));
        qds_add.getColumn("whname").setWidth(10);
        qds_add.getColumn("whname").setEditable(false);
        qds_add.getColumn("itemid").setCaption(l.getMessageBL(Item.class, "col.itemid"));
        qds_add.getColumn("itemid").setWidth(10);
        qds_add.getColumn("itemid").setEditable(false);
        qds_add.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));        
        qds_add.getColumn("itemdesc").setWidth(14);
        qds_add.getColumn("itemdesc").setEditable(false);
        qds_add.getColumn("pid").setCaption(l.getMessageBL(Stock.class, "col.pid"));
        qds_add.getColumn("pid").setWidth(10);
        qds_add.getColumn("pid").setEditable(false);
        qds_add.getColumn("qtyunit").setCaption("Stock");
        qds_add.getColumn("qtyunit").setWidth(10);
        qds_add.getColumn("qtyunit").setEditable(false);
        qds_add.getColumn("qtyunit").setVisible(0);

        if (dsv_add.isOpen()) {
            dsv_add.close();
        }
        dsv_add.setStorageDataSet(qds_add.getStorageDataSet());
        dsv_add.open();
    }

    /**
     * Prompts for a PID and searches with it. The showInputDialog result is null on Cancel, which
     * skips the reload. stringPID is cleared after loading, so later searches triggered by F5 or
     * the toolbar no longer filter by that PID.
     */
    protected void f1Action() {
        stringPID = JOptionPane.showInputDialog(this, "Masukkan PID");
        if (stringPID != null && stringPID.length() > 0) {
            doLoad();
            stringPID = null;
        }
    }

    /**
     * Returns true when the Pid dataset already has a row with these trimmed itemid and pid
     * values. A null argument throws NullPointerException at trim.
     */
    private boolean isDuplicate(String itemid, String pids) {
        DataRow dr = new DataRow(pid.getDataSet(), filterDuplicate);
        dr.setString("itemid", itemid.trim());
        dr.setString("pid", pids.trim());
        DataRow result = new DataRow(pid.getDataSet());
        return pid.getDataSet().lookup(dr, result, Locate.FIRST);
    }

    /**
     * The transaction is used by checkDetailPID to refuse PIDs already in its detail rows and by
     * the price lookup for currency and customer. Setting it also turns price lookup back on.
     */
    public void setBTrans(BTrans trans) {
        this.trans = trans;
        usePrice = true;
    }

    /**
     * Jika Item Berubah, maka harga di clear
     *
     * @param itemid
     */
    private void ItemSetPerformed(String itemid) {
        // Clearing price to zero makes the next add fetch a fresh price from the price list
        // instead of reusing the previous item's price.
        price = BigDecimal.ZERO;
        discexp = null;
    }

    /**
     * Prefills the filters from a detail row without the stock-transfer behaviour.
     */
    public void setDetails(DataSet ds) {
        setDetails(ds, false, null);
    }

    /**
     * Prefills the item picker, warehouse, price and discount from a detail row. The bypass flag
     * is raised in a try/finally so the picker's action handler skips the price reset, and the
     * flag is lowered again even if a getter throws.
     */
    public void setDetails(DataSet ds, boolean isFromSttr, String WhID) {
        bypass = true;
        try {
            lastds = ds;
            if (ds != null) {
                // Only an item that ItemList accepts as valid sets the picker, warehouse and
                // price; an unknown item leaves them as they were.
                if (ds.getString("itemid") != null && ItemList.getInstance().isItemValid(ds.getString("itemid"))) {
                    pikItem1.setKeyValue(ds.getString("itemid"));
                    // For a normal detail row, the row's warehouse selects the combo and makes the
                    // warehouse controls visible, but only when whid is non-empty.
                    if (!isFromSttr) {
                        if (ds.getString("whid") != null && ds.getString("whid").length() > 0) {
                            jCboWh1.setKeyValue(ds.getString("whid"));
                            jCboWh1.setVisible(true);
                            jLabel3.setVisible(true);
                        }
                    }

                    // discexp is copied only when present, so a row with a price but no discount
                    // keeps whatever discount expression was carried before.
                    if (isUsePrice() && ds.getBigDecimal("listprice") != null) {
                        price = ds.getBigDecimal("listprice");
                        if (ds.getString("discexp") != null) {
                            discexp = ds.getString("discexp");
                        }
                    }
                }

                // For stock-transfer use, the warehouse passed in is forced and the warehouse
                // controls are hidden so the user cannot search another one.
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
     * Throws with the ex.detailpid message when any detail row of the transaction already has this
     * pid and itemid. Before scanning, the cursor position is saved and detail events and business
     * rules are switched off, because goToRow would otherwise fire them. The finally block
     * restores both and returns the cursor to the bookmarked row, including when the duplicate
     * exception is thrown.
     */
    private void checkDetailPID(String itemid, String pid) throws Exception {
        int bookmark = trans.getDataSetDetail().getRow();
        int detailCount = trans.getDataSetDetail().getRowCount();
        trans.setBypass(true);
        trans.enableDataSetEvents(false);
        try {
            for (int i = 0; i < detailCount; i++) {
                trans.getDataSetDetail().goToRow(i);
                if (trans.getDataSetDetail().getString("pid").equals(pid)
                        && trans.getDataSetDetail().getString("itemid").equals(itemid)) {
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
     * Adds one PID as the only row of the Pid object. It is rejected if that PID is already in the
     * Pid object or, when a transaction is set, already in its detail rows. The row gets quantity
     * one, the item's first unit, the trimmed pid and the stock's average cost.
     */
    private void AddItem() throws Exception {
        BHelp.QuoteSingle(pidno.getText().toString());
        BHelp.QuoteSingle(pikItem1.getKeyValue());

        if (isDuplicate(dsv_add.getString("itemid"), dsv_add.getString("pid"))) {
            throw new Exception(getResourcesUI("ex.piddouble"));
        }

        if (trans != null) {
            checkDetailPID(dsv.getString("itemid"), dsv_add.getString("pid"));
        }

        if (!isDuplicate(dsv_add.getString("itemid"), dsv_add.getString("pid"))) {

            pid.getDataSet().emptyAllRows();
            pid.New();
            pid.getDataSet().setString("itemid", dsv.getString("itemid"));
            pid.getDataSet().setBigDecimal("qty", BigDecimal.ONE);
            pid.getDataSet().setString("whid", dsv.getString("whid"));
            pid.getDataSet().setString("unit", ItemList.getInstance().getUnit1(dsv.getString("itemid")));
            pid.getDataSet().setString("pid", dsv.getString("pid").trim());
            pid.getDataSet().setBigDecimal("avgcost", dsv.getBigDecimal("avgcost"));
            // Price choice: a nonzero carried price wins; otherwise the price list is asked for
            // quantity one in unit1 with the transaction's currency and customer. Example: with
            // price zero and a lookup returning 150, the row gets 150 and price becomes 150, so
            // the next add reuses it until the item changes.
            if (isUsePrice()) {
                if (price.compareTo(BigDecimal.ZERO) != 0) {
                    pid.getDataSet().setBigDecimal("listprice", price);
                    if (discexp != null) {
                        pid.getDataSet().setString("discexp", discexp);
                    }
                } else {
                    Price prc = iPriceList.getPrice_BP(trans,
                            trans.getDataSetMaster().getString("crcid"),
                            dsv.getString("itemid"), BigDecimal.ONE,
                            ItemList.getInstance().getUnit1(dsv.getString("itemid")),
                            trans.getDataSetMaster().getString("custid"), null);
                    if (prc != null) {
                        price = prc.getListPrice();
                        discexp = prc.getDiscExp();
                        pid.getDataSet().setBigDecimal("listprice", price);
                        pid.getDataSet().setString("discexp", discexp);
                    }
                }
            }

        }
        // Clears and refocuses the PID field so the next code can be typed or scanned straight
        // away.
        pidno.setText(null);
        pidno.requestFocus();
    }

    /**
     * Hiding clears the warehouse, default-warehouse flag and currency getter so the next caller
     * of the shared dialog starts clean. Showing fills the warehouse from the WhID configuration
     * tag only when none was set and the default is allowed.
     */
    @Override
    public void setVisible(boolean b) {
        if (!b) {            
            setWhID(null);
            setUseDefaWHID(true);
            setCurrencyGetter(null);
        } else if (b) {
            if (getWhid() == null) {
                if (isUseDefaWHID()) {
                    setWhID(ConfMgr.getConfig().getValByTag("WhID"));
                }
            }
        }
        super.setVisible(b);
    }

    /**
     * Uses the caller-supplied currency getter when present; otherwise it falls back to the
     * company currency.
     */
    private String getCrcId() {
        if (null != currencyGetter) {
            return currencyGetter.getCrcId();
        } else {
            return Cmp.getInstance().getCrcID();
        }
    }

    /**
     * Common reload entry for F5, the toolbar refresh, Enter in the PID field and setItemid.
     */
    public void doLoad() {
        refresh();
    }

    /**
     * Copies every checked List row into the Add tab. With a transaction set, a row whose PID is
     * already in the transaction throws; the loop stops there and the error dialog shows
     * ex.addpid, while rows copied before it stay in the Add tab. Example: five rows with two
     * checked appends two rows, shows ok.addpid and switches to the Add tab; none checked or an
     * empty list shows ex.emptyrow.
     */
    private void addPID() {
        int countChecked = 0;
        // A single DataRow shaped like the Add dataset is filled again for each checked row before
        // addRow.
        DataRow dr = new DataRow(dsv_add);
        try {
            if (dsv.getRowCount() > 0) {
                for (int i = 0; i < dsv.rowCount(); i++) {
                    dsv.goToRow(i);
                    if (dsv.getBoolean("check")) {
                        if (trans != null) {
                            checkDetailPID(dsv.getString("itemid"), dsv.getString("pid"));
                        }

                        dr.setString("whid", dsv.getString("whid"));
                        dr.setString("whname", dsv.getString("whname"));
                        dr.setString("itemid", dsv.getString("itemid"));                       
                        dr.setString("itemdesc", dsv.getString("itemdesc"));
                        dr.setString("pid", dsv.getString("pid"));
                        dr.setBigDecimal("avgcost", dsv.getBigDecimal("avgcost"));
                        dsv_add.addRow(dr);
                        countChecked++;
                    }
                }

                if (countChecked == 0) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.emptyrow"));
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ok.addpid"), this);
                    // Index 1 is the Add tab, the second tab added in initComponents.
                    this.jTabbedPane1.setSelectedIndex(1);
                }
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.emptyrow"));
            }

        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.addpid"), ex);
            ex.printStackTrace();
        }
    }

    /**
     * Turns every row of the given view into a posted Pid row with quantity one, skipping pairs
     * already present in the Pid object. When usePrice is on, each row's price always comes from
     * the price list; this reads the transaction master, so setBTrans must have supplied a
     * transaction. The looked-up price and discount are also kept in price and discexp.
     */
    private void AddMultiItem(com.borland.dx.dataset.DataSetView dsv) throws Exception {
        BHelp.QuoteSingle(pidno.getText().toString());
        BHelp.QuoteSingle(pikItem1.getKeyValue());
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (!isDuplicate(dsv_add.getString("itemid"), dsv.getString("pid"))) {
                new DataRow(pid.getDataSet());
                pid.New();
                pid.getDataSet().setString("itemid", dsv.getString("itemid"));
                pid.getDataSet().setBigDecimal("qty", BigDecimal.ONE);
                pid.getDataSet().setString("whid", dsv.getString("whid"));
                pid.getDataSet().setString("unit", ItemList.getInstance().getUnit1(dsv.getString("itemid")));
                pid.getDataSet().setString("pid", dsv.getString("pid").trim());
                pid.getDataSet().setBigDecimal("avgcost", dsv.getBigDecimal("avgcost"));
                if (isUsePrice()) {
                    Price prc = iPriceList.getPrice_BP(trans,
                            trans.getDataSetMaster().getString("crcid"),
                            dsv.getString("itemid"), BigDecimal.ONE,
                            ItemList.getInstance().getUnit1(dsv.getString("itemid")),
                            trans.getDataSetMaster().getString("custid"), null);
                    if (prc != null) {
                        price = prc.getListPrice();
                        discexp = prc.getDiscExp();
                        pid.getDataSet().setBigDecimal("listprice", price);
                        pid.getDataSet().setString("discexp", discexp);
                    }
                }
                // Posting each row before the next New keeps every added PID in the dataset that
                // OK hands back.
                pid.getDataSet().post();
            }
        }
        // Resets the PID field for the next entry, the same as after a single add.
        pidno.setText(null);
        pidno.requestFocus();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Layout: a filter panel (item, warehouse, PID) sits above a tabbed pane. The tabs are
        // List, with search results and the Add button, and Add, with the rows to return and
        // OK/Cancel, placed between a toolbar and a status bar.
        jPanel2 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel5 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblList = new JBdbTable();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        btnAdd = new BtnOK();
        jPanel6 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblAddPID = new JBdbTable();
        jPanel4 = new JPanel();
        jPanel3 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        pidno = new JTextBCode();
        jLabel2 = new JLabel();
        pikItem1 = new PikItem();
        jLabel3 = new JLabel();
        jCboWh1 = new JCboWh();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window disposes it, although the static reference still points at this
        // instance until Reset or doUpdate clears it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);

        // The List grid shows dsv; its mouse and key handlers route to the tblList methods below.
        tblList.setDataSet(dsv);
        tblList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblListMouseClicked(evt);
            }
        });
        tblList.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tblListKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tblList);

        jPanel7.setOpaque(false);
        jPanel7.setLayout(new BorderLayout());

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnAdd.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tambah_item.png"))); // NOI18N
        btnAdd.setText("Add");
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });
        jPanel8.add(btnAdd);

        jPanel7.add(jPanel8, BorderLayout.EAST);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 647, Short.MAX_VALUE)
            .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, 647, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // List is tab index 0; the Add tab added later is index 1, which addPID selects.
        jTabbedPane1.addTab("List", jPanel5);

        // The Add grid shows dsv_add, the rows that OK converts into Pid records.
        tblAddPID.setDataSet(dsv_add);
        tblAddPID.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblAddPIDMouseClicked(evt);
            }
        });
        tblAddPID.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tblAddPIDKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(tblAddPID);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnOK1);

        jPanel4.add(jPanel3, BorderLayout.EAST);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 647, Short.MAX_VALUE)
            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, 647, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Add", jPanel6);

        // Titled Filter border; initLang replaces this title by casting the border to
        // TitledBorder, so it must stay a titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("PID :"); // NOI18N

        pidno.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pidno.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pidnoActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Item :"); // NOI18N

        pikItem1.setBackground(new java.awt.Color(204, 204, 204));
        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikItem1.setOpaque(false);
        pikItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikItem1ActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Gudang :"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(138, 138, 138))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pidno, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(0, 5, Short.MAX_VALUE))
                    .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(pidno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        // Only the refresh action is wired; New is disabled and the other toolbar events do
        // nothing.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
        });

        // The F2 hint in the status bar is hidden and left blank.
        jBStatusbarDialog1.setCaptF2("");
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the PID field reloads the list with the current filters.
     */
    private void pidnoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pidnoActionPerformed
        doLoad();
    }//GEN-LAST:event_pidnoActionPerformed

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        doLoad();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Cancel closes the dialog without handing back a selected object.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Any failure while building rows is logged and shown to the user; the dialog then stays open
     * and no Pid object is handed back.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        try {
            AddMultiItem(dsv_add);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            UIMgr.showErrorDialog(getResourcesUI("ex.addpid"), ex);
            return;
        }
        setSelectedObject(pid);
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Ignored while setDetails fills the picker. A user's change to a valid item resets the
     * carried price and discount.
     */
    private void pikItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikItem1ActionPerformed
        if (bypass) {
            return;
        }
        if (pikItem1.getKeyValue() != null) {
            String localItemId = pikItem1.getKeyValue();
            if (ItemList.getInstance().isItemValid(localItemId)) {
                ItemSetPerformed(localItemId);
            }
        }
    }//GEN-LAST:event_pikItem1ActionPerformed

    private void tblAddPIDKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tblAddPIDKeyPressed
    }//GEN-LAST:event_tblAddPIDKeyPressed

    private void tblAddPIDMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tblAddPIDMouseClicked
        
    }//GEN-LAST:event_tblAddPIDMouseClicked

    private void tblListKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tblListKeyPressed
    }//GEN-LAST:event_tblListKeyPressed

    /**
     * A double-click flips the check flag of the List row under the cursor, the same flag that
     * addPID reads.
     */
    private void tblListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tblListMouseClicked
        if (evt.getClickCount() == 2) {
            try {
                dsv.setBoolean("check", !dsv.getBoolean("check"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }//GEN-LAST:event_tblListMouseClicked

    /**
     * Moves the checked rows to the Add tab; addPID shows its own error dialogs, so this catch
     * only logs.
     */
    private void btnAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddActionPerformed
        try {
            addPID();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }//GEN-LAST:event_btnAddActionPerformed

    /**
     * Clears the shared reference so the next getInstance builds a new dialog; this instance stays
     * open for anyone holding it.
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
     * Sets the title, the PID label and the filter panel title from the UI resource bundle.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * All three resource lookups are keyed by DlgAddMultiItemPID, so this dialog reads that
     * class's messages, such as ex.detailpid, ex.piddouble and ok.addpid.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgAddMultiItemPID.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgAddMultiItemPID.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgAddMultiItemPID.class, key);
    }

    public String getItemid() {
        return itemid;
    }

    /**
     * Null or empty ids are ignored. Otherwise the picker is set to the item and the list reloads,
     * filtered to it.
     */
    public void setItemid(String itemid) {
        if (itemid != null && !itemid.equalsIgnoreCase("")) {
            this.itemid = itemid;
            pikItem1.setKeyValue(itemid);
            doLoad();
        }
    }

    /**
     * When false, added rows get no listprice or discexp and the price list is not asked;
     * setBTrans turns it back on.
     */
    public boolean isUsePrice() {
        return usePrice;
    }

    public void setUsePrice(boolean usePrice) {
        this.usePrice = usePrice;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnOK btnAdd;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JCboWh jCboWh1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JTextBCode pidno;
    private PikItem pikItem1;
    private JBdbTable tblAddPID;
    private JBdbTable tblList;
    // End of variables declaration//GEN-END:variables
}
