/*
 * Builds and saves delivery transactions from a master row (deli), item lines in detail 0, and
 * header rows in details 1 and 2 that record which delivery orders and sales orders were imported.
 * Import_SO, Import_DeO and the browse variants copy header fields and create numbered item lines.
 * Each line is linked back to its source order by an entry in al, while alCtrlDel keeps the
 * imported order numbers in import order. When a row is deleted from detail 1 or 2, the adapters
 * use alCtrlDel to find which order was removed, delete its lines, and renumber the remaining
 * lines and links. lastCrcID and lastBranchID hold the currency and branch of the first import so
 * that later imports must match them; New and Save reset both.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

public class DeliTrans extends BTrans implements SaveSetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(DeliTrans.class);
    /**
     * Listens to detail 0 data changes and to the master's custid, crcid and canvasid property
     * changes; initDeli registers it.
     */
    DeliDAdapter delidadapter = new DeliDAdapter();
    /**
     * Reacts to deletions in detail 1, the imported delivery orders, by cancelling that order's
     * item lines.
     */
    DeODeliAdapter deodeliAdapter = new DeODeliAdapter();
    /**
     * Reacts to deletions in detail 2, the imported sales orders, by cancelling that order's item
     * lines.
     */
    SODeliAdapter sodeliAdapter = new SODeliAdapter();
    /**
     * Master data object; delidadapter observes its custid, crcid and canvasid changes.
     */
    Deli deli = new Deli();
    DeliD delid = new DeliD();
    DeoDeli deodeli = new DeoDeli();
    SODeli sodeli = new SODeli();
    /**
     * Set by cek_QtyInWh when it finds a stock shortage in check mode; once set, later stock
     * checks skip the comparison, and nothing in this class resets it.
     */
    boolean inAuth = false;
    /**
     * Links from imported item lines back to their source order: LinkSoAndDeli or LinkDeoAndDeli
     * objects holding the order number and the line's delidno. setDeo_DeliDNO and setSo_DeliDNO
     * keep it in step with renumbering.
     */
    ArrayList al = new ArrayList();
    /**
     * Imported order numbers, sales and delivery orders alike, in the order they were imported;
     * getDeletedID compares this list with the import detail rows to find the one removed.
     */
    ArrayList alCtrlDel = new ArrayList();
    /**
     * Scratch list that getDeletedID fills and then clears.
     */
    ArrayList temp = new ArrayList();
    TransactionCalculator tc = new TransactionCalculator();
    /**
     * Read once when the object is built. When true, the SO imports compute the due quantity from
     * the ordered quantity converted by getQtyZToQty1 instead of converting the delivered amount.
     */
    boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
    /**
     * Reused by Open_Close_Deli for each stored-procedure call; it is closed first if still open.
     */
    QueryDataSet dsBukaTutupDeli = new QueryDataSet();
    /**
     * Row returned by BPList.getSale_BPIDChanged for the current customer, refreshed by
     * CustID_Changed.
     */
    DataRow setBPID_changed = null;

    public static final String DELITYPE = "DELI";
    /**
     * Indexes passed to getDataSetDetail(int); they match the order in which initDeli adds the
     * details.
     */
    public static final int DELID = 0;
    public static final int DEODELI = 1;
    public static final int SODELI = 2;
    /**
     * Read from the registry once, when the class loads.
     */
    final static int ROUND = Reg.getInstance().getValueInt("ROUND");

    /**
     * Object id used in the UNLOCK permission check in checkIsLocked; set through setOBJID.
     */
    private String OBJID;
    /**
     * Holds the state code that checkIsLocked compares with 2; set through setState.
     */
    private BdbState state = new BdbState();

    /**
     * Any value other than 0 stops the detail 1 and detail 2 adapters from cancelling item lines
     * when an import row is deleted.
     */
    public void setStatusDelete(int statusDelete) {
        this.statusDelete = statusDelete;
    }

    /**
     * Selects the historical data set returned by getHistoricalDataSet; DELISALE maps to deliSale.
     */
    public enum HIST_TYPE {

        DELISALE
    };

    /**
     * Delivery-sale records for the loaded delivery, filled in LoadID.
     */
    DeliSale deliSale = new DeliSale();

    /**
     * 0 lets deletions of import rows cascade to item lines; see setStatusDelete.
     */
    private int statusDelete = 0;

    /**
     * Warehouse that getWHID returns first, when it is non-empty.
     */
    private String lastWHID;

    /**
     * User id captured when the object is created; getWHID uses it to get the WhList.
     */
    String usrid = SecMgr.getSecMgr().getUserID();
    /**
     * Currency and branch of the first imported order, which later imports must match. New and
     * Save clear them; lastBPID is only ever cleared.
     */
    String lastCrcID;
    String lastBranchID;
    String lastBPID;

    /**
     * Uses DELITYPE as the numbering id, then wires up the master, details, stored procedures and
     * listeners through initDeli.
     */
    public DeliTrans() {
        super(DM.getDM(), DELITYPE, "delino", "Delivery");
        initDeli();
    }

    /**
     * Same as the default constructor, but with a numbering id supplied by the caller.
     */
    public DeliTrans(String noid) {
        super(DM.getDM(), noid, "delino", "Delivery");
        initDeli();
    }

    /**
     * Starts a blank delivery with defaults and forgets the currency and branch of earlier
     * imports, so the first import into the new record sets them again.
     */
    @Override
    public void New() {

        super.New();

        New_SetDefaultValues();

        lastCrcID = null;
        lastBranchID = null;
        lastBPID = null;
    }

    /**
     * The customer is set before importing because Import_DeO rejects a delivery order whose
     * customer differs from the master's custid.
     */
    public void New(String custid, String deono) throws Exception {

        New();

        getDataSetMaster().setString("custid", custid);
        Import_DeO(deono);

    }

    /**
     * Fills a new master: delino AUTO, type DELI, delivery date and receipt and ship times set to
     * now, customer from getLastCust (the last saved customer or the registry default), creator
     * and updater set to the current user, and the active period.
     */
    private void New_SetDefaultValues() {
        getDataSetMaster().setString("delino", "AUTO");
        getDataSetMaster().setString("deliitype", "DELI");

        getDataSetMaster().setDate("delidate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setTimestamp("rcptdtime", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("shipdtime", BHelp.getCurrentDateTime());

        getDataSetMaster().setString("custid", getLastCust());

        getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
    }

    /**
     * Runs validate_Deli, then validateData. Any failure, including one from the BTrans save, is
     * rethrown as the exception PKExceptionFactory builds from the exception detail and the ex.pk
     * message.
     */
    @Override
    public void Save() throws Exception {
        try {
            validate_Deli();
            validateData();

            getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());

            // Renumbers delidno just before saving, since validation may have emptied a blank
            // trailing line.
            BLUtil.renumberDetail(this, "delidno");

            // The saving flag lives on delid and is lowered in finally, even when the save throws.
            setSaving(true);
            super.Save();
            // Remembered so that the next New defaults to this customer.
            setLastCust(getDataSetMaster().getString("custid"));

            lastCrcID = null;
            lastBranchID = null;
            lastBPID = null;

        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        } finally {
            setSaving(false);
        }
    }

    /**
     * Returns false only when the master has an isLocked column that is true, the state is 2, and
     * the user lacks UNLOCK permission on OBJID. Every other case, including a missing column,
     * returns true.
     */
    public boolean checkIsLocked() {
        boolean status = true;
        if (getDataSetMaster().getColumn("isLocked") == null) {
            status = true;
        } else if (getDataSetMaster().getBoolean("isLocked")) {
            if (state.getState() == 2) {
                if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
                    status = true;
                } else {
                    status = false;
                }
            } else {
                status = true;
            }

        } else {
            status = true;
        }

        return status;
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(int StateType) {
        state.setState(StateType);
    }

    // <editor-fold defaultstate="collapsed" desc="Overriding Basic Methods">
    public void detailNew() {
        getDetail().New();
        getDataSetDetail().setString("delino", getDataSetMaster().getString("delino"));
        getDataSetDetail().setShort("delidno", (short) (getDataSetDetail().getRow() + 1));
    }

    /**
     * Drops a trailing line that has no item, then requires at least one line and a delivery type.
     * Events are off during the checks, and the cursor returns to the saved row afterwards even
     * when a check throws.
     */
    public void validateData() throws Exception {

        int bookmark = getDataSetDetail().getRow();

        enableDataSetEvents(false);
        try {
            // Only the last row is examined here; validate_Deli walks every row when BL_ITEMCHECK
            // is set.
            getDataSetDetail().last();
            if (getDataSetDetail().isNull("itemid")
                    || getDataSetDetail().getString("itemid").length() == 0) {
                getDataSetDetail().emptyRow();
            }
            if (getDataSetDetail().getRowCount() <= 0) {
                throw new Exception(getResourcesBL("ex.notransaction"));
            }
            if (getDataSetMaster().isNull("deliitype")) {
                throw new Exception(getResourcesBL("ex.delitype"));
            }

        } catch (Exception ex) {
            throw ex;
        } finally {
            enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
        }
    }

    /**
     * Passes the new customer to delid and caches the row that BPList.getSale_BPIDChanged returns;
     * delidadapter calls this when custid changes.
     */
    protected void CustID_Changed() {
        delid.setCustId(getMaster().getString("custid"));
        setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("custid"));
    }

    /**
     * Adds one detail line per row of the pid data set, copying item, description, pid, unit,
     * quantity and warehouse. Null or empty input returns before anything changes. Bypass and
     * events are off during the loop and are restored in finally, together with the cursor.
     */
    public void addBulkPID(Pid pid) throws Exception {
        if (pid == null) {
            return;
        }
        if (pid.getDataSet().getRowCount() < 1) {
            return;
        }

        setBypass(true);

        int bookmark = getDataSetDetail().getRow();

        enableDataSetEvents(false);

        String deono = null;
        String sono = null;
        short sodno = 0;
        try {
            if (pid != null && pid.getDataSet().getRowCount() > 0) {
                // If the current line of detail 0 holds a valid item that uses PID but has no pid
                // yet, its order references are kept and the line is deleted. The pid rows then
                // replace it and carry the same deono, sono and sodno.
                String itemid = getDataSetDetail(0).getString("itemid");
                String jtable_pid = getDataSetDetail(0).getString("pid");
                if (ItemList.getInstance().isItemValid(itemid)) {
                    if (ItemList.getInstance().usePID(itemid) == true) {
                        if (jtable_pid == null || jtable_pid.length() < 1) {
                            deono = getDataSetDetail(0).getString("deono");
                            sono = getDataSetDetail(0).getString("sono");
                            sodno = getDataSetDetail(0).getShort("sodno");
                            getDataSetDetail(0).deleteRow();
                        }
                    }
                }
            }
            // Read after the possible deletion, so new lines continue from the last delidno; a
            // last value of 4 gives 5, 6 and so on.
            short lastdelidno = getDetail(0).getShort_LastRow("delidno");

            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);

                getDetail().New();
                getDataSetDetail().setString("delino", getDataSetMaster().getString("delino"));
                getDataSetDetail().setShort("delidno", ++lastdelidno);

                getDataSetDetail().setString("itemid", pid.getString("itemid"));
                getDataSetDetail().setString("itemdesc", pid.getString("itemdesc"));
                getDataSetDetail().setString("pid", pid.getString("pid"));
                getDataSetDetail().setString("unit", pid.getString("unit"));
                getDataSetDetail().setBigDecimal("qty", pid.getBigDecimal("qty"));
                getDataSetDetail().setString("whid", pid.getString("whid"));

                // deono is written even when null, so lines carry a delivery-order reference only
                // when they replace a line that had one.
                getDataSetDetail().setString("deono", deono);
                if (sono != null && sono.length() > 0) {
                    getDataSetDetail().setString("sono", sono);
                    getDataSetDetail().setShort("sodno", sodno);
                }
                getDataSetDetail().post();

            }

        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Loads the sales order and refuses it when it is already listed in detail 2, belongs to
     * another customer, is inactive, is a draft, has no lines, or has a currency or branch
     * different from the first import. It then adds a detail 2 row, records sono in alCtrlDel, and
     * appends item lines built from each order line's undelivered quantity.
     */
    public void Import_SO(String sono) throws Exception {

        ItemExplode itemexp = null;
        java.math.BigDecimal listprice = null;

        SOTrans sotrans = new SOTrans();
        sotrans.LoadID(sono);

        for (int i = 0; i < getDataSetDetail(2).getRowCount(); i++) {
            getDataSetDetail(2).goToRow(i);
            if (getDataSetDetail(2).getString("sono").equalsIgnoreCase(sono)) {
                throw new Exception(String.format(getResourcesBL("importso.importedsameso"), sono));
            }
        }

        if (!sotrans.getDataSetMaster().getString("custid").equalsIgnoreCase(getDataSetMaster().getString("custid"))) {
            throw new Exception(getResourcesBL("importso.importedsameso"));
        }

        if (!sotrans.getDataSetMaster().getBoolean("active")) {
            throw new Exception(getResourcesBL("importso.inactiveso"));
        }

        if (sotrans.getDataSetMaster().getBoolean("isdraft")) {
            throw new Exception(getResourcesBL("importso.isdraft"));
        }

        // shipto and billto are copied before the remaining checks, so a later failure still
        // leaves them changed on the master.
        if (!sotrans.getDataSetMaster().isNull("shipto")) {
            getDataSetMaster().setString("shipto", sotrans.getDataSetMaster().getString("shipto"));
        }

        if (!sotrans.getDataSetMaster().isNull("billto")) {
            getDataSetMaster().setString("billto", sotrans.getDataSetMaster().getString("billto"));
        }

        int count = sotrans.getDataSetDetail().getRowCount();

        if (count < 1) {
            throw new Exception(getResourcesBL("importso.itemzero"));
        }
        // The first import stores its currency; importing SO A in currency X and then SO B in
        // currency Y throws. The currency is stored before the branch check, so a branch failure
        // still leaves it set.
        if (lastCrcID != null) {
            if (!sotrans.getDataSetMaster().getString("crcid").equals(lastCrcID)) {
                throw new IllegalArgumentException(getResourcesBL("importso.crcidnotsamewithbefore"));
            }
        } else {
            lastCrcID = sotrans.getDataSetMaster().getString("crcid");
        }
        if (lastBranchID != null) {
            if (!sotrans.getDataSetMaster().getString("branchid").equals(lastBranchID)) {
                throw new IllegalArgumentException(getResourcesBL("importso.branchidnotsamewithbefore"));
            }
        } else {
            lastBranchID = sotrans.getDataSetMaster().getString("branchid");
        }
        setBypass(true);

        int bookmark = getDataSetDetail(0).getRow();

        sotrans.enableDataSetEvents(false);
        enableDataSetEvents(false);
        try {
            getDataSetMaster().setString("custpono", sotrans.getDataSetMaster().getString("custpono"));

            if (!sotrans.getDataSetMaster().isNull("shipid")) {
                getDataSetMaster().setString("shipid", sotrans.getDataSetMaster().getString("shipid"));
            }
            if (!sotrans.getDataSetMaster().isNull("sonote")) {
                getDataSetMaster().setString("delinote", sotrans.getDataSetMaster().getString("sonote"));
            }
            if (!sotrans.getDataSetMaster().isNull("branchid")) {
                getDataSetMaster().setString("branchid", sotrans.getDataSetMaster().getString("branchid"));
            }

            // This detail 2 row is what SODeliAdapter watches; deleting it later cancels every
            // line from this order.
            DataRow datarow = new DataRow(getDataSetDetail(2));

            datarow.setString("sono", sono);
            datarow.setString("delino", getDataSetMaster().getString("delino"));
            getDataSetDetail(2).addRow(datarow);

            // Appended in step with the detail 2 row above; getDeletedID relies on that order.
            alCtrlDel.add(sono);

            // Line numbers continue from the highest existing delidno.
            short lastdelino = getDetail(0).getShort_LastRow("delidno");

            boolean isEmpty = false;
            for (int i = 0; i < count; i++) {
                sotrans.getDataSetDetail().goToRow(i);

                String itemid = sotrans.getDataSetDetail().getString("itemid");

                java.math.BigDecimal qtyDue;
                // Due quantity is ordered minus delivered. With split_qty, the ordered quantity is
                // converted by getQtyZToQty1 and the delivered amount is used as is; otherwise the
                // delivered amount is converted by getQty1ToQtyZ into the line's unit. Ordered 10
                // and delivered 4 in the same unit gives 6.
                if (split_qty) {
                    java.math.BigDecimal qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid, sotrans.getDataSetDetail().getBigDecimal("qty"), sotrans.getDataSetDetail().getString("unit"));
                    qtyDue = qtyOrder.subtract(sotrans.getDataSetDetail().getBigDecimal("qtydelivered"));
                } else {
                    java.math.BigDecimal qtyOrder = sotrans.getDataSetDetail().getBigDecimal("qty");
                    qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, sotrans.getDataSetDetail().getBigDecimal("qtydelivered"), sotrans.getDataSetDetail().getString("unit")));

                }
                // itemExplode may turn one order line into several item rows. Each one becomes its
                // own delivery line with the next delidno, plus the order line's sodno,
                // description and warehouse.
                itemexp = tc.itemExplode(sotrans.getDataSetDetail(), "DELI", qtyDue, java.math.BigDecimal.ZERO, split_qty);
                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    itemid = itemexp.getString("itemid");
                    getDetail().New();

                    getDataSetDetail().setString("itemid", itemid);
                    getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    getDataSetDetail().setString("unit", itemexp.getString("unit"));
                    getDataSetDetail(0).setString("delino", getDataSetMaster().getString("delino"));
                    getDataSetDetail(0).setShort("delidno", ++lastdelino);
                    getDataSetDetail(0).setString("sono", sono);
                    getDataSetDetail(0).setShort("sodno", sotrans.getDataSetDetail().getShort("sodno"));
                    getDataSetDetail(0).setString("itemdesc", sotrans.getDataSetDetail().getString("itemdesc"));
                    getDataSetDetail(0).setString("whid", sotrans.getDataSetDetail().getString("whid"));
                    if (!sotrans.getDataSetDetail().isNull("pid")) {
                        getDataSetDetail(0).setString("pid", sotrans.getDataSetDetail().getString("pid"));
                    }
                    if (!sotrans.getDataSetDetail().isNull("sodnote")) {
                        getDataSetDetail(0).setString("delidnote", sotrans.getDataSetDetail().getString("sodnote"));
                    }
                    if (!sotrans.getDataSetDetail().isNull("deptid")) {
                        getDataSetDetail(0).setString("deptid", sotrans.getDataSetDetail().getString("deptid"));
                    }
                    if (!sotrans.getDataSetDetail().isNull("prjid")) {
                        getDataSetDetail(0).setString("prjid", sotrans.getDataSetDetail().getString("prjid"));
                    }
                    // Links the line to the order by its row position plus one, the key that
                    // deliD_Cancel_SO later matches against delidno.
                    al.add(new LinkSoAndDeli(sono, (short) (getDataSetDetail(0).getRow() + 1)));

                }
            }

        } finally {
            enableDataSetEvents(true);
            sotrans.enableDataSetEvents(true);
            getDataSetDetail(0).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Imports the rows ticked in column 0 of a browse view of sales order lines. The first ticked
     * row sets the customer, and every ticked row overwrites the header fields, so the last one
     * wins. It performs none of Import_SO's checks on customer, status, currency or branch.
     */
    public void ImportSOFromBrowseSO(com.borland.dx.dataset.DataSetView dsv) throws Exception {

        ItemExplode itemexp = null;
        java.math.BigDecimal listprice = null;
        SOTrans sotrans = new SOTrans();

        int bookmark = dsv.getRow();
        boolean first = true;
        enableDataSetEvents(false);
        try {
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                if (dsv.getBoolean(0)) {
                    String sono = dsv.getString("sono");
                    if (first) {
                        getDataSetMaster().setString("custid", dsv.getString("custid"));
                        first = false;
                    }
                    getDataSetMaster().setString("custpono", dsv.getString("custpono"));
                    if (!dsv.isNull("shipid")) {
                        getDataSetMaster().setString("shipid", dsv.getString("shipid"));
                    }
                    if (!dsv.isNull("sonote")) {
                        getDataSetMaster().setString("delinote", dsv.getString("sonote"));
                    }
                    if (!dsv.isNull("branchid")) {
                        getDataSetMaster().setString("branchid", dsv.getString("branchid"));
                    }
                    if (!dsv.isNull("shipto")) {
                        getDataSetMaster().setString("shipto", dsv.getString("shipto"));
                    }
                    if (!dsv.isNull("billto")) {
                        getDataSetMaster().setString("billto", dsv.getString("billto"));
                    }

                    // Read for each ticked row, so that row's lines follow the ones already added.
                    short lastdelino = getDetail(0).getShort_LastRow("delidno");

                    String itemid = dsv.getString("itemid");
                    java.math.BigDecimal qtyDue;

                    // Same due-quantity rule as in Import_SO, read from the view's columns.
                    if (split_qty) {
                        java.math.BigDecimal qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid, dsv.getBigDecimal("qty"), dsv.getString("unit"));
                        qtyDue = qtyOrder.subtract(dsv.getBigDecimal("qtydelivered"));
                    } else {
                        java.math.BigDecimal qtyOrder = dsv.getBigDecimal("qty");
                        qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, dsv.getBigDecimal("qtydelivered"), dsv.getString("unit")));
                    }

                    // The view itself is passed as the source row for itemExplode.
                    itemexp = tc.itemExplode(dsv, "DELI", qtyDue, java.math.BigDecimal.ZERO, split_qty);
                    for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                        itemexp.getDataSet().goToRow(j);
                        itemid = itemexp.getString("itemid");
                        getDetail().New();

                        getDataSetDetail().setString("itemid", itemid);
                        getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                        getDataSetDetail().setString("unit", itemexp.getString("unit"));
                        getDataSetDetail(0).setString("delino", getDataSetMaster().getString("delino"));
                        getDataSetDetail(0).setShort("delidno", ++lastdelino);
                        getDataSetDetail(0).setString("sono", sono);
                        getDataSetDetail(0).setShort("sodno", dsv.getShort("sodno"));
                        getDataSetDetail(0).setString("itemdesc", dsv.getString("itemdesc"));
                        getDataSetDetail(0).setString("whid", dsv.getString("whid"));
                        if (!dsv.isNull("pid")) {
                            getDataSetDetail(0).setString("pid", dsv.getString("pid"));
                        }
                        if (!dsv.isNull("sodnote")) {
                            getDataSetDetail(0).setString("delidnote", dsv.getString("sodnote"));
                        }
                        if (!dsv.isNull("deptid")) {
                            getDataSetDetail(0).setString("deptid", dsv.getString("deptid"));
                        }
                        if (!dsv.isNull("prjid")) {
                            getDataSetDetail(0).setString("prjid", dsv.getString("prjid"));
                        }
                        al.add(new LinkSoAndDeli(sono, (short) (getDataSetDetail(0).getRow() + 1)));
                    }
                }
            }
        } finally {
            enableDataSetEvents(true);
            sotrans.enableDataSetEvents(true);
            getDataSetDetail(0).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * After loading the transaction, loads deliSale filtered on delino equal to the quoted id, so
     * getHistoricalDataSet(DELISALE) reflects this delivery.
     */
    @Override
    public void LoadID(String id) {

        super.LoadID(id);
        deliSale.Load(String.format("delino=%s", BHelp.QuoteSingle(id)));

    }
// </editor-fold>

    public DataSet getHistoricalDataSet(HIST_TYPE hisType) {
        if (hisType == HIST_TYPE.DELISALE) {
            return deliSale.getDataSet();
        }
        return null;
    }

    /**
     * Loads the delivery order and refuses it when it is already listed in detail 1, belongs to
     * another customer, is inactive, is a draft, or has no lines. It then adds a detail 1 row,
     * records deono in alCtrlDel, and copies every line with a non-zero quantity, linking each one
     * back through LinkDeoAndDeli.
     */
    public void Import_DeO(String deono) throws Exception {

        DeOTrans deotrans = new DeOTrans();
        deotrans.LoadID(deono);

        for (int i = 0; i < getDataSetDetail(1).getRowCount(); i++) {
            getDataSetDetail(1).goToRow(i);
            if (getDataSetDetail(1).getString("deono").equalsIgnoreCase(deono)) {
                throw new Exception(String.format(getResourcesBL("importdeo.importedsamedeo"), deono));
            }
        }

        if (!deotrans.getDataSetMaster().getString("custid").equalsIgnoreCase(getDataSetMaster().getString("custid"))) {
            throw new Exception(getResourcesBL("importdeo.custnotsamewithdeo"));
        }

        if (!deotrans.getDataSetMaster().getBoolean("active")) {
            throw new Exception(getResourcesBL("importdeo.inactive"));
        }
        if (deotrans.getDataSetMaster().getBoolean("isdraft")) {
            throw new Exception(getResourcesBL("importdeo.isdraft"));
        }

        if (!deotrans.getDataSetMaster().isNull("shipto")) {
            getDataSetMaster().setString("shipto", deotrans.getDataSetMaster().getString("shipto"));
        }
        if (!deotrans.getDataSetMaster().isNull("billto")) {
            getDataSetMaster().setString("billto", deotrans.getDataSetMaster().getString("billto"));
        }

        int count = deotrans.getDataSetDetail().getRowCount();
        if (count == 0) {
            throw new Exception(getResourcesBL("importdeo.itemzero"));
        }

        // Currency and branch are checked only when the delivery order's current detail row names
        // a sales order; both values come from that SO and must match the first import. A DeO
        // without a sono skips both checks and sets neither value.
        String sono = deotrans.getDataSetDetail().getString("sono");
        if (sono != null && sono.length() > 0) {
            SO so = new SO();
            so.LoadID(sono);
            if (lastCrcID != null) {
                if (!so.getString("crcid").equals(lastCrcID)) {
                    throw new IllegalArgumentException(getResourcesBL("importdeo.crcidnotsamewithbefore"));
                }
            } else {
                lastCrcID = so.getString("crcid");
            }
            if (lastBranchID != null) {
                if (!so.getString("branchid").equals(lastBranchID)) {
                    throw new IllegalArgumentException(getResourcesBL("importdeo.branchidnotsamewithbefore"));
                }
            } else {
                lastBranchID = so.getString("branchid");
            }
        }

        int bookmark = getDataSetDetail(0).getRow();

        enableDataSetEvents(false);

        deotrans.enableDataSetEvents(false);
        try {
            if (!deotrans.getDataSetMaster().isNull("deonote")) {
                getDataSetMaster().setString("delinote", deotrans.getDataSetMaster().getString("deonote"));
            }

            getDataSetMaster().setString("custpono", deotrans.getDataSetMaster().getString("custpono"));

            if (!deotrans.getDataSetMaster().isNull("shipid")) {
                getDataSetMaster().setString("shipid", deotrans.getDataSetMaster().getString("shipid"));
            }

            if (!deotrans.getDataSetMaster().isNull("branchid")) {
                getDataSetMaster().setString("branchid", deotrans.getDataSetMaster().getString("branchid"));
            }

            DataRow datarow = new DataRow(getDataSetDetail(1));

            datarow.setString("deono", deono);
            datarow.setString("delino", getDataSetMaster().getString("delino"));
            getDataSetDetail(1).addRow(datarow);

            alCtrlDel.add(deono);

            short lastdelidno = getDetail(0).getShort_LastRow("delidno");

            boolean isEmpty = false;
            for (int i = 0; i < count; i++) {
                deotrans.getDataSetDetail().goToRow(i);
                String itemid = deotrans.getDataSetDetail().getString("itemid");
                // Lines with zero quantity are skipped; a negative quantity is copied.
                if (deotrans.getDataSetDetail().getBigDecimal("qty").compareTo(java.math.BigDecimal.ZERO) != 0) {
                    getDetail(0).New();
                    getDataSetDetail(0).setShort("delidno", ++lastdelidno);
                    getDataSetDetail(0).setString("delino", getDataSetMaster().getString("delino"));
                    getDataSetDetail(0).setString("deono", deono);
                    getDataSetDetail(0).setShort("deodno", deotrans.getDataSetDetail().getShort("deodno"));
                    // sono is taken again for each line, and sodno is copied only when the line
                    // has a sales order.
                    sono = (deotrans.getDataSetDetail().isNull("sono")) ? null : deotrans.getDataSetDetail().getString("sono");
                    getDataSetDetail(0).setString("sono", sono);

                    if (!deotrans.getDataSetDetail().isNull("sono")) {
                        getDataSetDetail(0).setShort("sodno", deotrans.getDataSetDetail().getShort("sodno"));
                    }

                    getDataSetDetail(0).setString("itemid", deotrans.getDataSetDetail().getString("itemid"));
                    getDataSetDetail(0).setString("itemdesc", deotrans.getDataSetDetail().getString("itemdesc"));
                    getDataSetDetail(0).setString("whid", deotrans.getDataSetDetail().getString("whid"));
                    getDataSetDetail(0).setBigDecimal("qty", deotrans.getDataSetDetail().getBigDecimal("qty"));
                    getDataSetDetail(0).setString("unit", deotrans.getDataSetDetail().getString("unit"));
                    if (!deotrans.getDataSetDetail().isNull("discexp")) {
                        getDataSetDetail(0).setString("discexp", deotrans.getDataSetDetail().getString("discexp"));
                    }
                    if (!deotrans.getDataSetDetail().isNull("pid")) {
                        getDataSetDetail(0).setString("pid", deotrans.getDataSetDetail().getString("pid"));
                    }
                    if (!deotrans.getDataSetDetail().isNull("deodnote")) {
                        getDataSetDetail(0).setString("delidnote", deotrans.getDataSetDetail().getString("deodnote"));
                    }
                    if (!deotrans.getDataSetDetail().isNull("deptid")) {
                        getDataSetDetail(0).setString("deptid", deotrans.getDataSetDetail().getString("deptid"));
                    }
                    if (!deotrans.getDataSetDetail().isNull("prjid")) {
                        getDataSetDetail(0).setString("prjid", deotrans.getDataSetDetail().getString("prjid"));
                    }

                    // The link key is the row position plus one, which deleteDeoDetailByDelidNo
                    // later matches.
                    al.add(new LinkDeoAndDeli(deono, (short) (getDataSetDetail(0).getRow() + 1)));
                }

            }

        } finally {
            enableDataSetEvents(true);
            deotrans.enableDataSetEvents(true);
            getDataSetDetail(0).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Copies the rows ticked in column 0 of a browse view of delivery order lines into item lines,
     * one for each non-zero quantity. The first ticked row sets the customer. Each ticked row
     * rewrites the header fields and appends its deono to alCtrlDel, so a deono is added once per
     * ticked line.
     */
    public void ImportDeOFromBrowseDeO(com.borland.dx.dataset.DataSetView dsv) throws Exception {

        DeOTrans deotrans = new DeOTrans();
        int bookmark = dsv.getRow();
        boolean first = true;
        enableDataSetEvents(false);
        deotrans.enableDataSetEvents(false);
        try {
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                if (dsv.getBoolean(0)) {

                    String deono = dsv.getString("deono");
                    if (first) {
                        getDataSetMaster().setString("custid", dsv.getString("custid"));
                        first = false;
                    }
                    alCtrlDel.add(deono);

                    if (!dsv.isNull("deonote")) {
                        getDataSetMaster().setString("delinote", dsv.getString("deonote"));
                    }

                    getDataSetMaster().setString("custpono", dsv.getString("custpono"));

                    if (!dsv.isNull("shipid")) {
                        getDataSetMaster().setString("shipid", dsv.getString("shipid"));
                    }

                    if (!dsv.isNull("branchid")) {
                        getDataSetMaster().setString("branchid", dsv.getString("branchid"));
                    }
                    if (!dsv.isNull("shipto")) {
                        getDataSetMaster().setString("shipto", dsv.getString("shipto"));
                    }
                    if (!dsv.isNull("billto")) {
                        getDataSetMaster().setString("billto", dsv.getString("billto"));
                    }
                    short lastdelidno = getDetail(0).getShort_LastRow("delidno");

                    boolean isEmpty = false;
                    String itemid = dsv.getString("itemid");

                    if (dsv.getBigDecimal("qty").compareTo(java.math.BigDecimal.ZERO) != 0) {
                        getDetail(0).New();
                        getDataSetDetail(0).setShort("delidno", ++lastdelidno);
                        getDataSetDetail(0).setString("delino", getDataSetMaster().getString("delino"));
                        getDataSetDetail(0).setString("deono", deono);
                        getDataSetDetail(0).setShort("deodno", dsv.getShort("deodno"));
                        getDataSetDetail(0).setString("sono", dsv.getString("sono"));
                        getDataSetDetail(0).setShort("sodno", dsv.getShort("sodno"));
                        getDataSetDetail(0).setString("itemid", dsv.getString("itemid"));
                        getDataSetDetail(0).setString("itemdesc", dsv.getString("itemdesc"));
                        getDataSetDetail(0).setString("whid", dsv.getString("whid"));
                        getDataSetDetail(0).setBigDecimal("qty", dsv.getBigDecimal("qty"));
                        getDataSetDetail(0).setString("unit", dsv.getString("unit"));
                        if (!dsv.isNull("discexp")) {
                            getDataSetDetail(0).setString("discexp", dsv.getString("discexp"));
                        }
                        if (!dsv.isNull("pid")) {
                            getDataSetDetail(0).setString("pid", dsv.getString("pid"));
                        }
                        if (!dsv.isNull("deodnote")) {
                            getDataSetDetail(0).setString("delidnote", dsv.getString("deodnote"));
                        }
                        if (!dsv.isNull("deptid")) {
                            getDataSetDetail(0).setString("deptid", dsv.getString("deptid"));
                        }
                        if (!dsv.isNull("prjid")) {
                            getDataSetDetail(0).setString("prjid", dsv.getString("prjid"));
                        }

                        al.add(new LinkDeoAndDeli(deono, (short) (getDataSetDetail(0).getRow() + 1)));
                    }
                }
            }
        } finally {
            enableDataSetEvents(true);
            deotrans.enableDataSetEvents(true);
            getDataSetDetail(0).goToRow(bookmark);
            setBypass(false);
        }
    }

    public void deliD_Cancel_Deo(String deono) {
        for (int i = 0; i < al.size(); i++) {
            if (!(al.get(i) instanceof LinkDeoAndDeli)) {
                continue;
            }
            LinkDeoAndDeli ldad = (LinkDeoAndDeli) al.get(i);
            if (ldad.no.equalsIgnoreCase(deono)) {
                al.remove(i);
                deleteDeoDetailByDelidNo(ldad.dno);
                deliD_Cancel_Deo(deono);
            }

        }
    }

    /**
     * Scans detail 0 from the first row for the matching delidno, deletes that row, renumbers, and
     * stops at the first match; a number that is not found deletes nothing.
     */
    private void deleteDeoDetailByDelidNo(short delidno) {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            if (getDataSetDetail(0).getShort("delidno") == delidno) {
                getDataSetDetail(0).deleteRow();
                setDeo_DeliDNO();
                break;
            } else {
                getDataSetDetail(0).next();
            }
        }
    }

    private void setDeo_DeliDNO() {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            short newNo, old;
            old = getDataSetDetail(0).getShort("delidno");
            getDataSetDetail(0).setShort("delidno", (short) (getDataSetDetail(0).getRow() + 1));
            newNo = getDataSetDetail().getShort("delidno");
            for (int j = 0; j < al.size(); j++) {
                if (al.get(j) instanceof LinkSoAndDeli) {
                    LinkSoAndDeli lsad = (LinkSoAndDeli) al.get(j);
                    if (lsad.dno == old) {
                        lsad.dno = newNo;
                    }
                    continue;
                }
                LinkDeoAndDeli ldad = (LinkDeoAndDeli) al.get(j);
                if (ldad.dno == old) {
                    ldad.dno = newNo;
                    al.set(j, ldad);
                }
            }
            getDataSetDetail().next();

        }
    }

    /**
     * Runs the reopen or close stored procedure for the given delivery through a select on
     * dsBukaTutupDeli, passing delino through BHelp.QuoteSingle. When ErrNo in the result is 0,
     * the loaded transaction's rows are cleared with emptyAllRows.
     */
    public void Open_Close_Deli(boolean open, String delino) {
        if (dsBukaTutupDeli.isOpen()) {
            dsBukaTutupDeli.close();
        }
        String sql;
        if (open) {
            sql = "select * from spDeli_ReOpen(" + BHelp.QuoteSingle(delino) + ")";
        } else {
            sql = "select * from spDeli_Close(" + BHelp.QuoteSingle(delino) + ")";
        }
        dsBukaTutupDeli.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql));
        dsBukaTutupDeli.executeQuery();
        if (dsBukaTutupDeli.getInt("ErrNo") == 0) {
            emptyAllRows();
        }
    }

    /**
     * Sales-order counterpart of deliD_Cancel_Deo: removes each matching LinkSoAndDeli and its
     * item line, recursing after every removal because the list indexes shift.
     */
    public void deliD_Cancel_SO(String sono) {
        for (int i = 0; i < al.size(); i++) {
            // al holds both link types; entries linking a delivery order are skipped here.
            if (!(al.get(i) instanceof LinkSoAndDeli)) {
                continue;
            }
            LinkSoAndDeli lsad = (LinkSoAndDeli) al.get(i);
            if (lsad.no.equalsIgnoreCase(sono)) {
                al.remove(i);
                deleteDetailByDelidNo(lsad.dno);
                deliD_Cancel_SO(sono);
            }

        }
    }

    /**
     * Deletes the first detail 0 line whose delidno matches, then renumbers through setSo_DeliDNO.
     */
    private void deleteDetailByDelidNo(short delidno) {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            if (getDataSetDetail(0).getShort("delidno") == delidno) {
                getDataSetDetail(0).deleteRow();
                setSo_DeliDNO();
                break;
            } else {
                getDataSetDetail(0).next();

            }
        }
    }


    /**
     * Returns the master's isinvoiced flag unchanged.
     */
    public boolean validateReturn() {
        return getDataSetMaster().getBoolean("isinvoiced");
    }

    /**
     * Same renumbering as setDeo_DeliDNO, for both link types; must run after every
     * detail deletion so link dno values keep matching delidno.
     */
    private void setSo_DeliDNO() {
        getDataSetDetail(0).first();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            short newNo, old;
            old = getDataSetDetail(0).getShort("delidno");
            getDataSetDetail(0).setShort("delidno", (short) (getDataSetDetail(0).getRow() + 1));
            newNo = getDataSetDetail().getShort("delidno");
            for (int j = 0; j < al.size(); j++) {
                if (al.get(j) instanceof LinkDeoAndDeli) {
                    LinkDeoAndDeli ldad = (LinkDeoAndDeli) al.get(j);
                    if (ldad.dno == old) {
                        ldad.dno = newNo;
                    }
                    continue;
                }
                LinkSoAndDeli lsad = (LinkSoAndDeli) al.get(j);
                if (lsad.dno == old) {
                    lsad.dno = newNo;
                    al.set(j, lsad);
                }
            }
            getDataSetDetail().next();

        }
    }

    /**
     * Copies the company name, owner, address, phone, city name, tax and VAT data and form serial
     * number from the company data set into master columns used for printing.
     */
    public void initPrint() {
        DataSet drcmp = Cmp.getInstance().getDataSet();
        getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
        getDataSetMaster().setString("cmpownername", drcmp.getString("ownername"));
        getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
        getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
        getDataSetMaster().setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
        getDataSetMaster().setString("cmptaxregno", drcmp.getString("taxregno"));
        getDataSetMaster().setString("cmpvatregno", drcmp.getString("vatregno"));
        getDataSetMaster().setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        getDataSetMaster().setString("formserno", drcmp.getString("formserno"));
    }

    public void validate_Deli() throws Exception {

        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        try {

            if (getDataSetMaster().isNull("delino") || getDataSetMaster().getString("delino").length() == 0) {
                throw new Exception(getResourcesBL("ex.delino"));
            }

            if (getDataSetMaster().isNull("delidate") || getDataSetMaster().getDate("delidate").toString().length() == 0) {
                throw new Exception(getResourcesBL("ex.delidate"));
            }
            if (getDataSetMaster().isNull("custid") || getDataSetMaster().getString("custid").length() == 0) {
                throw new Exception(getResourcesBL("ex.custid"));
            }

            getDataSetDetail().last();
            if (getDataSetDetail().isNull("itemid")
                    || getDataSetDetail().getString("itemid").length() == 0) {
                getDataSetDetail().emptyRow();
            }
            // For each line: blank lines are emptied; with PID_ENABLED, an item that uses PID
            // needs a pid and any other item must have none; with QTYX_ENABLED, checkQtyX must
            // pass; a DELI-type delivery needs a quantity above zero; and the item must be marked
            // for sale.
            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
                for (long i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
                    getDataSetDetail(0).goToRow(i);
                    if (getDataSetDetail().isNull("itemid")
                            || getDataSetDetail().getString("itemid").length() == 0) {
                        getDataSetDetail().emptyRow();
                    } else {
                        String itemid = getDataSetDetail().getString("itemid");
                        boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
                        String pid = getDataSetDetail().getString("pid");
                        if (isUsePID && (pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL("ex.pidenabledandnull"), itemid, (i + 1)));
                        }
                        if (ItemList.getInstance().checkQtyX(itemid, getDataSetDetail().getBigDecimal("qtyx")) == false && Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL("ex.qtyxenabledandnull"), itemid, (i + 1)));
                        }
                        if (getDataSetDetail().getBigDecimal("qty").compareTo(java.math.BigDecimal.ZERO) <= 0) {
                            if (getDataSetMaster().getString("deliitype").equalsIgnoreCase("DELI")) {
                                throw new Exception(String.format(getResourcesBL("ex.qtyiszerominus"), getDataSetDetail().getString("itemid"), (i + 1)));
                            }
                        }
                        if (!isUsePID && pid != null && pid.length() > 0 && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL("ex.notusepid"), itemid, (i + 1)));
                        }
                        if (!ItemList.getInstance().isSale(itemid)) {
                            throw new Exception(String.format(getResourcesBL("ex.notforsale"), itemid, (i + 1)));
                        }
                    }
                }
            }

        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
        }
    }

    /**
     * Shortcut for the delivery-order import detail and its deono column.
     */
    private String getDeletedID() {
        return getDeletedID(DeliTrans.DEODELI, "deono");
    }

    /**
     * Finds which imported order number was removed by comparing the import detail's current order
     * numbers, position by position, with alCtrlDel, and removes it from alCtrlDel. With alCtrlDel
     * [A, B, C] and current rows [A, C], position 1 differs, so B is returned.
     */
    private String getDeletedID(int detail, String column) {
        int lastindex = 0;
        // Reads the given import detail and its order number column.
        int rowNumImport = getDataSetDetail(detail).getRowCount();
        String deletedID = null;
        if (rowNumImport > 0) {
            try {

                for (int i = 0; i < rowNumImport; i++) {
                    getDataSetDetail(detail).goToRow(i);
                    temp.add(getDataSetDetail(detail).getString(column));
                }
                // The loop stops one short of the end. With current rows [A, B], no earlier
                // position differs, so the entry after lastindex, C, is taken.
                for (int i = 0; i < alCtrlDel.size() - 1; i++) {
                    lastindex = i;
                    if (!temp.get(i).toString().equalsIgnoreCase(alCtrlDel.get(i).toString())) {
                        deletedID = alCtrlDel.get(i).toString();
                        alCtrlDel.remove(i);
                        break;
                    }
                }
                if (deletedID == null) {
                    deletedID = alCtrlDel.get(lastindex + 1).toString();
                    alCtrlDel.remove(lastindex + 1);
                }
            } finally {
                // temp is cleared in finally so that the next call starts empty.
                temp.clear();
            }
        } else {
            // With no import rows left, the first entry of alCtrlDel is returned.
            deletedID = alCtrlDel.get(lastindex).toString();
            alCtrlDel.remove(lastindex);
        }
        return deletedID;
    }

    /**
     * When the registry flag CEK_STOCK is on, compares each line's quantity, converted by
     * getQtyZToQty1, with the stock for its item, pid and warehouse. Only items whose ispurc field
     * is true are checked, and missing stock counts as zero.
     */
    public void cek_QtyInWh(boolean check) throws Exception {
        if (!(Reg.getInstance().getValueBoolean("CEK_STOCK"))) {
            return;
        }
        java.math.BigDecimal QtyStock = java.math.BigDecimal.ZERO;
        java.math.BigDecimal QtySaled = java.math.BigDecimal.ZERO;
        if (getDataSetDetail().getRowCount() > 0) {
            for (int i = 0; i < getDataSetDetail().rowCount(); i++) {
                getDataSetDetail().goToRow(i);

                if (ItemList.getInstance().getBooleanField(getDataSetDetail().getString("itemid"), "ispurc")) {

                    QtySaled = ItemList.getInstance().getQtyZToQty1(getDataSetDetail().getString("itemid"),
                            getDataSetDetail().getBigDecimal("qty"),
                            getDataSetDetail().getString("unit"));
                    QtyStock = Stock.getInstance().getQty(getDataSetDetail().getString("itemid"),
                            getDataSetDetail().getString("pid"),
                            getDataSetDetail().getString("whid"));
                    if (QtyStock == null) {
                        QtyStock = java.math.BigDecimal.ZERO;
                    }
                    if (!inAuth) {
                        // compareTo returning 1 means the request exceeds stock, so equal amounts
                        // pass. Requesting 12 against 10 either throws ex.notenoughstock, when
                        // check is false, or sets inAuth, which ends further comparisons.
                        if (QtySaled.compareTo(QtyStock) == 1) {
                            if (!check) {
                                throw new Exception(String.format(getResourcesBL("ex.notenoughstock"), getDataSetDetail().getString("itemdesc"), getDataSetDetail().getString("whid")));
                            } else {
                                inAuth = true;
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the master and the three details, with the addDetail order fixing indexes 0, 1 and
     * 2. It also sets the new, void and log stored procedures, the reference type and the creator,
     * and attaches the adapters to the details and to the master's properties.
     */
    private void initDeli() {
        setMaster(deli);
        addDetail(delid);
        addDetail(deodeli);
        addDetail(sodeli);

        setspNew(new spDeli_New());
        setspVoid(new spDeli_Void());
        setspLog(new spLogTrans_New());

        setRefType("DELI");
        setCrtBy(SecMgr.getSecMgr().getUserID());

        getDataSetDetail().addDataChangeListener(delidadapter);
        getDataSetDetail(1).addDataChangeListener(deodeliAdapter);
        getDataSetDetail(2).addDataChangeListener(sodeliAdapter);
        deli.addPropertyChangeListener("custid", delidadapter);
        deli.addPropertyChangeListener("crcid", delidadapter);
        deli.addPropertyChangeListener("canvasid", delidadapter);
    }

    /**
     * Picks the warehouse for a new line: lastWHID when set; otherwise the local WhID setting if
     * this user's WhList accepts it through isMatchLastResult; otherwise the registry WHSALE value
     * under the same test; otherwise null.
     */
    private String getWHID() {
        if (getLastWHID() != null && getLastWHID().length() > 0) {
            return getLastWHID();
        }
        String whid_default = LocalSetting.getInstance().getString("WhID");
        if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
            whid_default = LocalSetting.getInstance().getString("WhID");
        } else if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHSALE"))) {
            whid_default = Reg.getInstance().getValueString("WHSALE");
        } else {
            whid_default = null;
        }
        return whid_default;
    }

    public String getLastWHID() {
        return lastWHID;
    }

    public void setLastWHID(String lastWHID) {
        this.lastWHID = lastWHID;
    }

    /**
     * Falls back to the registry CUST_DEFAULT while no customer has been saved, since lastCust
     * starts empty.
     */
    public String getLastCust() {
        if (lastCust != null && lastCust.length() > 0) {
            return lastCust;
        }
        return Reg.getInstance().getValueString("CUST_DEFAULT");
    }

    public void setLastCust(String lastCust) {
        this.lastCust = lastCust;
    }
    private String lastCust = "";
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Messages are looked up by this class and the key through the shared LocaleInstance; the BL
     * and Lib variants below work the same way.
     */
    public String getResourcesUI(final String key) {
        return (l.getMessageUI(this.getClass(), key));
    }

    @Override
    public String getResourcesBL(final String key) {
        return (l.getMessageBL(this.getClass(), key));
    }

    public String getResourcesLib(final String key) {
        return (l.getMessageLib(this.getClass(), key));
    }

    /**
     * The flag is stored on the delid detail, and isSaving reads it back from there.
     */
    public void setSaving(boolean saving) {
        delid.setSaving(saving);
    }

    public boolean isSaving() {
        return delid.isSaving();
    }

    /**
     * Fills defaults on new item lines and reacts to changes of the master's custid and crcid.
     */
    class DeliDAdapter implements DataChangeListener, PropertyChangeListener {

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dce) {

            // event id 1: a new detail row was added
            if (dce.getID() == 1) {

                // Only rows still lacking delino are filled. They get the master's delino, a
                // delidno equal to the row position plus one, and the warehouse chosen by getWHID.
                if (getDataSetDetail().isNull("delino")) {
                    short lastdelidno = 0;
                    getDetail().setString("delino", getMaster().getString("delino"));
                    getDetail().setShort("delidno", (short) (getDataSetDetail().getRow() + 1));
                    getDetail().setString("whid", getWHID());

                }
            }

        }

        @Override
        public void propertyChange(PropertyChangeEvent pce) {
            // A custid change refreshes delid's customer through CustID_Changed, and a crcid
            // change passes the master's excrate and fisrate to delid. Other properties, such as
            // canvasid, match neither branch.
            if (pce.getPropertyName().equalsIgnoreCase("custid")) {
                CustID_Changed();

            } else if (pce.getPropertyName().equalsIgnoreCase("crcid")) {

                delid.setExcRate(getDataSetMaster().getBigDecimal("excrate"));
                delid.setFisRate(getDataSetMaster().getBigDecimal("fisrate"));
            }
        }
    }

    /**
     * Watches detail 1, the imported delivery orders.
     */
    class DeODeliAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dce) {

            // event id 2: a row was deleted
            if (dce.getID() == 2) {
                // When deletion cascading is on, works out which delivery order number was removed
                // and cancels all of its item lines.
                if (statusDelete == 0) {
                    deliD_Cancel_Deo(getDeletedID());
                }
            }

        }
    }

    /**
     * Watches detail 2, the imported sales orders.
     */
    class SODeliAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dce) {

            // event id 2: a row was deleted
            if (dce.getID() == 2) {
                // Same as for delivery orders, but reads the sono column of detail 2 to find the
                // removed order.
                if (statusDelete == 0) {
                    deliD_Cancel_SO(getDeletedID(DeliTrans.SODELI, "sono"));
                }
            }

        }
    }

}
