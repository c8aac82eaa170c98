/*
 * Keeps one sales order as a BTrans with an SO master and an SOD detail dataset, and keeps its
 * discounts, taxes and totals current as fields change. Both constructors run initSO, which
 * registers the datasets, the stored procedures and two listeners: SoAdapter reacts to master
 * fields and SoDAdapter to detail rows and line fields, and both end in the shared recalculation
 * steps. New fills defaults, and Save validates, renumbers lines and saves while the saving flag
 * on SOD is raised. Bulk fills (addBulkPID, importMemorized) set bypass and turn dataset events
 * off, write every row, then run totalCalc once. GenerateDeO splits the lines into a list of
 * delivery order transactions on a date schedule.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.util.memorized.MemorizedCopy;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.slf4j.LoggerFactory;

/**
 * Through the rate and currency interfaces this object serves SOD: initSO passes it to
 * sod.setRateGetter and sod.setCrcListener, so line calculations read excrate, fisrate and crcid
 * from this master.
 */
public class SOTrans extends BTrans implements SaveSetter,
        CurrencyRateGetter, CrcChangeAdapter, MemorizedObject, MemorizedSubject {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(SOTrans.class);
    short sodno = 0;
    /**
     * Table and column names used for line numbering, validation, the detail sort order set in
     * initSO and the memorize calls, where SO is passed as the table name.
     */
    static final String SO = "so";
    static final String SOD = "sod";
    static final String SONO = "sono";
    static final String SODNO = "sodno";
    static final String SODATE = "sodate";
    /**
     * The master and detail objects. initSO registers them with BTrans, so getDataSetMaster and
     * getDataSetDetail work on their datasets.
     */
    SO so = new SO();
    protected SOD sod = new SOD();
    protected TransactionCalculator tc = new TransactionCalculator();
    protected boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
    private String custid;
    private String unit;
    /**
     * One adapter instance of each kind is created per transaction, and initSO registers it on
     * many properties.
     */
    SoDAdapter sodAdapter = new SoDAdapter();
    SoAdapter soAdapter = new SoAdapter();
    /**
     * Holds the customer row from BPList after the last custid change. When it is null,
     * CustID_Changed copies no customer terms.
     */
    DataRow setBPID_changed = null;
    BigDecimal cost = BigDecimal.ZERO;
    BigDecimal totalnett = BigDecimal.ZERO;
    BigDecimal disc2amt = BigDecimal.ZERO;
    boolean inAuth = false;
    /**
     * When true, CustID_Changed forces taxinc and istaxed to true, and the value is mirrored into
     * the master's _xt column.
     */
    boolean alwaysTaxed = false;
    /**
     * Both are built in initSO, each taking the order number as its single _SONo parameter.
     */
    BProcSimple spSO_ReOpen;
    BProcSimple spSO_Close;
    LocaleInstance l = LocaleInstance.getInstance();
    private String OBJID;
    /**
     * Form state recorded through setState. checkIsLocked compares it with BdbState.STATE_EDIT.
     */
    private BdbState state = new BdbState();
    /**
     * Read once when the class loads and passed as the rounding argument to every discount,
     * subtotal and total step, along with 4 and BLUtil.MC_FOUR.
     */
    static final int ROUND = Reg.getInstance().getValueInt("ROUND");

    /**
     * Selects which history dataset getHistoricalDataSet returns.
     */
    public static enum HIST_TYPE {

        SODEO, SODELI, SOSALE
    }
    /**
     * History lists for this order, each loaded in LoadID with a filter on the order's sono.
     */
    SODeO soDeo = new SODeO();
    SODeli soDeli = new SODeli();
    SOSale soSale = new SOSale();

    /**
     * Uses "SO" as the transaction id. The other constructor takes the id from its caller.
     */
    public SOTrans() {
        super(DM.getDM(), "SO", "sono", "Penjualan");
        initSO();
    }

    public SOTrans(String noid) {
        super(DM.getDM(), noid, "sono", "Penjualan");
        initSO();
    }

    public BigDecimal getCost() {
        return cost;
    }

    /**
     * Run by SoAdapter when custid changes. It first passes the new customer to SOD, then copies
     * that customer's currency, sales rep, terms, tax id, tax flags, due and discount days, early
     * discount and late charge into the master. When saletermtype is null, termtype falls back to
     * the registry value SALETERMTYPE. A null srepid or SaleTaxID leaves the current master value
     * in place.
     */
    protected void CustID_Changed() {
        sod.setBPID(getMaster().getString("custid"));
        setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("custid"));
        if (setBPID_changed != null) {
            getDataSetMaster().setString("crcid",
                    BPAccList.getInstance().getCrcID(getMaster().getString("custid")));
            if (!setBPID_changed.isNull("SRepID")) {
                getDataSetMaster().setString("srepid",
                        setBPID_changed.getString("SRepID"));
            }
            if (!setBPID_changed.isNull("saletermtype")) {
                getMaster().setString("termtype",
                        setBPID_changed.getString("saletermtype"));
            } else {
                getMaster().setString("termtype",
                        Reg.getInstance().getValueString("SALETERMTYPE"));
            }
            if (!setBPID_changed.isNull("SaleTaxID")) {
                getMaster().setString("taxid",
                        setBPID_changed.getString("SaleTaxID"));
            }
            // The customer's own saletaxinc and saleistaxed apply only when alwaysTaxed is off.
            if (!alwaysTaxed) {
                getDataSetMaster().setBoolean("taxinc",
                        setBPID_changed.getBoolean("saletaxinc"));
                getDataSetMaster().setBoolean("istaxed",
                        setBPID_changed.getBoolean("saleistaxed"));
            } else {
                getDataSetMaster().setBoolean("taxinc", true);
                getDataSetMaster().setBoolean("istaxed", true);
            }
            getMaster().setShort("duedays",
                    setBPID_changed.getShort("ARDueDays"));
            getMaster().setShort("discdays",
                    setBPID_changed.getShort("ARDiscDays"));
            getMaster().setString("earlydisc",
                    setBPID_changed.getString("AREarlyDisc"));
            getMaster().setString("latecharge",
                    setBPID_changed.getString("ARLateCharge"));
        }
        // Repeated outside the null check so that alwaysTaxed forces both flags even when BPList
        // returns no row for the customer.
        if (alwaysTaxed) {
            getDataSetMaster().setBoolean("taxinc", true);
            getDataSetMaster().setBoolean("istaxed", true);
        }
    }

    /**
     * Checks every detail row without stopping early, so the result is true if any row lacks
     * reqdate and false when the detail is empty. The cursor is left on the last row it visited.
     */
    public boolean isNullReqDate() {
        boolean status = false;
        for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
            getDataSetDetail().goToRow(i);
            if (getDataSetDetail().isNull("reqdate")) {
                status = true;
            }
        }
        return status;
    }

    @Override
    public void New() {
        super.New();
        New_SetDefaultValues();
    }

    /**
     * custid is written after the defaults, so it replaces the customer that getLastCust supplied.
     */
    public void New(String custid) {
        New();
        New_SetDefaultValues();
        getDataSetMaster().setString("custid", custid);
    }

    /**
     * Copies company data from the Cmp dataset into the master's print columns. The city name is
     * found from cityid through City rather than copied.
     */
    public void initPrint() {
        DataSet drcmp = Cmp.getInstance().getDataSet();
        getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
        getDataSetMaster().setString("cmpownername",
                drcmp.getString("ownername"));
        getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
        getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
        getDataSetMaster().setString("cmpcity",
                City.getInstance().getCityName(drcmp.getString("cityid")));
        getDataSetMaster().setString("cmptaxregno", drcmp.getString("taxregno"));
        getDataSetMaster().setString("cmpvatregno", drcmp.getString("vatregno"));
        getDataSetMaster().setDate("cmpvatregdate",
                drcmp.getDate("vatregdate"));
        getDataSetMaster().setString("formserno", drcmp.getString("formserno"));
    }

    /**
     * Order matters here: custid is set from getLastCust before istaxed is read from BPList for
     * that customer. sono gets the literal AUTO, which passes validate_SO's non-empty sono check,
     * and the period comes from Per's active period.
     */
    public void New_SetDefaultValues() {
        getDataSetMaster().setString("sono", "AUTO");
        getDataSetMaster().setBoolean("active", true);
        getDataSetMaster().setDate("sodate",
                com.galdenix.lib.BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("reftype", "PO");
        getDataSetMaster().setString("whid",
                Reg.getInstance().getValueString("WHSALE"));
        getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        getDataSetMaster().setString("custid", getLastCust());
        getDataSetMaster().setString("perid",
                Per.getInstance().getPeriodeActive());
        getDataSetMaster().setString("crcid", Crc.getInstance().getCrcID_Default());
        getDataSetMaster().setBoolean("_xt", this.alwaysTaxed);
        getDataSetMaster().setBoolean("istaxed",
                BPList.getInstance().getSaleIsTaxed(getDataSetMaster().getString("custid")));
        getDataSetMaster().setBoolean("taxinc", false);
    }

    @Override
    public void Save() throws Exception {
        try {
            validate_SO();
            getDataSetMaster()
                    .setString("updby", SecMgr.getSecMgr().getUserID());
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            BLUtil.renumberDetail(this, SODNO);
            setSaving(true);
            super.Save();
            setLastCust(getDataSetMaster().getString("custid"));
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        } finally {
            setSaving(false);
        }
    }

    /**
     * Returns whether the document may be edited. It is true when the master has no isLocked
     * column, and false only when the document is locked, the state is edit, and OBJID lacks the
     * UNLOCK right.
     */
    public boolean checkIsLocked() {
        boolean status = true;
        // hasColumn returns null when the master has no isLocked column, so such datasets are
        // never treated as locked.
        if (getDataSetMaster().hasColumn("isLocked") == null) {
            return true;
        } else {
            // a locked document in the edit state may only be changed with the UNLOCK right
            if (getDataSetMaster().getBoolean("isLocked")
                    && state.getState() == BdbState.STATE_EDIT) {
                // The right is looked up for the OBJID given to setOBJID, so setOBJID has to be
                // called before this check means anything.
                if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return status;
    }

    /**
     * Object id for the rights checks in checkIsLocked (UNLOCK) and checkAuthDraft (DRAFT).
     */
    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    /**
     * Stores the form state that checkIsLocked reads. Only BdbState.STATE_EDIT changes the outcome
     * there.
     */
    public void setState(int StateType) {
        state.setState(StateType);
    }

    /**
     * Runs spSO_ReOpen for the current master's order number. Any exception from the procedure
     * reaches the caller unchanged.
     */
    public void ReOpen_SO() throws Exception {
        spSO_ReOpen.setID(getDataSetMaster().getString("SONo"));
        try {
            spSO_ReOpen.execute();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Runs spSO_Close for the current master's order number. Failures propagate as in ReOpen_SO.
     */
    public void Close_SO() throws Exception {
        spSO_Close.setID(getDataSetMaster().getString("SONo"));
        try {
            spSO_Close.execute();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * After getDetail().New(), getRow() points at the new row, so sodno is its zero-based position
     * plus one. A row at index 3 gets sodno 4.
     */
    public void detailNew() {
        getDetail().New();
        getDataSetDetail().setString(SONO,
                getDataSetMaster().getString(SONO));
        getDataSetDetail().setShort(SODNO, (short) (getDataSetDetail().getRow() + 1));
    }

    /**
     * Same as detailNew, but also sets the item and the registry's WHSALE warehouse on the new
     * line.
     */
    public void detailNew(String itemid) {
        getDetail().New();
        getDataSetDetail().setString("itemid", itemid);
        getDataSetDetail().setString("whid",
                Reg.getInstance().getValueString("WHSALE"));
        getDataSetDetail().setString(SONO,
                getDataSetMaster().getString(SONO));
        getDataSetDetail().setShort(SODNO, (short) (getDataSetDetail().getRow() + 1));
    }

    /**
     * Recalculate all datas.
     */
    protected void totalCalc() {
        // The steps depend on each other's results: the master discount is computed first and
        // spread to lines as the second discount, then every line's tax is reset, and only then
        // are the subtotal and total summed. Every step gets the same 4, MC_FOUR and ROUND
        // arguments.
        super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        sod.resetAllTax(true);
        super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
        super.totalCalc(4, BLUtil.MC_FOUR, ROUND);
    }

    /**
     * Add bulk pid to detail dataset.
     * @param pid Pid
     */
    public void addBulkPID(Pid pid) throws Exception {
        // Replaces an empty placeholder line by default.
        addBulkPID(pid, true);
    }

    /**
     * With deleteOldRow false the current placeholder row is kept and the PID rows are appended.
     */
    public void addBulkPID(Pid pid, boolean deleteOldRow) throws Exception {
        // A null or empty selection returns before bypass or events are touched, so nothing needs
        // restoring.
        if (pid == null || pid.getDataSet().getRowCount() < 1) {
            return;
        }
        getDataSetMaster().getBoolean("istaxed");
        // Bypass makes SoDAdapter.dataChanged ignore the new rows, and events are switched off so
        // listeners do not recalculate after each field. The finally block restores both, along
        // with the cursor position.
        setBypass(true);
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        try {
            //cek sudah ada isi atau belum
            if (pid != null && pid.getDataSet().getRowCount() > 0) {
                String itemid = getDataSetDetail().getString("itemid");
                String jtable_pid = getDataSetDetail().getString("pid");
                //kalo iditemnya valid dan usepid, hapus kosongannya
                if (deleteOldRow && ItemList.getInstance().isItemValid(itemid)
                        && ItemList.getInstance().usePID(itemid)
                        && (jtable_pid == null || jtable_pid.length() < 1)) {
                    getDataSetDetail().deleteRow();
                }
            }
            // New lines are numbered after the last existing sodno by pre-increment. If the last
            // row has sodno 5, three PID rows get 6, 7 and 8.
            lastsodno = getDetail().getShort_LastRow("sodno");

            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                getDataSetDetail(0).setString(SONO,
                        getDataSetMaster().getString(SONO));
                getDataSetDetail(0).setShort(SODNO,
                        ++lastsodno);
                getDataSetDetail(0).setString("itemid",
                        pid.getString("itemid"));
                getDataSetDetail(0).setString("itemdesc",
                        pid.getString("itemdesc"));
                getDataSetDetail(0).setString("pid", pid.getString("pid"));
                getDataSetDetail(0).setString("unit", pid.getString("unit"));
                getDataSetDetail(0).setString("discexp",
                        pid.getString("discexp"));
                getDataSetDetail(0).setBigDecimal("qty",
                        pid.getBigDecimal("qty"));
                getDataSetDetail(0).setBigDecimal("listprice",
                        pid.getBigDecimal("listprice"));
                getDataSetDetail(0).setString("whid", pid.getString("whid"));
                // With events off, each line runs its own price, discount and tax steps in this
                // fixed order before it is posted.
                sod.resetItemTax();
                sod.calcItemBaseprice();
                sod.calcItemDisc();
                sod.calcItemTax();
                getDataSetDetail(0).post();
            }
            // The order totals are computed once after all lines are posted, instead of once per
            // line.
            totalCalc();
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
            setBypass(false);
        }
    }

    protected void setPrice() {
        // Queries the customer's prclvlid from bp, using a custid quoted with BHelp.QuoteSingle.
        // The query runs on the DM database.
        custid = so.getString("custid");
        QueryDataSet dslvl = new QueryDataSet();
        String sql = "select prclvlid from bp where bpid=" + BHelp.QuoteSingle(custid);
        dslvl.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql));
        dslvl.executeQuery();
    }

    public void validate_SO() throws Exception {
        // Checks run in a fixed order and the first failure throws its localized message: a blank
        // last line is dropped, then sono, sodate, custid, crcid and line count are checked, then
        // per-line item rules when BL_ITEMCHECK is on, and finally the two rates. Events are off
        // during the checks and the cursor returns to its original row in the finally block.
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        try {
            getDataSetDetail().last();
            // A trailing line without an item is removed before lines are counted, so an order
            // whose only line is blank fails with ex.notransaction.
            if (getDataSetDetail().isNull("itemid")
                    || getDataSetDetail().getString("itemid").length() == 0) {
                getDataSetDetail().emptyRow();
            }
            if (getDataSetMaster().isNull(SONO)
                    || getDataSetMaster().getString(SONO).length() == 0) {
                throw new Exception(getResourcesBL("ex.sono"));
            }
            if (getDataSetMaster().isNull(SODATE)
                    || getDataSetMaster().getDate(SODATE).toString().length() == 0) {

                throw new Exception(getResourcesBL("ex.sodate"));
            }
            if (getDataSetMaster().isNull("custid")
                    || getDataSetMaster().getString("custid").length() == 0) {
                throw new Exception(getResourcesBL("ex.custid"));
            }
            if (getDataSetMaster().isNull("crcid")
                    || getDataSetMaster().getString("crcid").length() == 0) {
                throw new Exception(getResourcesBL("ex.crcid"));
            }
            if (getDataSetDetail().getRowCount() <= 0) {
                throw new Exception(getResourcesBL("ex.notransaction"));
            }

            boolean isUsePID = false;
            boolean SOUsePID = false;
            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
                // Messages report the line as i + 1, a one-based number boxed as Long. A zero qty
                // on the third row is reported with that row's itemid and 3.
                for (long i = 0; i < getDataSetDetail().getRowCount(); i++) {
                    getDataSetDetail().goToRow(i);
                    String itemid = getDataSetDetail().getString("itemid");
                    isUsePID = ItemList.getInstance().getUsePID(itemid);
                    SOUsePID = ItemList.getInstance().getSOUsePID(itemid);
                    if (getDataSetDetail().isNull("itemid")
                            || getDataSetDetail().getString("itemid").length() == 0) {
                        getDataSetDetail().emptyRow();
                    }
                    // A quantity of zero or less is rejected.
                    if (getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
                        throw new Exception(String.format(getResourcesBL("ex.qtyiszerominus"),
                                getDataSetDetail().getString("itemid"),
                                (Long) (i + 1)));
                    }
                    String pid = getDataSetDetail().getString("pid");
                    // When PID_ENABLED is on, a line needs a pid if its item is flagged by
                    // getSOUsePID.
                    if (SOUsePID
                            && (pid == null || pid.length() < 1)
                            && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                        throw new Exception(String.format(
                                getResourcesBL("ex.pidenabledandnull"), itemid, (Long) (i + 1)));
                    }
                    // When PID_ENABLED is on, a pid is refused on items that getUsePID does not
                    // allow. This is a different flag from the one checked just above.
                    if (!isUsePID && pid != null && pid.length() > 0
                            && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                        throw new Exception(String.format(
                                getResourcesBL("ex.notusepid"),
                                itemid, (Long) (i + 1)));
                    }
                    // Every line's item must be saleable according to ItemList.isSale.
                    if (!ItemList.getInstance().isSale(itemid)) {
                        throw new Exception(String.format(
                                getResourcesBL("ex.notforsale"),
                                itemid, (Long) (i + 1)));
                    }
                }
            }
            // Both rates have to be nonzero, since SOD reads them through getExcRate and
            // getFisRate.
            if (getDataSetMaster().getBigDecimal("fisrate").compareTo(BigDecimal.ZERO) == 0
                    || getDataSetMaster().getBigDecimal("excrate").compareTo(BigDecimal.ZERO) == 0) {
                throw new Exception(getResourcesBL("ex.excrateandfisratezero"));
            }
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
        }
    }

    public ArrayList<DeOTrans> GenerateDeO(final int DeoType,
            final int DeoTypeVal, final Date start, Time athour,
            final int TypeQty, final BigDecimal qty) {
        // Each pass builds one DeOTrans dated cal, copies the header fields, links it to this sono
        // through a detail(1) row, and adds lines from this order's detail according to TypeQty. A
        // pass that adds no line leaves loop false, so that DeO is dropped and generation ends. A
        // TypeQty outside 1 to 3 therefore gives an empty list. DeoType then moves cal forward: 1
        // by one day, 2 to weekday DeoTypeVal or a week on, 3 one month on, and any other value
        // not at all.
        int bookmark = getDataSetDetail().getRow();
        getDataSetDetail().enableDataSetEvents(false);
        String sono = getDataSetMaster().getString(SONO);
        GregorianCalendar cal = new GregorianCalendar();
        ArrayList<DeOTrans> deO_ret = new ArrayList<DeOTrans>();
        boolean loop = true;
        cal.setTime(start);
        // Integer part of qty. Only TypeQty 2 uses it, as the number of deliveries.
        int maxGenerate = qty.intValue();
        int generate = 0;
        while (loop) {
            deO_ret.add(new DeOTrans());
            deO_ret.get(generate).New();
            deO_ret.get(generate).getDataSetMaster().setDate("deodate",
                    new java.sql.Date(cal.getTime().getTime()));
            deO_ret.get(generate).getDataSetMaster().setString("custid",
                    getDataSetMaster().getString("custid"));
            deO_ret.get(generate).getDataSetMaster().setBoolean("istaxed",
                    getDataSetMaster().getBoolean("istaxed"));
            deO_ret.get(generate).getDataSetMaster().setBoolean("taxinc",
                    getDataSetMaster().getBoolean("taxinc"));
            deO_ret.get(generate).getDataSetMaster().setString("termtype",
                    getDataSetMaster().getString("termtype"));
            // duedays is copied only for the R term type.
            if (getDataSetMaster().getString("termtype").equalsIgnoreCase("R")) {
                deO_ret.get(generate).getDataSetMaster().setShort("duedays",
                        getDataSetMaster().getShort("duedays"));
            }
            if (!getDataSetMaster().isNull("discexp")
                    && getDataSetMaster().getString("discexp").length() > 0) {
                deO_ret.get(generate).getDataSetMaster().setString("discexp",
                        getDataSetMaster().getString("discexp"));
            }
            if (!getDataSetMaster().isNull("freight")) {
                deO_ret.get(generate).getDataSetMaster().setBigDecimal("freight",
                        getDataSetMaster().getBigDecimal("freight"));
            }
            // The detail(1) row ties this delivery order to the source sono under the deono the
            // new DeOTrans carries.
            deO_ret.get(generate).getDetail(1).New();
            deO_ret.get(generate).getDataSetDetail(1).setString(SONO, sono);
            deO_ret.get(generate).getDataSetDetail(1).setString("deono",
                    deO_ret.get(generate).getDataSetMaster().getString("deono"));
            loop = false;
            for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
                getDataSetDetail().goToRow(i);
                ((DeOD) deO_ret.get(generate).getDetail(0)).setDataChange(true);
                BigDecimal tmpQty = getDataSetDetail().getBigDecimal("qty");
                BigDecimal QtyDetail = BigDecimal.ZERO;
                switch (TypeQty) {
                    case 1:
                        // TypeQty 1: qty is a fixed amount per delivery. The remainder after the
                        // earlier deliveries goes out in pieces of at most qty. A line of 25 with
                        // qty 10 gives 10, 10 and 5, and the fourth pass finds nothing left.
                        tmpQty = tmpQty.subtract(qty.multiply(BigDecimal.valueOf(generate)));
                        if (tmpQty.compareTo(BigDecimal.ZERO) > 0) {
                            loop = true;
                            // The last delivery takes only what remains, so the line's total is
                            // never exceeded.
                            if (tmpQty.compareTo(qty) < 0) {
                                QtyDetail = tmpQty;
                            } else {
                                QtyDetail = qty;
                            }
                            deO_ret.get(generate).getDetail(0).New();
                            deO_ret.get(generate).getDataSetDetail(0).setString("deono",
                                    deO_ret.get(generate).getDataSetMaster().getString("deono"));
                            // deodno is the new row's position in the DeO detail plus one.
                            deO_ret.get(generate).getDataSetDetail(0).setShort("deodno",
                                    (short) (deO_ret.get(generate).getDataSetDetail(0).getRow() + 1));
                            deO_ret.get(generate).getDataSetDetail(0).setBigDecimal("qty",
                                    QtyDetail);
                            deO_ret.get(generate).getDataSetDetail(0).setString(SONO, sono);
                            insertDeOD(deO_ret.get(generate).getDataSetDetail(0),
                                    getDataSetDetail());
                            deO_ret.get(generate).getDetail(0).getDataSet().post();
                        }
                        break;
                    case 2:
                        // TypeQty 2: qty is the number of deliveries. Each gets the truncated line
                        // qty divided by qty, and the last also gets the leftover. A line of 10
                        // with qty 3 gives 3, 3 and then 10 - 3*3 + 3 = 4.
                        loop = true;
                        QtyDetail = new BigDecimal(
                                tmpQty.divide(qty, BLUtil.MC_FOUR).intValue());
                        if (maxGenerate <= generate + 1) {
                            tmpQty = tmpQty.subtract(
                                    QtyDetail.multiply(BigDecimal.valueOf(generate + 1)));
                            QtyDetail = QtyDetail.add(tmpQty);
                        }
                        deO_ret.get(generate).getDetail(0).New();
                        deO_ret.get(generate).getDataSetDetail(0).setString("deono",
                                deO_ret.get(generate).getDataSetMaster().getString("deono"));
                        deO_ret.get(generate).getDataSetDetail(0).setShort("deodno",
                                (short) (deO_ret.get(generate).getDataSetDetail(0).getRow() + 1));
                        deO_ret.get(generate).getDataSetDetail(0).setBigDecimal("qty",
                                QtyDetail);
                        deO_ret.get(generate).getDataSetDetail(0).setString(SONO, sono);
                        insertDeOD(deO_ret.get(generate).getDataSetDetail(0),
                                getDataSetDetail());
                        deO_ret.get(generate).getDetail(0).getDataSet().post();
                        break;
                    case 3:
                        // TypeQty 3: delivery number generate takes only detail row generate, at
                        // its full qty. Once generate reaches the row count no row matches, the
                        // pass stays empty and the loop ends.
                        if (i == generate) {
                            loop = true;
                            deO_ret.get(generate).getDetail(0).New();
                            deO_ret.get(generate).getDataSetDetail(0).setString("deono",
                                    deO_ret.get(generate).getDataSetMaster().getString("deono"));
                            deO_ret.get(generate).getDataSetDetail(0).setShort("deodno",
                                    (short) (deO_ret.get(generate).getDataSetDetail(0).getRow() + 1));
                            deO_ret.get(generate).getDataSetDetail(0).setBigDecimal("qty",
                                    getDataSetDetail().getBigDecimal("qty"));
                            deO_ret.get(generate).getDataSetDetail(0).setString(SONO, sono);
                            insertDeOD(deO_ret.get(generate).getDataSetDetail(0),
                                    getDataSetDetail());
                            deO_ret.get(generate).getDetail(0).getDataSet().post();
                        } else if (generate > getDataSetDetail().getRowCount()) {
                            loop = false;
                        }
                        break;
                }
                ((DeOD) deO_ret.get(generate).getDetail(0)).setDataChange(false);
            }
            if (!loop) {
                // The DeO built in this pass has no lines, so it is removed before the loop exits.
                deO_ret.remove(generate);
            }
            // TypeQty 2 stops after exactly maxGenerate deliveries. The other types stop only
            // through an empty pass.
            if (maxGenerate <= ++generate && TypeQty == 2) {
                loop = false;
            }
            switch (DeoType) {
                case 1:
                    cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
                    break;
                case 2:
                    // Calendar.set on DAY_OF_WEEK moves to that weekday within the current
                    // calendar week. Once on it, later passes add seven days.
                    if (cal.get(Calendar.DAY_OF_WEEK) != DeoTypeVal) {
                        cal.set(Calendar.DAY_OF_WEEK, DeoTypeVal);
                    } else {
                        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 7);
                    }
                    break;
                case 3:
                    // The day is reset to the start date's day of month. With GregorianCalendar's
                    // default lenient mode, a day beyond the month's length rolls into the
                    // following month.
                    cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                    cal.set(Calendar.DAY_OF_MONTH, start.getDate());
                    break;
            }
        }
        getDataSetDetail().enableDataSetEvents(true);
        getDataSetDetail().goToRow(bookmark);
        return (deO_ret);
    }

    private void insertDeOD(DataSet dest, DataSet source) {
        // Text fields are copied only when set, so the DeO line keeps its own values for null
        // columns. Amounts, conv, qtyx and sodno are always copied, and sodno points the delivery
        // line back to its order line.
        if (!source.isNull("whid")) {
            dest.setString("whid", source.getString("whid"));
        }
        if (!source.isNull("itemid")) {
            dest.setString("itemid", source.getString("itemid"));
        }
        if (!source.isNull("itemdesc")) {
            dest.setString("itemdesc", source.getString("itemdesc"));
        }
        if (!source.isNull("pid")) {
            dest.setString("pid", source.getString("pid"));
        }
        if (!source.isNull("unit")) {
            dest.setString("unit", source.getString("unit"));
        }
        dest.setBigDecimal("conv", source.getBigDecimal("conv"));
        dest.setBigDecimal("qtyx", source.getBigDecimal("qtyx"));
        dest.setBigDecimal("cost", source.getBigDecimal("cost"));
        dest.setBigDecimal("listprice", source.getBigDecimal("listprice"));
        dest.setBigDecimal("baseprice", source.getBigDecimal("baseprice"));
        if (!source.isNull("discexp")) {
            dest.setString("discexp", source.getString("discexp"));
        }
        dest.setBigDecimal("discamt", source.getBigDecimal("discamt"));
        dest.setBigDecimal("disc2amt", source.getBigDecimal("disc2amt"));
        if (!source.isNull("taxid")) {
            dest.setString("taxid", source.getString("taxid"));
        }
        dest.setBigDecimal("taxamt", source.getBigDecimal("taxamt"));
        if (!source.isNull("deptid")) {
            dest.setString("deptid", source.getString("deptid"));
        }
        if (!source.isNull("prjid")) {
            dest.setString("prjid", source.getString("prjid"));
        }
        dest.setShort("sodno", source.getShort("sodno"));
    }

    @Override
    public void LoadID(String id) throws Exception {
        // After the base load, SOD gets the loaded tax flags, then the three history lists load by
        // sono. A failure in DPList or DPTransBLList is only logged, so the order stays loaded.
        super.LoadID(id);
        sod.setTaxed(getDataSetMaster().getBoolean("istaxed"));
        sod.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        soDeo.Load("sono=" + BHelp.QuoteSingle(id));
        soDeli.Load("sono=" + BHelp.QuoteSingle(id));
        soSale.Load("sono=" + BHelp.QuoteSingle(id));
        try {
            dpList.loadID(id);
            dpTransBLList.loadID(id, "SO");
        } catch (Exception ex) {
            logger.error(getResourcesBL("ex.loaddp"), ex);
        }
    }

    public DataSet getHistoricalDataSet(HIST_TYPE hisType) {
        // A null hisType matches no branch and returns null.
        if (hisType == HIST_TYPE.SODEO) {
            return soDeo.getDataSet();
        } else if (hisType == HIST_TYPE.SODELI) {
            return soDeli.getDataSet();
        } else if (hisType == HIST_TYPE.SOSALE) {
            return soSale.getDataSet();
        } else {
            return null;
        }
    }

    private void initSO() {
        // Master and detail have to be registered first, because the listeners and sort order
        // below act on their datasets. Detail row events and the listed SOD properties go to
        // sodAdapter, the listed SO properties go to soAdapter, and SOD reads rates and currency
        // from this object.
        setMaster(so);
        addDetail(sod);
        setspNew(new spSO_New());
        setspVoid(new spSO_Void());
        setspLog(new spLogTrans_New());
        setRefType("SO");
        setCrtBy(SecMgr.getSecMgr().getUserID());
        spSO_ReOpen = new BProcSimple(DM.getDM(),
                "spSO_ReOpen", "_SONo");
        spSO_Close = new BProcSimple(DM.getDM(),
                "spSO_Close", "_SONo");
        getDataSetDetail().addDataChangeListener(sodAdapter);
        sod.setRateGetter(this);
        sod.addPropertyChangeListener("itemid", sodAdapter);
        sod.addPropertyChangeListener("unit", sodAdapter);
        sod.addPropertyChangeListener("qty", sodAdapter);
        sod.addPropertyChangeListener("listprice", sodAdapter);
        sod.addPropertyChangeListener("discexp", sodAdapter);
        sod.addPropertyChangeListener("subtotal", sodAdapter);
        sod.addPropertyChangeListener("taxamt", sodAdapter);
        sod.addPropertyChangeListener("resetmaster", sodAdapter);
        sod.addPropertyChangeListener("basesubtotal", sodAdapter);
        sod.addPropertyChangeListener("basetotaltaxamt", sodAdapter);
        sod.addPropertyChangeListener("basftotaltaxamt", sodAdapter);
        sod.addPropertyChangeListener("taxid", sodAdapter);
        sod.setCrcListener(this);
        so.addPropertyChangeListener("custid", soAdapter);
        so.addPropertyChangeListener("istaxed", soAdapter);
        so.addPropertyChangeListener("taxinc", soAdapter);
        so.addPropertyChangeListener("resetTax", soAdapter);
        so.addPropertyChangeListener("freight", soAdapter);
        so.addPropertyChangeListener("discexp", soAdapter);
        so.addPropertyChangeListener("crcid", soAdapter);
        so.addPropertyChangeListener("excrate", soAdapter);
        so.addPropertyChangeListener("fisrate", soAdapter);
        sod.setOrderBy(String.format("%s,%s", SONO, SODNO));
    }

    /**
     * Also writes _xt on the current master row, so a master row has to exist when this is called.
     */
    public void setAlwaysTaxed(boolean b) {
        this.alwaysTaxed = b;
        this.getDataSetMaster().setBoolean("_xt", b);
    }

    public boolean getAlwaysTaxed(boolean b) {
        return this.alwaysTaxed;
    }

    /**
     * Renumbers sodno of all detail rows sequentially.
     */
    public void reOrderDetail() {
        // Assigns each row its position plus one and returns to the original row. Rows numbered 1,
        // 4 and 7 become 1, 2 and 3.
        int bookmark = getDataSetDetail().getRow();
        try {
            for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
                getDataSetDetail().goToRow(i);
                getDataSetDetail().setShort("sodno", (short) (i + 1));
            }
        } finally {
            getDataSetDetail().goToRow(bookmark);
        }
    }

    /**
     * Chooses the warehouse for new lines in priority order: lastWHID if non-empty, then the local
     * WhID setting, then the registry WHSALE. Each of the last two is used only if WhList for the
     * current user matches it, and the result is null when neither matches.
     */
    private String getWHID() {
        if (getLastWHID() != null && getLastWHID().length() > 0) {
            return getLastWHID();
        }
        String whid_default = LocalSetting.getInstance().getString("WhID");
        if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
            whid_default = LocalSetting.getInstance().getString("WhID");
        } else {
            if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHSALE"))) {
                whid_default = Reg.getInstance().getValueString("WHSALE");
            } else {
                whid_default = null;
            }
        }
        return whid_default;
    }

    /**
     * Set by the caller. When non-empty, getWHID prefers it over every default.
     */
    public String getLastWHID() {
        return this.lastWHID;
    }

    public void setLastWHID(String whid) {
        this.lastWHID = whid;
    }

    /**
     * Falls back to the registry CUST_DEFAULT while no customer has been saved through this
     * instance.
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
    /**
     * Running line counter used by addBulkPID, seeded from the last detail row.
     */
    short lastsodno = 0;
    private String lastWHID;
    /**
     * User id read once at construction. getWHID passes it to WhList.
     */
    private String usrid = SecMgr.getSecMgr().getUserID();
    private String lastCust = "";
    /**
     * Both lists work in SO_DP mode and are loaded by LoadID.
     */
    private DPList dpList = new DPList(DPList.DP_MODE.SO_DP);
    private DPTransBLList dpTransBLList = new DPTransBLList(DPTransBLList.DP_MODE.SO_DP);
    /**
     * Runs the memorize and unmemorize updates for this order.
     */
    private SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();

    /**
     * Maps master field changes to recalculations. A changed discexp recomputes the master
     * discount, spreads it to the lines and recalculates all line taxes. A currency or rate change
     * reruns totalCalc.
     */
    class SoAdapter implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            if ("discexp".equalsIgnoreCase(propertyName)) {
                calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                sod.recalcAllTax();
            } else if ("custid".equalsIgnoreCase(propertyName)) {
                CustID_Changed();
            } else if ("istaxed".equalsIgnoreCase(propertyName)) {
                sod.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(propertyName)) {
                // A tax-inclusive switch changes how discounts and taxes interact, so when the
                // master has a discount the taxes are reset and both discounts are recomputed.
                sod.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
                if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
                    sod.resetAllTax(true);
                    calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                    calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                }
            } else if ("resettax".equalsIgnoreCase(propertyName)) {
                // Matched case-insensitively, so the resetTax property registered in initSO
                // arrives here.
                sod.resetAllTax(true);
            } else if ("crcid".equalsIgnoreCase(propertyName)
                    || "excrate".equalsIgnoreCase(propertyName)
                    || "fisrate".equalsIgnoreCase(propertyName)) {
                totalCalc();
            }
        }
    }

    /**
     * Handles detail row events and line property changes coming from SOD.
     */
    class SoDAdapter implements DataChangeListener, PropertyChangeListener {

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Bulk fills set bypass, so their row adds and deletes do not trigger the handling
            // below.
            if (isBypass()) {
                return;
            }
            // A deleted row recalculates totals. An added row that has no sono yet
            // gets the master sono, the next sodno and a warehouse.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                totalCalc();
            }
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                if (getDataSetDetail().isNull(SONO)) {
                    getDetail().setString(SONO,
                            getMaster().getString(SONO));
                    getDetail().setShort(SODNO, (short) (getDataSetDetail().getRow() + 1));
                    // The warehouse comes from getWHID and may be null when no default matches.
                    getDetail().setString("whid", getWHID());
                }
            }
        }

        /**
         * Nothing is done when a row is posted.
         */
        public void postRow(DataChangeEvent dataChangeEvent)
                throws Exception {
        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            // These line inputs can change a line's price, discount or tax, so totalCalc is rerun
            // in full.
            if ("subtotal".equalsIgnoreCase(propertyName) || "qty".equalsIgnoreCase(propertyName)
                    || "listprice".equalsIgnoreCase(propertyName) || "unit".equalsIgnoreCase(propertyName)
                    || "itemid".equalsIgnoreCase(propertyName) || "discexp".equalsIgnoreCase(propertyName)) {
                totalCalc();
            } else if ("taxamt".equalsIgnoreCase(propertyName)) {
                // Tax and base amounts pass their old and new values to the master calculations
                // instead of rerunning the whole total.
                calcMasterTaxamt((BigDecimal) propertyChangeEvent.getOldValue(),
                        (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("subtotal".equalsIgnoreCase(propertyName)) {
                calcMasterSubtotal((BigDecimal) propertyChangeEvent.getOldValue(),
                        (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("resetmaster".equalsIgnoreCase(propertyName)) {
                recalcMasterData();
            } else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseFTaxamt((BigDecimal) propertyChangeEvent.getOldValue(),
                        (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseTaxamt((BigDecimal) propertyChangeEvent.getOldValue(),
                        (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
                calcMasterBaseSubtotal((BigDecimal) propertyChangeEvent.getOldValue(),
                        (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("taxid".equalsIgnoreCase(propertyName)) {
                // A changed tax id recomputes the master tax total.
                recalcMasterTaxTotal();
            }
        }
    }

    public String getResourcesUI(String key) {
        // Messages are looked up with getClass(), so a subclass resolves keys under its own
        // runtime class.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    public void setSaving(boolean saving) {
        // The flag lives on SOD, where line calculations can read it. Save raises it during the
        // save.
        this.sod.setSaving(saving);
    }

    @Override
    public boolean isSaving() {
        return this.sod.isSaving();
    }

    /**
     * Returns the master's exchange rate (excrate).
     * @return BigDecimal
     */
    @Override
    public BigDecimal getExcRate() {
        // SOD reads this through setRateGetter. validate_SO refuses an order whose rate is zero.
        return getDataSetMaster().getBigDecimal("excrate");
    }

    /**
     * Returns the master's fisrate.
     * @return BigDecimal
     */
    @Override
    public BigDecimal getFisRate() {
        return getDataSetMaster().getBigDecimal("fisrate");
    }

    public DPList getDPList() {
        return dpList;
    }

    @Override
    public String getNewCrc() {
        // Passed to SOD through setCrcListener as the order's current currency.
        return getDataSetMaster().getString("crcid");
    }

    public DPTransBLList getDPTransList() {
        return dpTransBLList;
    }

    /**
     * A draft needs the DRAFT right on OBJID; without an isdraft column the check always passes.
     */
    public boolean checkAuthDraft() {
        if (getDataSetMaster().hasColumn("isdraft") == null
                || !getDataSetMaster().getBoolean("isdraft")) {
            return true;
        }
        // Checked through BAuthMgr's default manager, while checkIsLocked uses SecMgr.
        return BAuthMgr.getDefault().getAuth(OBJID, "DRAFT");
    }

    public boolean checkAuthRePRN(String key, String OBJID) {
        // Delegates to Reprn with document type SO and the current sono. The OBJID parameter takes
        // the place of the field of the same name.
        return Reprn.getInstance().checkAuthRePRN(key, OBJID, "SO", getDataSetMaster().getString(SONO));
    }

    /**
     * True when another line holds the same item and pid as the current line.
     */
    public boolean isExistItemid(String ItemID) {
        // The loop also counts the current row, so a count above one means another line matches.
        // The current row's pid must not be null. The cursor returns to its starting row.
        int count = 0;
        DataSet ds = getDataSetDetail();
        String pid = ds.getString("pid");
        int bookmark = ds.getRow();
        for (int i = 0; i < ds.rowCount(); i++) {
            ds.goToRow(i);
            if (ItemID.equalsIgnoreCase(ds.getString("itemid")) && pid.equalsIgnoreCase(ds.getString("pid"))) {
                count += 1;
            }
        }
        ds.goToRow(bookmark);
        return count > 1;
    }

    /**
     * Puts the chosen warehouse and pid on the current line; an empty selection changes nothing.
     */
    public void AddPidEdit(Pid pid) {
        // The first selected row must carry a non-empty pid. Otherwise the line is left as it is.
        if (pid == null || pid.getDataSet().getRowCount() < 1
                || pid.getDataSet().getString("pid").length() < 1) {
            return;
        }
        getDataSetDetail().setString("whid", pid.getDataSet().getString("whid"));
        getDataSetDetail().setString("pid", pid.getDataSet().getString("pid"));
    }

    @Override
    public void memorized(String memorizedNote) throws MemorizedException {
        // Refuses an order that is already memorized. The master flag and note change only after
        // spMemorizedUtil succeeds, and any failure is rethrown as MemorizedException with
        // ex.memorized.failed.
        DataSet dsMaster = getDataSetMaster();
        if (dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(getResourcesBL("ex.already.memorized"));
        }
        try {
            spMemorizedUtil.execute(SO, SONO, dsMaster.getString(SONO), true, memorizedNote);
            dsMaster.setBoolean("ismemorized", true);
            dsMaster.setString("memorizednote", memorizedNote);
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.memorized.failed"), ex);
        }
    }

    @Override
    public void unmemorized() throws MemorizedException {
        // Refuses an order that is not memorized. It clears the flag and note only after the
        // update succeeds.
        DataSet dsMaster = getDataSetMaster();
        if (!dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(getResourcesBL("ex.not.memorized"));
        }
        try {
            spMemorizedUtil.execute(SO, SONO, dsMaster.getString(SONO), false, "");
            dsMaster.setBoolean("ismemorized", false);
            dsMaster.setString("memorizednote", "");
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.unmemorized.failed"), ex);
        }
    }

    @Override
    public boolean isMemorized() {
        // Reads the master's ismemorized column.
        return getDataSetMaster().getBoolean("ismemorized");
    }

    @Override
    public boolean isMemorizedEnabled() {
        // Memorizing is offered only for orders that are neither autogen nor draft.
        return !getDataSetMaster().getBoolean("isautogen") && !getDataSetMaster().getBoolean("isdraft");
    }

    @Override
    public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
        // A null list is ignored. References are imported in list order, and the first failure
        // stops the rest.
        if (memorizedRefs != null) {
            for (String memorizedRef : memorizedRefs) {
                importMemorized(memorizedRef);
            }
        }
    }

    /**
     * Appends the lines of the memorized order after the last line, then recalculates the totals.
     */
    @Override
    public void importMemorized(String memorizedRef) throws MemorizedException {
        if (memorizedRef == null) {
            return;
        }
        try {
            // Lines of the memorized order are loaded into a separate SOD, then appended with this
            // order's sono and numbered on through SODNO.
            SOD localSOD = new SOD();
            localSOD.LoadID(memorizedRef);
            setBypass(true);
            enableDataSetEvents(false);
            try {
                MemorizedCopy.appendRows(localSOD.getDataSet(), getDataSetDetail(), SONO,
                        getDataSetMaster().getString(SONO), SODNO);
            } finally {
                // Totals are recomputed, and events and bypass restored, even when the append
                // fails.
                totalCalc();
                enableDataSetEvents(true);
                setBypass(false);
            }
        } catch (Exception ex) {
            // Every failure, including from loading, reaches the caller as a MemorizedException
            // with an empty message and the original cause.
            throw new MemorizedException("", ex);
        }
    }
}
