/*
 * Keeps a rental booking, made of one master record and its detail lines, consistent while it is
 * created, edited, saved, closed or reopened. The constructor builds the master and detail tables,
 * hands them and the new and void stored procedures to the BTrans base, and then wires listeners.
 * After that, edits to the customer, tax flags, discount, currency or line fields flow through the
 * adapter classes into discount, tax and subtotal recalculation. The class also answers rate and
 * currency questions for the detail lines, bulk-adds lines from a Pid dataset, and fills print and
 * down-payment data with direct queries.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.CrcChangeAdapter;
import com.galdenix.bee.bl.CurrencyRateGetter;
import com.galdenix.bee.bl.DPTransBL;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.pluginpersewaan.bl.storedprocedure.spBooking_New;
import com.galdenix.bee.pluginpersewaan.bl.storedprocedure.spBooking_Void;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

/**
 * Serves as its own column listener (both methods are empty), as the rate source that the detail
 * lines query for exchange and fiscal rates, and as the currency-change listener for the detail.
 */
public class BookingTrans extends BTrans implements ColumnChangeListener, CurrencyRateGetter, CrcChangeAdapter {

    /**
     * The master and detail tables stay null until initTrans runs, so the constructor must call it
     * before handing them to the base class.
     */
    private Booking master = null;
    private BookingD detail = null;
    private BookingItemD item = null;

    /**
     * The master adapter reacts to header edits and the detail adapter reacts to line edits and
     * row events; the item adapter reacts to the second detail dataset.
     */
    private BookingAdapter bookingAdapter = new BookingAdapter();
    private BookingDAdapter bookingDAdapter = new BookingDAdapter();
    private BookingItemDAdapter bookingItemDAdapter = new BookingItemDAdapter();

    /**
     * These stored procedures are passed to the base class in the constructor, which runs them for
     * new and void operations.
     */
    private spBooking_Void spVoid = new spBooking_Void();
    private spBooking_New spNew = new spBooking_New();

    /**
     * Both procedures take the booking number as their only parameter, and it is set from the
     * current master row just before each call.
     */
    private BProcSimple spBooking_Close = new BProcSimple(BDM.getDefault(),
            "spBooking_Close", "_Bookingno");
    private BProcSimple spBooking_ReOpen = new BProcSimple(BDM.getDefault(),
            "spBooking_ReOpen", "_Bookingno");

    /**
     * The registry is read once, when the object is built, so a later registry change needs a new
     * BookingTrans; ROUND is the last argument of every discount and subtotal calculation here.
     */
    private int ROUND = com.galdenix.bee.bl.Reg.getInstance().
            getValueInt("ROUND");
    private int ROUND_TAX = com.galdenix.bee.bl.Reg.getInstance().
            getValueInt("ROUND_TAX");
    /**
     * When the PRCLVL_CHANGE registry flag is on, the customer's price level at the first customer
     * change is kept in oldPrcLvlID.
     */
    protected boolean prclvl_change = com.galdenix.bee.bl.Reg.getInstance().
            getValueBoolean("PRCLVL_CHANGE");
    protected String oldPrcLvlID = null;
    /**
     * Holds the sales defaults of the most recently chosen customer; when the lookup yields null,
     * CustID_Changed leaves the currency, terms and tax fields untouched.
     */
    private DataRow setBPID_changed = null;
    /**
     * When this is true, a customer change forces both taxinc and istaxed to true instead of
     * copying the customer's own settings.
     */
    private boolean alwaysTaxed = false;

    DPTransBL dsDP = new DPTransBL();

    /**
     * This list is reused by generateDP, which reloads it by reference number and type on every
     * call.
     */
    DPTransBLListRent dpTransBLList = new DPTransBLListRent(DPTransBLListRent.DP_MODE.SO_DP);

    public BookingTrans() {
        super(BDM.getDefault(), "BOOK", "bookingno", "booking");

        // The tables must exist before setMaster and addDetail register them, and initBk must come
        // after so its listeners attach to the created tables.
        initTrans();

        setMaster(master);
        addDetail(detail);

        getDataSetDetail(0).addDataChangeListener(bookingDAdapter);

        setspVoid(spVoid);
        setspNew(spNew);
        setspVoid(spVoid);

        initBk();
    }

    private void initTrans() {
        master = BTableProvider.createTable(Booking.class);
        detail = BTableProvider.createTable(BookingD.class);
    }

    /**
     * Runs after the base creates the empty master row and fills the defaults: the placeholder
     * number AUTO, today for the booking, start, end and ship dates, the CASH customer, and the
     * current user as creator and updater.
     */
    @Override
    public void New() {
        super.New();
        getDataSetMaster().setString("bookingno", "AUTO");
        getDataSetMaster().setDate("bookingdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setDate("startrentdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setDate("endrentdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setDate("shipdate", BHelp.getCurrentDate_SQL());

        getDataSetMaster().setString("custid", "CASH");

        getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());

        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        // Runs after custid is set because it reads custid back, so the currency is the CASH
        // customer's account currency.
        getDataSetMaster().setString("crcid", BPAccList.getInstance().
                getCrcID(getDataSetMaster().getString("custid")));

        getDataSetMaster().setBoolean("isdraft", false);
        getDataSetMaster().setBoolean("active", true);

    }

    /**
     * Detail line numbers are renumbered first so that bookingdno is a sequence again after lines
     * are deleted; only updby is refreshed and the creator stays as it was.
     */
    @Override
    public void Save() throws Exception {
        BLUtil.renumberDetail(this, "bookingdno");
        getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
        super.Save();

    }

    /**
     * Routes master property changes to the matching recalculation, comparing names
     * case-insensitively so that the listener registered as resetTax matches the resettax branch.
     */
    class BookingAdapter implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent e) {
            String prop = e.getPropertyName();
            // A header discount is first recomputed on the master, then spread across the lines,
            // then every line's tax is recomputed on the discounted amounts.
            if ("discexp".equalsIgnoreCase(prop)) {
                calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                detail.recalcAllTax();
            } else if ("custid".equalsIgnoreCase(prop)) {
                CustID_Changed();
            } else if ("istaxed".equalsIgnoreCase(prop)) {
                detail.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(prop)) {
                detail.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
                if (getDataSetMaster().getBigDecimal("discamt").compareTo(
                        BigDecimal.ZERO) != 0) {
                    detail.resetAllTax(true);
                    calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                    calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                }
            } else if ("resettax".equalsIgnoreCase(prop)) {
                detail.resetAllTax(true);
            } else if ("crcid".equalsIgnoreCase(prop)
                    || "excrate".equalsIgnoreCase(prop)
                    || "fisrate".equalsIgnoreCase(prop)) {
                totalCalc();
            }
        }
    }

    /**
     * Fills in new detail rows and turns line-level changes into master total updates.
     */
    class BookingDAdapter implements DataChangeListener, PropertyChangeListener {
        public void dataChanged(DataChangeEvent e) {
            if (e.getID() == 1) {
                if (getDataSetDetail(0).isNull("bookingno")) {
                    getDetail(0).setString("bookingno",
                            getMaster().getString("bookingno"));
                    getDetail(0).setShort("bookingdno",
                            (short) (getDataSetDetail(0).getRow() + 1));
                    getDetail(0).setString("whid",
                            Reg.getInstance().
                            getValueString("WHSTOCK"));

                }
            }
            // Event id 2 triggers a full total recalculation.
            if (e.getID() == 2) {
                totalCalc();
            }
        }

        public void postRow(DataChangeEvent e) throws Exception {
        }

        /**
         * Fields that change a line's amount trigger a full totalCalc; a unit change first
         * rebuilds the master data so the totals start from refreshed values.
         */
        public void propertyChange(PropertyChangeEvent e) {
            String prop = e.getPropertyName();
            if ("subtotal".equalsIgnoreCase(prop)
                    || "qty".equalsIgnoreCase(prop)
                    || "listprice".equalsIgnoreCase(prop)
                    || "unit".equalsIgnoreCase(prop)
                    || "itemid".equalsIgnoreCase(prop)
                    || "discexp".equalsIgnoreCase(prop)) {
                if ("unit".equalsIgnoreCase(prop)) {
                    recalcMasterData();
                }
                totalCalc();
            } else if ("taxamt".equalsIgnoreCase(prop)) {
                calcMasterTaxamt((BigDecimal) e.getOldValue(),
                        (BigDecimal) e.getNewValue());
            } else if ("subtotal".equalsIgnoreCase(prop)) {
                calcMasterSubtotal((BigDecimal) e.getOldValue(),
                        (BigDecimal) e.getNewValue());
            } else if ("resetmaster".equalsIgnoreCase(prop)) {
                recalcMasterData();
            } else if ("basftotaltaxamt".equalsIgnoreCase(prop)) {
                calcMasterBaseFTaxamt((BigDecimal) e.getOldValue(),
                        (BigDecimal) e.getNewValue());
            } else if ("basetotaltaxamt".equalsIgnoreCase(prop)) {
                calcMasterBaseTaxamt((BigDecimal) e.getOldValue(),
                        (BigDecimal) e.getNewValue());
            } else if ("basesubtotal".equalsIgnoreCase(prop)) {
                calcMasterBaseSubtotal((BigDecimal) e.getOldValue(),
                        (BigDecimal) e.getNewValue());
            } else if ("taxid".equalsIgnoreCase(prop)) {
                recalcMasterTaxTotal();
            } else if ("crcid".equalsIgnoreCase(prop)
                    || "excrate".equalsIgnoreCase(prop)
                    || "fisrate".equalsIgnoreCase(prop)) {
                totalCalc();
            }
        }
    }

    /**
     * Gives rows added to the second detail dataset (index 1) the master booking number when they
     * have none.
     */
    class BookingItemDAdapter implements DataChangeListener {
        public void dataChanged(DataChangeEvent e) {
            if (e.getID() == 1) {
                if (getDataSetDetail(1).isNull("bookingno")) {
                    getDetail(1).setString("bookingno",
                            getMaster().getString("bookingno"));
                }
            }
        }

        public void postRow(DataChangeEvent e) throws Exception {
        }
    }

    public void changed(DataSet dataSet, Column column, Variant variant) {
    }

    /**
     * Empty, so any column value is accepted without a check.
     */
    public void validate(DataSet dataSet, Column column, Variant variant) throws
            Exception, DataSetException {
    }

    /**
     * The order matters: the master discount is computed before it is spread to the lines, tax is
     * reset on the discounted lines, and the subtotal is summed last from the updated lines.
     */
    protected void totalCalc() {
        calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        detail.resetAllTax(false);
        subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
    }

    /**
     * Records the current user as creator, then wires the detail and master property names to
     * their adapters; a property not registered here never reaches the adapters.
     */
    private void initBk() {

        setCrtBy(BAuthMgr.getDefault().getUserID());

        getDataSetDetail().addDataChangeListener(bookingDAdapter);
        // The detail reads the exchange rate, fiscal rate and currency back through this object's
        // getters.
        detail.setRateGetter(this);
        detail.addPropertyChangeListener("itemid", bookingDAdapter);
        detail.addPropertyChangeListener("unit", bookingDAdapter);
        detail.addPropertyChangeListener("qty", bookingDAdapter);
        detail.addPropertyChangeListener("listprice", bookingDAdapter);
        detail.addPropertyChangeListener("discexp", bookingDAdapter);
        detail.addPropertyChangeListener("subtotal", bookingDAdapter);
        detail.addPropertyChangeListener("taxamt", bookingDAdapter);
        detail.addPropertyChangeListener("resetmaster", bookingDAdapter);
        detail.addPropertyChangeListener("basesubtotal", bookingDAdapter);
        detail.addPropertyChangeListener("basetotaltaxamt", bookingDAdapter);
        detail.addPropertyChangeListener("basftotaltaxamt", bookingDAdapter);
        detail.addPropertyChangeListener("taxid", bookingDAdapter);
        detail.setCrcListener(this);

        master.addPropertyChangeListener("custid", bookingAdapter);
        master.addPropertyChangeListener("istaxed", bookingAdapter);
        master.addPropertyChangeListener("taxinc", bookingAdapter);
        master.addPropertyChangeListener("resetTax", bookingAdapter);
        master.addPropertyChangeListener("freight", bookingAdapter);
        master.addPropertyChangeListener("discexp", bookingAdapter);
        master.addPropertyChangeListener("crcid", bookingAdapter);
        master.addPropertyChangeListener("excrate", bookingAdapter);
        master.addPropertyChangeListener("fisrate", bookingAdapter);
        // Master rows are ordered by booking number.
        master.setOrderBy("bookingno");
    }

    /**
     * Each getter reads the current master row on every call, so the detail always sees the latest
     * rate or currency.
     */
    public BigDecimal getExcRate() {
        return getDataSetMaster().getBigDecimal("excrate");
    }

    public BigDecimal getFisRate() {
        return getDataSetMaster().getBigDecimal("fisrate");
    }

    public String getNewCrc() {
        return getDataSetMaster().getString("crcid");
    }

    /**
     * Pushes the new customer to the detail lines and, when the customer's sales defaults are
     * found, copies currency, sales rep, terms, tax and due-day settings onto the master.
     */
    protected void CustID_Changed() {
        String BPPrcLvlID = BPList.getInstance().getPrcLvlID(getMaster().
                getString("custid"));
        detail.setBPID(getMaster().getString("custid"));
        setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().
                getString("custid"));

        // Only the first customer change while the flag is on is captured, so later changes do not
        // overwrite the stored price level.
        if (prclvl_change && oldPrcLvlID == null) {
            oldPrcLvlID = BPPrcLvlID;
        }
        if (setBPID_changed != null) {
            getDataSetMaster().setString("crcid", BPAccList.getInstance().
                    getCrcID(getMaster().getString("custid")));
            if (!setBPID_changed.isNull("SRepID")) {
                getDataSetMaster().setString("srepid", setBPID_changed.getString(
                        "SRepID"));
            }

            // When the customer has no sales term type, the SALETERMTYPE registry default is used
            // instead.
            if (!setBPID_changed.isNull("saletermtype")) {
                getMaster().setString("termtype", setBPID_changed.getString(
                        "saletermtype"));
            } else {
                getMaster().setString("termtype", Reg.getInstance().
                        getValueString("SALETERMTYPE"));
            }

            // When the customer has no sales tax id, the current taxid stays as it was.
            if (!setBPID_changed.isNull("SaleTaxID")) {
                getMaster().setString("taxid", setBPID_changed.getString(
                        "SaleTaxID"));
            }

            if (!alwaysTaxed) {
                getDataSetMaster().setBoolean("taxinc", setBPID_changed.
                        getBoolean("saletaxinc"));
                getDataSetMaster().setBoolean("istaxed", setBPID_changed.
                        getBoolean("saleistaxed"));
            } else {
                getDataSetMaster().setBoolean("taxinc", true);
                getDataSetMaster().setBoolean("istaxed", true);
            }

            // Due days and discount days are copied from the customer in every case, with no null
            // check.
            getMaster().setShort("duedays", setBPID_changed.getShort(
                    "ARDueDays"));
            getMaster().setShort("discdays", setBPID_changed.getShort(
                    "ARDiscDays"));
        }

    }

    /**
     * Appends one detail line for each row of pid, or returns at once when pid is null or has no
     * rows; events and the bypass flag are switched off so that the lines are computed directly
     * and the totals once at the end.
     */
    public void addBulkPID(Pid pid) throws Exception{
        short lastbookingdno = 0;
        if (pid == null || pid.getDataSet().getRowCount() < 1) {
            return;
        }
        
        getDataSetMaster().getBoolean("istaxed");

        setBypass(true);
        // The cursor row is saved so that the finally block can return to it after rows are
        // deleted and added.
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);

        try {
            if (pid != null && pid.getDataSet().getRowCount() > 0) {
                String itemid = getDataSetDetail().getString("itemid");
                String jtable_pid = getDataSetDetail().getString("pid");

                // drop the current empty PID-based row before adding the bulk rows
                if (ItemList.getInstance().isItemValid(itemid)) {
                    if (ItemList.getInstance().usePID(itemid) && 
                        (jtable_pid == null || jtable_pid.length() < 1)) {
                        getDataSetDetail().deleteRow();
                    }
                }
            }

            // New lines continue from the last line number: with a last bookingdno of 3 and two
            // pid rows, the lines get 4 and 5 before the final renumbering.
            lastbookingdno = getDetail().getShort_LastRow("bookingdno");

            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                getDataSetDetail(0).setString("bookingno",
                                              getDataSetMaster().getString("bookingno"));
                getDataSetDetail(0).setShort("bookingdno", ++lastbookingdno);
                getDataSetDetail(0).setString("itemid",
                                              pid.getString("itemid"));
                getDataSetDetail(0).setString("itemdesc",
                                              pid.getString("itemdesc"));
                getDataSetDetail(0).setString("pid",
                                              pid.getString("pid"));


                getDataSetDetail(0).setString("unit", pid.getString("unit"));
                getDataSetDetail(0).setString("discexp",
                                              pid.getString("discexp"));
                getDataSetDetail(0).setBigDecimal("qty",
                                                  pid.getBigDecimal("qty"));
                getDataSetDetail(0).setBigDecimal("listprice",
                                                  pid.getBigDecimal("listprice"));

                getDataSetDetail(0).setString("whid", pid.getString("whid"));

                // Listeners are off, so each line's tax, base price, discount and tax are computed
                // here in that order before the row is posted.
                detail.resetItemTax();
                detail.calcItemBaseprice();
                detail.calcItemDisc();
                
                detail.calcItemTax();

                getDataSetDetail(0).post();
            }
            // Numbers are compacted after any deleted row, and the totals are then computed once
            // for all the added lines.
            BLUtil.renumberDetail(this, "bookingdno");
            totalCalc();
        } catch (Exception ex) {
            throw ex;
        } finally {
            // Events, the cursor and the bypass flag are restored even when adding a row fails,
            // and the exception still propagates.
            enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);

            setBypass(false);
        }

    }

    /**
     * Copies the company details, with the city id turned into a city name, onto the master row
     * for printing, and fills dpamt with the down-payment amount stored under this booking number.
     */
    public void initPrint() {
        DataSet drcmp = Cmp.getInstance().getDataSet();
        getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
        getDataSetMaster().setString("cmpownername",
                                          drcmp.getString("ownername"));
        getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
        getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
        getDataSetMaster().setString("cmpcity",
                                          City.getInstance().getCityName(
                drcmp.getString("cityid")));
        getDataSetMaster().setString("cmptaxregno",
                                          drcmp.getString("taxregno"));
        getDataSetMaster().setString("cmpvatregno",
                                          drcmp.getString("vatregno"));
        getDataSetMaster().setDate("cmpvatregdate",
                                          drcmp.getDate("vatregdate"));
        getDataSetMaster().setString("formserno",
                                          drcmp.getString("formserno"));
        
        getDataSetMaster().setBigDecimal("dpamt", getDP(getDataSetMaster().getString("bookingno")));
    }

    /**
     * The DataRow exists only to reach the column definitions of the DP dataset; it applies the
     * same visibility setting, 0, to each listed column, while columns such as dpdate, dpamt,
     * usedamt, dpbal, dppaidno and crcid are left as they are.
     */
    public void initTableDP(DPTransBL s) throws Exception {
        DataRow dr = new DataRow(s.getDataSet());

        dr.getColumn("dpid").setVisible(0);
        dr.getColumn("paidno").setVisible(0);
        dr.getColumn("bpid").setVisible(0);
        dr.getColumn("branchid").setVisible(0);
        dr.getColumn("mtd").setVisible(0);
        dr.getColumn("cashid").setVisible(0);
        dr.getColumn("cashdesc").setVisible(0);
        dr.getColumn("cbgid").setVisible(0);
        dr.getColumn("paidamt").setVisible(0);
        dr.getColumn("note").setVisible(0);
        dr.getColumn("refno").setVisible(0);
        dr.getColumn("excrate").setVisible(0);
        dr.getColumn("fisrate").setVisible(0);
        dr.getColumn("paidcrcid").setVisible(0);
        dr.getColumn("paidexcrate").setVisible(0);
        dr.getColumn("paidfisrate").setVisible(0);
        dr.getColumn("isautogendp").setVisible(0);

    }

    /**
     * Reloads the down payments for the reference number and type, empties dp, and copies the
     * current row of the loaded list into it as one new row; when nothing is found, dp is left
     * empty.
     */
    public void generateDP(String refno, String reftype, DPTransBL dp) throws
            Exception {
        dpTransBLList.loadID(refno, reftype);
        dp.getDataSet().emptyAllRows();
        DataRow dr = new DataRow(dp.getDataSet());
        if (dpTransBLList.getDataSet().getRowCount() > 0) {
            // The text fields refno, note, cashid, cbgid and mtd are copied only when non-empty,
            // so an empty source value leaves the new row's default in place.
            if (dpTransBLList.getDataSet().getString("refno").length() > 0) {
                dr.setString("refno", dpTransBLList.getDataSet().getString(
                        "refno"));
            }
            if (dpTransBLList.getDataSet().getString("note").length() > 0) {
                dr.setString("note", dpTransBLList.getDataSet().getString(
                        "note"));
            }
            if (dpTransBLList.getDataSet().getString("cashid").length() > 0) {
                dr.setString("cashid", dpTransBLList.getDataSet().getString(
                        "cashid"));
            }
            if (dpTransBLList.getDataSet().getString("cbgid").length() > 0) {
                dr.setString("cbgid", dpTransBLList.getDataSet().getString(
                        "cbgid"));
            }
            if (dpTransBLList.getDataSet().getString("mtd").length() > 0) {
                dr.setString("mtd", dpTransBLList.getDataSet().getString(
                        "mtd"));
            }

            // The stored dpid is read as a BigDecimal and stored as a long.
            dr.setLong("dpid", dpTransBLList.getDataSet().getBigDecimal(
                    "dpid").longValue());
            dr.setString("paidno", dpTransBLList.getDataSet().getString(
                    "paidno"));
            dr.setString("dppaidno", dpTransBLList.getDataSet().getString(
                    "dppaidno"));
            dr.setString("bpid", dpTransBLList.getDataSet().getString(
                    "bpid"));
            dr.setString("branchid", dpTransBLList.getDataSet().getString(
                    "branchid"));
            dr.setString("crcid", dpTransBLList.getDataSet().getString(
                    "crcid"));
            dr.setString("paidcrcid", dpTransBLList.getDataSet().getString(
                    "paidcrcid"));

            dr.setDate("dpdate", dpTransBLList.getDataSet().getDate(
                    "dpdate"));
            dr.setBigDecimal("dpamt", dpTransBLList.getDataSet().getBigDecimal(
                    "dpamt"));
            dr.setBigDecimal("usedamt", dpTransBLList.getDataSet().
                             getBigDecimal("usedamt"));
            dr.setBigDecimal("dpbal", dpTransBLList.getDataSet().getBigDecimal(
                    "dpbal"));
            dr.setBigDecimal("paidamt", dpTransBLList.getDataSet().
                             getBigDecimal("paidamt"));

            dr.setBigDecimal("excrate", dpTransBLList.getDataSet().
                             getBigDecimal("excrate"));
            dr.setBigDecimal("fisrate", dpTransBLList.getDataSet().
                             getBigDecimal("fisrate"));
            dr.setBigDecimal("paidexcrate", dpTransBLList.getDataSet().
                             getBigDecimal("paidexcrate"));
            dr.setBigDecimal("paidfisrate", dpTransBLList.getDataSet().
                             getBigDecimal("paidfisrate"));
            dr.setBoolean("isautogendp", dpTransBLList.getDataSet().
                             getBoolean("isautogendp"));

            dp.getDataSet().addRow(dr);
        }

    }

    /**
     * Reopens the booking on the current master row through the stored procedure, and any error
     * reaches the caller.
     */
    public void ReOpen_Booking() throws Exception {
        spBooking_ReOpen.setID(getDataSetMaster().getString("Bookingno"));
        try {
            spBooking_ReOpen.execute();
        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Closes the booking on the current master row in the same way, by its booking number.
     */
    public void Close_Booking() throws Exception {
        spBooking_Close.setID(getDataSetMaster().getString("bookingno"));
        try {
            spBooking_Close.execute();
        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Builds a new query each call, with the id quoted into the SQL, and closes it before
     * returning the refno value read from the result's current row.
     */
    public String getRefNo(String id) {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT refno FROM dp WHERE refno = "
                + BHelp.QuoteSingle(id));
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        sql.toString()));
        qds.open();
        String val = qds.getString("refno");
        qds.close();
        return val;
    }

    /**
     * Returns the rent number recorded against this booking, read from the current row of a query
     * on the rent table.
     */
    public String getRentNo(String bookingno) {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT rentno FROM rent WHERE bookingno = "
                + BHelp.QuoteSingle(bookingno));
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        sql.toString()));
        qds.open();
        String val = qds.getString("rentno");
        qds.close();
        return val;
    }
    
    /**
     * Returns the dpamt of the dp row whose refno matches the id; initPrint uses it with the
     * booking number.
     */
    public BigDecimal getDP(String id) {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT dpamt FROM dp WHERE refno = "
                + BHelp.QuoteSingle(id));
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                        sql.toString()));
        qds.open();
        BigDecimal val = qds.getBigDecimal("dpamt");
        qds.close();
        return val;
    }
}
