/*
 * Keeps a purchase order as one master row with detail lines, and recomputes its discounts, taxes
 * and totals as values change. Detail lines come from manual entry, from a set of product-ID rows,
 * or from purchase requisitions. Requisition lines are exploded through TransactionCalculator and
 * priced from the last purchase in the order's currency. PoAdapter and PoDAdapter route property
 * changes of the master and detail objects, plus detail data-change events, into the inherited
 * calc methods. The internal and bypass flags silence the detail listener during bulk imports, and
 * totals are then recomputed once at the end. The class also serves as the rate and currency
 * source for the detail object.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;

/**
 * Class yang bertujuan untuk menyimpan data transaksi Purchase Order, serta
 * melakukan additemexplode, pada Purchase Requisition.
 */
public class POTrans extends BTrans implements SaveSetter, CurrencyRateGetter, CrcChangeAdapter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(POTrans.class);
    public final static String PURCTYPE = "PURC";
    public final static String TBL_PO = "po";
    public final static String TBL_POD = "pod";
    public static final String COL_PONO = "pono";
    public static final String COL_PODNO = "podno";
    public static final String COL_PODATE = "podate";
    /**
     * Rounding setting read from the registry once, when the class loads, and passed to every calc
     * call in this class. A later registry change is not seen until the class is loaded again.
     */
    static final int ROUND = Reg.getInstance().getValueInt("ROUND");
    private String vendorid, unit;
    PO po = new PO();
    POD pod = new POD();
    PReqPO preqpo = new PReqPO();
    spPO_New spponew = new spPO_New();
    spPO_Void sppovoid = new spPO_Void();
    PoDAdapter podAdapter = new PoDAdapter();
    PoAdapter poAdapter = new PoAdapter();
    POPreqAdapter poPReqAdapter = new POPreqAdapter();
    LocaleInstance l = LocaleInstance.getInstance();
    private PricePurc pricepurc = new PricePurc();
    /**
     * Pairs of requisition number and detail podno, one for each line imported from a requisition.
     * POD_Cancel_PReq uses them to find the lines to remove, and setPurcDNO rewrites the stored
     * podno values when lines are renumbered.
     */
    ArrayList al = new ArrayList();
    ArrayList alCtrlDel = new ArrayList();
    ArrayList temp = new ArrayList();
    BigDecimal disc2amt = new BigDecimal(0);
    TransactionCalculator tc = new TransactionCalculator();
    /**
     * When true, requisition quantities are converted to unit-1 quantities and last-purchase
     * prices are divided by the unit conversion. When false, quantities stay in the requisition's
     * unit and prices are multiplied by the conversion instead.
     */
    boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_PURC");
    short podno = 0;
    /**
     * True only while a requisition import runs, so that PoDAdapter.dataChanged returns at once
     * instead of recalculating totals for every inserted line.
     */
    boolean internal = false;
    boolean alwaysTaxed = false;
    BProcSimple spPO_ReOpen, spPO_Close;
    /**
     * Business-partner row found by the most recent vendor change, or null when the lookup
     * returned nothing.
     */
    DataRow setBPID_changed = null;
    String OBJID;
    private String lastVendor = "";
    /**
     * Holds the state value set through setState; checkIsLocked compares it against 2.
     */
    BdbState state = new BdbState();

    public enum HIST_TYPE {

        POPRCV, POPURC
    };

    POPrcv poPRcv = new POPrcv();
    POPurc poPurc = new POPurc();
    private int statusDelete = 0;

    public POTrans() {
        super(DM.getDM(), "PO", "pono", "Pembelian");
        initPO();
    }

    public POTrans(String noid) {
        super(DM.getDM(), noid, "pono", "Pembelian");
        initPO();
    }

    /**
     * Called by PoAdapter when vendorid changes. It fills currency, tax flag, term type and due
     * days from the vendor's business-partner data. If the lookup returns null, none of these
     * master fields are changed.
     */
    public void vendorID_Changed() {
        setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("vendorid"));
        if (setBPID_changed != null) {
            getMaster().setString("crcid", BPAccList.getInstance().getCrcID(getMaster().getString("vendorid")));
            if (alwaysTaxed == true) {
                getDataSetMaster().setBoolean("istaxed", true);
            }
            getMaster().setString("termtype", setBPID_changed.getString("PurcTermType"));
            // Only term type R, in any letter case, takes the vendor's AP due days. Every other
            // term type gets zero days.
            if (getMaster().getString("termtype").equalsIgnoreCase("R")) {
                getMaster().setShort("duedays", setBPID_changed.getShort("APDueDays"));
            } else {
                getMaster().setShort("duedays", (short) 0);
            }

        }
    }

    public void setStatusDelete(int statusDelete) {
        this.statusDelete = statusDelete;
    }

    public void setAlwaysTaxed(boolean b) {
        // Stores the flag for later vendor changes and new orders, and also mirrors it into the
        // master's _xt column.
        this.alwaysTaxed = b;
        getDataSetMaster().setBoolean("_xt", b);
    }

    /**
     * Appends one detail line per row of the given Pid set. Each line is priced and taxed through
     * pod before it is posted, and totals are recalculated once at the end. Bypass is on
     * throughout, so PoDAdapter skips its per-row recalculation and numbering.
     */
    public void addBulkPID(Pid pid) throws Exception {
        if (pid == null) {
            return;
        }
        final int bookmark = getDataSetDetail(0).getRow();
        setBypass(true);
        this.enableDataSetEvents(false);
        String preqno = null;
        short preqdno = 0;
        try {
            // If the current detail row holds a valid PID-using item but no pid, it is treated as
            // a placeholder. The row is deleted, and its requisition link is kept so it can be
            // copied onto every new line.
            if (pid.getDataSet().getRowCount() > 0) {
                String itemid = this.getDataSetDetail().getString("itemid");
                String jtable_pid = this.getDataSetDetail().getString("pid");
                if (ItemList.getInstance().isItemValid(itemid)) {
                    if (ItemList.getInstance().usePID(itemid)) {
                        if (jtable_pid == null || jtable_pid.length() < 1) {
                            preqno = this.getDataSetDetail().getString("preqno");
                            preqdno = this.getDataSetDetail().getShort("preqdno");
                            this.getDataSetDetail().deleteRow();
                        }
                    }
                }
            }
            // The last podno is read after any placeholder row is removed. Example: with lines
            // numbered up to 3 and two Pid rows, the new lines get podno 4 and 5.
            short lastpodno = this.getDetail().getShort_LastRow("podno");
            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                this.getDetail().New();
                this.getDataSetDetail(0).setString("pono", this.getDataSetMaster().getString("pono"));
                this.getDataSetDetail(0).setShort("podno", ++lastpodno);
                this.getDataSetDetail(0).setString("itemid", pid.getString("itemid"));
                this.getDataSetDetail(0).setString("itemdesc", pid.getString("itemdesc"));
                this.getDataSetDetail(0).setString("pid", pid.getString("pid"));
                this.getDataSetDetail(0).setString("unit", pid.getString("unit"));
                this.getDataSetDetail(0).setString("discexp", pid.getString("discexp"));
                this.getDataSetDetail(0).setBigDecimal("qty", pid.getBigDecimal("qty"));
                this.getDataSetDetail(0).setBigDecimal("listprice", pid.getBigDecimal("listprice"));
                this.getDataSetDetail(0).setString("taxid", ItemList.getInstance().getPurcTaxID(pid.getString("itemid")));
                this.getDataSetDetail(0).setString("whid", pid.getString("whid"));
                // Tax is reset first, and then base price, discount and tax are computed in that
                // order, so each step works on the values set by the step before.
                pod.resetItemTax();
                if (preqno != null && preqno.length() > 0) {
                    this.getDataSetDetail().setString("preqno", preqno);
                    this.getDataSetDetail().setShort("preqdno", preqdno);
                }
                pod.calcItemBaseprice();
                pod.calcItemDisc();
                pod.calcItemTax();
                this.getDataSetDetail(0).post();
            }
            this.totalCalc();
        } catch (Exception e) {
            throw e;
        } finally {
            this.enableDataSetEvents(true);
            // Events are re-enabled and the cursor is moved back to the saved row index whether
            // the loop succeeded or threw.
            this.getDataSetDetail(0).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Scans every detail row without stopping early and returns true if any row has a null
     * reqdate. The detail cursor is left on the last row.
     */
    public boolean isNullReqDate() {
        boolean status = false;
        int i;
        for (i = 0; i < this.getDataSetDetail().getRowCount(); i++) {
            this.getDataSetDetail().goToRow(i);
            if (this.getDataSetDetail().isNull("reqdate")) {
                status = true;
            }
        }
        return status;
    }

    /**
     * Returns false only when the master has an isLocked column, that column is true, the state is
     * 2, and the user lacks UNLOCK rights on OBJID. Every other case returns true, including when
     * the column is absent.
     */
    public boolean checkIsLocked() {
        boolean status = false;
        if (getDataSetMaster().getColumn("isLocked") == null) {
            status = true;
        } else {
            if (getDataSetMaster().getBoolean("isLocked") && state.getState() == 2) {
                if (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK")) {
                    status = true;
                } else {
                    status = false;
                }
            } else {
                status = true;
            }
        }
        return status;
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(int StateType) {
        state.setState(StateType);
    }

    /**
     * Checks run in a fixed order and the first one that fails throws its localized message. The
     * order is PO number, date, vendor, currency, then at least one detail line.
     */
    public void validate_PO() throws Exception {
        try {
            // A current detail row with a blank item is cleared first, so an empty trailing row
            // does not count toward the line check below.
            if (this.getDataSetDetail().isNull("itemid") || this.getDataSetDetail().getString("itemid").length() == 0) {
                this.getDataSetDetail().emptyRow();
            }
            if (this.getDataSetMaster().isNull("pono") || this.getDataSetMaster().getString("pono").length() == 0) {
                throw new Exception(this.getResourcesBL("ex.pono"));
            } else if (this.getDataSetMaster().isNull("podate") || this.getDataSetMaster().getDate("podate").toString().length() == 0) {
                throw new Exception(this.getResourcesBL("ex.podate"));
            } else if (this.getDataSetMaster().isNull("vendorid") || this.getDataSetMaster().getString("vendorid").length() == 0) {
                throw new Exception(this.getResourcesBL("ex.vendorid"));
            } else if (this.getDataSetMaster().isNull("crcid") || this.getDataSetMaster().getString("crcid").length() == 0) {
                throw new Exception(this.getResourcesBL("ex.crcid"));
            } else if (this.getDataSetDetail().getRowCount() <= 0) {
                throw new Exception(this.getResourcesBL("ex.notransaction"));
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * pono is set to the literal AUTO. The vendor comes from getLastVendor, so a new order starts
     * with the vendor of the last successful save, or the registry default when none was saved.
     */
    public void New_SetDefaultValues() {
        this.getDataSetMaster().setString("pono", "AUTO");
        this.getDataSetMaster().setBoolean("active", true);
        this.getDataSetMaster().setDate("podate", BHelp.getCurrentDate_SQL());
        this.getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
        this.getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
        this.getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        this.getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        this.getDataSetMaster().setString("vendorid", getLastVendor());
        this.getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        this.getDataSetMaster().setBoolean("_xt", alwaysTaxed);

    }

    /**
     * this.New() already applies the defaults, and they are applied a second time here. Then the
     * given vendor overwrites the last-vendor default.
     */
    public void New(String vendorid) {
        this.New();
        New_SetDefaultValues();
        this.getDataSetMaster().setString("vendorid", vendorid);
    }

    public void New() {
        super.New();
        New_SetDefaultValues();
    }

    /**
     * Stamps the updater, renumbers the lines, and saves with pod's saving flag set. The saving
     * flag is always cleared in finally, even when the save fails.
     */
    public void Save() throws Exception {
        try {
            validate_PO();
            this.getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
            this.getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            // Detail podno values are renumbered before the inherited save, so the stored line
            // numbers are in sequence.
            BLUtil.renumberDetail(this, COL_PODNO);
            setSaving(true);
            super.Save();
            // Runs only after a successful save, so the next new order defaults to this vendor.
            setLastVendor(this.getDataSetMaster().getString("vendorid"));
        } catch (Exception ex) {
            // Any failure, including a validation message, is rethrown through PKExceptionFactory
            // together with the exception detail text and the ex.pk resource message.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        } finally {
            setSaving(false);
        }

    }

    @Override
    public void LoadID(String id) {
        // After the inherited load, pod gets the order's taxed and tax-inclusive flags, so later
        // line recalculations use the loaded settings.
        super.LoadID(id);
        pod.setTaxed(getDataSetMaster().getBoolean("istaxed"));
        pod.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        // quotes are doubled so the id cannot break out of the SQL literal
        String safeId = id == null ? null : id.replace("'", "''");
        poPRcv.Load(String.format("pono='%s'", safeId));
        poPurc.Load(String.format("pono='%s'", safeId));
        // A failure while loading the down-payment list is logged and not rethrown, so the order
        // stays loaded without it.
        try {
            dpList.loadID(id);
        } catch (Exception ex) {
            logger.error(getResourcesBL("ex.loaddp"), ex);
        }
    }

    /**
     * Copies the company profile fields onto the master row so a printed form can read them from
     * one place. The city name is looked up from the company's city id.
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

    /**
     * Recalculates in this order: master discount, spread of the second discount over lines, tax
     * reset, subtotal, then total. All steps use 4 decimals, MC_FOUR and the registry rounding.
     */
    protected void totalCalc() {
        super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        pod.resetAllTax();
        super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
        super.totalCalc(4, BLUtil.MC_FOUR, ROUND);
    }

    /**
     * Runs the reopen procedure created in initPO for the current PONo. Any failure is passed on
     * to the caller unchanged.
     */
    public void ReOpen_PO() throws Exception {
        spPO_ReOpen.setID(this.getDataSetMaster().getString("PONo"));
        try {
            spPO_ReOpen.execute();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Runs the close procedure for the current PONo, the same way as ReOpen_PO.
     */
    public void Close_PO() throws Exception {
        spPO_Close.setID(this.getDataSetMaster().getString("PONo"));
        try {
            spPO_Close.execute();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Pre-save checks that throw a localized message on the first failure found. Per-item checks
     * run only when BL_ITEMCHECK is on. The cursor is restored to its starting row in finally.
     */
    public void isPO_Validate() throws Exception {
        int bookmark = this.getDataSetDetail().getRow();
        this.enableDataSetEvents(false);
        String itemid;
        boolean isUsePID, POUsePID;
        try {
            if (this.getDataSetMaster().isNull("vendorid") || this.getDataSetMaster().getString("vendorid").length() == 0) {
                throw new Exception(this.getResourcesBL("ex.vendorid"));
            }
            // The cursor moves to the last detail row, so only a blank last row is cleared before
            // the line count is checked.
            this.getDataSetDetail().last();
            if (this.getDataSetDetail().isNull("itemid") || this.getDataSetDetail().getString("itemid").length() == 0) {
                this.getDataSetDetail().emptyRow();
            }
            if (this.getDataSetDetail().getRowCount() <= 0) {
                throw new Exception(this.getResourcesBL("ex.notransaction"));
            }
            // An order that has an approver but no checker is rejected.
            if (this.getDataSetMaster().isNull("chkby") && !this.getDataSetMaster().isNull("aprby")) {
                throw new Exception(this.getResourcesBL("ex.chkby"));
            }
            // A zero exchange rate or a zero fiscal rate stops validation before any line is
            // checked.
            if (this.getDataSetMaster().getBigDecimal("fisrate").compareTo(BigDecimal.ZERO) == 0
                    || this.getDataSetMaster().getBigDecimal("excrate").compareTo(BigDecimal.ZERO) == 0) {
                throw new Exception(this.getResourcesBL("ex.excrateandfisratezero"));
            }
            if(Reg.getInstance().getValueBoolean("BL_ITEMCHECK")){
                for (int i = 0; i < this.getDataSetDetail().getRowCount(); i++) {
                    this.getDataSetDetail().goToRow(i);
                    itemid = this.getDataSetDetail().getString("itemid");
                    isUsePID = ItemList.getInstance().getUsePID(itemid);
                    POUsePID = ItemList.getInstance().getPOUsePID(itemid);
                    if (ItemList.getInstance().checkQtyX(itemid, this.getDataSetDetail().getBigDecimal("qtyx")) == false && Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                        // Messages pass the item id and a 1-based row number. Example: the third
                        // detail row is reported as row 3.
                        throw new Exception(String.format(this.getResourcesBL("ex.qtyxenabledandnull"), itemid, i + 1));
                    }
                    if (this.getDataSetDetail().getBigDecimal("baseprice").compareTo(BigDecimal.ZERO) <= 0) {
                        throw new Exception(String.format(this.getResourcesBL("ex.priceiszero"), itemid, i + 1));
                    }
                    String pid = this.getDataSetDetail().getString("pid");
                    if (POUsePID == true && (pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                        throw new Exception(String.format(this.getResourcesBL("ex.pidenabledandnull"), itemid, i + 1));
                    }
                    if (!isUsePID && pid != null && pid.length() > 0 && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                        throw new Exception(String.format(this.getResourcesBL("ex.notusepid"), itemid, i + 1));
                    }
                    if (ItemList.getInstance().isPurc(itemid) == false) {
                        throw new Exception(String.format(this.getResourcesBL("ex.notforpurc"), itemid, i + 1));
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            this.enableDataSetEvents(true);
            this.getDataSetDetail().goToRow(bookmark);
        }
    }

    /**
     * Loads the requisition and rejects it if it is inactive, a draft, from another branch, or has
     * no lines. For each requisition line, the quantity still due is exploded into PO lines priced
     * from the last purchase in the order's currency. Each new line is linked to the requisition
     * in al.
     */
    public void PoD_Import_PReq(String PReqNo) throws Exception {
        ItemExplode itemexp = null;
        PReqTrans preq = new PReqTrans();
        BigDecimal listprice = BigDecimal.ZERO;
        BigDecimal qtyDue;
        MathContext mc = new MathContext(7, RoundingMode.HALF_UP);
        preq.LoadID(PReqNo);
//Check Aktif / Non Aktif PReq
        if (preq.getDataSetMaster().getBoolean("active") == false) {
            throw new Exception(String.format(this.getResourcesBL("podimportpreq.inactivepreq"), PReqNo));
        } //Check isDraft PReq
        else if (preq.getDataSetMaster().getBoolean("isdraft") == true) {
            throw new Exception(String.format(this.getResourcesBL("podimportpreq.isdraft"), PReqNo));
            //check Branch id Sama
        } else if (preq.getDataSetMaster().getString("branchid").equalsIgnoreCase(this.getDataSetMaster().getString("branchid")) == false) {
            throw new Exception(this.getResourcesBL("podimportpreq.branchidnotsame"));
        }
//Check Pada Table Detail PReq ada data apa tidak
        if (preq.getDataSetDetail().rowCount() < 1) {
            throw new Exception(String.format(this.getResourcesBL("podimportpreq.notransaction"), PReqNo));
        }
        // The detail cursor position is saved before inserting, and bypass and internal are set so
        // PoDAdapter ignores the inserts until finally restores both.
        int bookmark = this.getDataSetDetail().getRow();
        this.setBypass(true);
        this.enableDataSetEvents(false);
        preq.getDataSetDetail().first();
        if (preq.getDataSetMaster().isNull("preqnote") == false) {
            this.getDataSetMaster().setString("ponote", preq.getDataSetMaster().getString("preqnote"));
        }
        if (preq.getDataSetMaster().isNull("branchid") == false) {
            this.getDataSetMaster().setString("branchid", preq.getDataSetMaster().getString("branchid"));
        }
        String crcid = this.getDataSetMaster().getString("crcid");
        this.internal = true;
        try {
            // New lines continue from the current last podno, and each one is recorded in al with
            // that number.
            short lastpodno = this.getDetail().getShort_LastRow(POTrans.COL_PODNO);
            for (int i = 0; i < preq.getDataSetDetail().getRowCount(); i++) {
                preq.getDataSetDetail().goToRow(i);
                String itemid = preq.getDataSetDetail().getString("itemid");
                // The quantity still due is the requisition quantity minus what was already
                // ordered, compared in one unit. With split_qty, the quantity is converted to unit
                // 1 before subtracting; otherwise qtyordered is converted into the requisition
                // unit.
                if (split_qty) {
                    BigDecimal qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid, preq.getDataSetDetail().getBigDecimal("qty"), preq.getDataSetDetail().getString("unit"));
                    qtyDue = qtyOrder.subtract(preq.getDataSetDetail().getBigDecimal("qtyordered"));
                } else {
                    BigDecimal qtyOrder = preq.getDataSetDetail().getBigDecimal("qty");
                    qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, preq.getDataSetDetail().getBigDecimal("qtyordered"), preq.getDataSetDetail().getString("unit")));
                }
                String unit = preq.getDataSetDetail().getString("unit");
                // Price is reset for each requisition line, so a line whose unit matches none of
                // the branches gets a zero price.
                listprice = BigDecimal.ZERO;
                // Example with a last price of 12000 and a unit-2 conversion of 12: the split path
                // gives 1000, rounded to 7 significant digits with HALF_UP, while the non-split
                // path gives 144000.
                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = fLastPurc.getInstance().getLPListPrice(itemid, crcid);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        listprice = fLastPurc.getInstance().getLPListPrice(itemid, crcid).divide(ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        listprice = fLastPurc.getInstance().getLPListPrice(itemid, crcid).divide(ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else if (unit.equalsIgnoreCase(fLastPurc.getInstance().getLPUnit(itemid, crcid))) {
                    listprice = fLastPurc.getInstance().getLPListPrice(itemid, crcid);
                } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                    listprice = fLastPurc.getInstance().getLPListPrice(itemid, crcid).multiply(ItemList.getInstance().getConv2(itemid), mc);
                } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                    listprice = fLastPurc.getInstance().getLPListPrice(itemid, crcid).multiply(ItemList.getInstance().getConv3(itemid), mc);
                }

                // The explode can return several rows, and each one becomes its own PO line
                // carrying the requisition line's warehouse, link, description, notes, department,
                // project and pid.
                itemexp = tc.itemExplode(preq.getDataSetDetail(), PURCTYPE, qtyDue, listprice, split_qty);

                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    itemid = itemexp.getString("itemid");

                    this.getDetail().New();

                    this.getDataSetDetail().setString("itemid", itemid);
                    this.getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    this.getDataSetDetail().setString("unit", itemexp.getString("unit"));
                    this.getDataSetDetail().setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    this.getDataSetDetail().setBigDecimal("baseprice", itemexp.getBigDecimal("price"));

                    this.getDataSetDetail().setString("pono", this.getDataSetMaster().getString("pono"));
                    this.getDataSetDetail().setShort("podno", ++lastpodno);

                    this.getDataSetDetail().setString("whid", preq.getDataSetDetail().getString("whid"));
                    this.getDataSetDetail().setString("preqno", preq.getDataSetDetail().getString("preqno"));
                    this.getDataSetDetail().setShort("preqdno", preq.getDataSetDetail().getShort("preqdno"));

                    this.getDataSetDetail().setString("itemdesc", preq.getDataSetDetail().getString("itemdesc"));
                    this.getDataSetDetail().setString("discexp", fLastPurc.getInstance().getLPDiscExp(itemid,crcid));
                    if (preq.getDataSetDetail().isNull("preqdnote") == false) {
                        this.getDataSetDetail().setString("podnote", preq.getDataSetDetail().getString("preqdnote"));
                    }
                    if (preq.getDataSetDetail().getDate("reqdate").toString().equalsIgnoreCase("1970-01-01") == false) {
                       this.getDataSetDetail().setDate("reqdate", preq.getDataSetDetail().getDate("reqdate"));
                    }
                    if (preq.getDataSetDetail().isNull("deptid") == false) {
                        this.getDataSetDetail().setString("deptid", preq.getDataSetDetail().getString("deptid"));
                    }
                    if (preq.getDataSetDetail().isNull("prjid") == false) {
                        this.getDataSetDetail().setString("prjid", preq.getDataSetDetail().getString("prjid"));
                    }
                    if (preq.getDataSetDetail().isNull("pid") == false) {
                        this.getDataSetDetail().setString("pid", preq.getDataSetDetail().getString("pid"));
                    }
                    this.getDataSetDetail().setBigDecimal("qtyx", preq.getDataSetDetail().getBigDecimal("qtyx"));

                    this.getDataSetDetail().post();
                    al.add(new LinkPoAndPreq(PReqNo, lastpodno));
                    // Tax flag, discount and tax are applied to each line after it is posted,
                    // because the detail listener is silenced during the import.
                    pod.setTaxed(getDataSetMaster().getBoolean("istaxed"));
                    pod.calcItemDisc();
                    pod.calcItemTax();
                }
            }
        } finally {
            // Totals are rebuilt once here, even if the import threw. Afterwards events, cursor,
            // bypass and the internal flag are all restored.
            super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
            super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
            super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
            super.totalCalc(4, BLUtil.MC_FOUR, ROUND);
            this.enableDataSetEvents(true);
            this.getDataSetDetail().goToRow(bookmark);
            this.setBypass(false);
            this.internal = false;
        }
    }

    /**
     * Works like PoD_Import_PReq, but reads requisition lines from a browse view and only uses the
     * rows whose first column is checked. Note and branch are taken from the first selected row
     * only.
     */
    public void ImportPReqFromBrowsePReq(DataSetView dsv) throws Exception {
        ItemExplode itemexp = null;
        MathContext mc = new MathContext(7, RoundingMode.HALF_UP);
        BigDecimal listprice = BigDecimal.ZERO;
        BigDecimal qtyDue;
        final int bookmark = dsv.getRow();
        this.setBypass(true);
        this.enableDataSetEvents(false);
        String crcid = this.getDataSetMaster().getString("crcid");
        this.internal = true;
        boolean first = true;
        try {
            short lastpodno = this.getDetail().getShort_LastRow(POTrans.COL_PODNO);
            for (int i = 0; i < dsv.rowCount(); i++) {
                dsv.goToRow(i);
                // Column 0 of the view is read as a selection flag, and unselected rows are
                // skipped.
                if (dsv.getBoolean(0) == true) {
                    String PReqNo = dsv.getString("preqno");
                    if (first) {
                        if (!dsv.isNull("preqnote")) {
                            this.getDataSetMaster().setString("ponote", dsv.getString("preqnote"));
                        }
                        if (!dsv.isNull("branchid")) {
                            this.getDataSetMaster().setString("branchid", dsv.getString("branchid"));
                        }
                        first = false;
                    }
                    String itemid = dsv.getString("itemid");
                    if (split_qty) {
                        BigDecimal qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid, dsv.getBigDecimal("qty"), dsv.getString("unit"));
                        qtyDue = qtyOrder.subtract(dsv.getBigDecimal("qtyordered"));
                    } else {
                        BigDecimal qtyOrder = dsv.getBigDecimal("qty");
                        qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, dsv.getBigDecimal("qtyordered"), dsv.getString("unit")));
                    }
                    String unit = dsv.getString("unit");
                    // Here listprice is not reset for each row, so a unit that matches none of the
                    // branches keeps the previous row's price.
                    if (split_qty) {
                        if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                            listprice = fLastPurc.getInstance().getLPListPrice(itemid, crcid);
                        } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                            listprice = fLastPurc.getInstance().getLPListPrice(itemid, crcid).divide(ItemList.getInstance().getConv2(itemid), mc);
                        } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                            listprice = fLastPurc.getInstance().getLPListPrice(itemid, crcid).divide(ItemList.getInstance().getConv3(itemid), mc);
                        }
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = fLastPurc.getInstance().getLPListPrice(itemid, crcid);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        listprice = fLastPurc.getInstance().getLPListPrice(itemid, crcid).multiply(ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        listprice = fLastPurc.getInstance().getLPListPrice(itemid, crcid).multiply(ItemList.getInstance().getConv3(itemid), mc);
                    }

                    itemexp = tc.itemExplode(dsv, PURCTYPE, qtyDue, listprice, split_qty);

                    for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                        itemexp.getDataSet().goToRow(j);
                        itemid = itemexp.getString("itemid");
                        this.getDetail().New();

                        this.getDataSetDetail().setString("itemid", itemid);
                        this.getDataSetDetail().setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                        this.getDataSetDetail().setString("unit", itemexp.getString("unit"));
                        this.getDataSetDetail().setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                        this.getDataSetDetail().setBigDecimal("baseprice", itemexp.getBigDecimal("price"));

                        this.getDataSetDetail().setString("pono", this.getDataSetMaster().getString("pono"));
                        this.getDataSetDetail().setShort("podno", ++lastpodno);

                        this.getDataSetDetail().setString("preqno", dsv.getString("preqno"));
                        this.getDataSetDetail().setShort("preqdno", dsv.getShort("preqdno"));

                        this.getDataSetDetail().setString("itemdesc", dsv.getString("itemdesc"));
                        this.getDataSetDetail().setString("discexp", fLastPurc.getInstance().getLPDiscExp(itemid,
                                crcid));
                        this.getDataSetDetail().setString("whid", dsv.getString("whid"));
                        if (dsv.isNull("preqdnote") == false) {
                            this.getDataSetDetail().setString("podnote", dsv.getString("preqdnote"));
                        }
                        if (dsv.getDate("reqdate").toString().equalsIgnoreCase("1970-01-01") == false) {
                            this.getDataSetDetail().setDate("reqdate", dsv.getDate("reqdate"));
                        }
                        if (dsv.isNull("deptid") == false) {
                            this.getDataSetDetail().setString("deptid", dsv.getString("deptid"));
                        }
                        if (dsv.isNull("prjid") == false) {
                            this.getDataSetDetail().setString("prjid", dsv.getString("prjid"));
                        }
                        if (dsv.isNull("pid") == false) {
                            this.getDataSetDetail().setString("pid", dsv.getString("pid"));
                        }
                        this.getDataSetDetail().setBigDecimal("qtyx", dsv.getBigDecimal("qtyx"));
                        this.getDataSetDetail().post();
                        al.add(new LinkPoAndPreq(PReqNo, lastpodno));
                        pod.calcItemDisc();
                        pod.calcItemTax();
                    }
                }
            }
            // pod's tax flag is set and totalCalc is run once for each detail row, with the cursor
            // on that row.
            for (int b = 0; b < this.getDataSetDetail().getRowCount(); b++) {
                this.getDataSetDetail().goToRow(b);
                pod.setTaxed(getDataSetMaster().getBoolean("istaxed"));
                this.totalCalc();
            }
        } finally {
            super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
            super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
            super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
            super.totalCalc(4, BLUtil.MC_FOUR, ROUND);
            this.enableDataSetEvents(true);
            // The cursor restored here is the browse view's own cursor, not the order's detail
            // cursor.
            dsv.goToRow(bookmark);
            this.setBypass(false);
            this.internal = false;
        }
    }

    /**
     * Writes one explode result into the current detail row, using the same price for both
     * listprice and baseprice.
     */
    public void addItemExplode(final BigDecimal qty, final String unit, final BigDecimal price) {
        getDataSetDetail().setBigDecimal("qty", qty);
        getDataSetDetail().setString("unit", unit);
        getDataSetDetail().setBigDecimal("listprice", price);
        getDataSetDetail().setBigDecimal("baseprice", price);
    }

    /**
     * Removes every line imported from the given requisition, and then recalculates totals.
     */
    public void POD_Cancel_PReq(String preqno) {
        for (int i = 0; i < al.size(); i++) {
            LinkPoAndPreq lpap = (LinkPoAndPreq) al.get(i);
            if (lpap.no.equalsIgnoreCase(preqno)) {
                al.remove(i);
                this.deleteDetailByPodNo(lpap.dno);
                // After a removal, the list has shifted and the lines have been renumbered, so the
                // method calls itself to restart the search. Each nested call also runs totalCalc
                // when it ends.
                this.POD_Cancel_PReq(preqno);
            }
        }
        totalCalc();
    }

    /**
     * Deletes only the first detail row with the given podno, then renumbers the remaining lines.
     * If no row matches, nothing changes.
     */
    private void deleteDetailByPodNo(short podno) {
        getDataSetDetail(0).first();
        int i;
        for (i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            getDataSetDetail().goToRow(i);
            if (getDataSetDetail(0).getShort("podno") == podno) {
                getDataSetDetail(0).deleteRow();
                this.setPurcDNO();
                break;
            }
            getDataSetDetail(0).next();
        }
    }

    private void setPurcDNO() {
        getDataSetDetail(0).first();
        int i;
        for (i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            final short old = getDataSetDetail(0).getShort("podno");
            getDataSetDetail(0).setShort("podno", (short) (getDataSetDetail(0).getRow() + 1));
            final short newNo = getDataSetDetail(0).getShort("podno");
            for (int j = 0; j < al.size(); j++) {
                LinkPoAndPreq lpap = (LinkPoAndPreq) al.get(j);
                if (lpap.dno == old) {
                    lpap.dno = newNo;
                    al.set(j, lpap);
                }
            }
            getDataSetDetail(0).next();
        }
    }

    /**
     * Returns the receipt or purchase history loaded by LoadID for this order, or null when
     * hisType is null.
     */
    public DataSet getHistoricalDataSet(HIST_TYPE hisType) {
        if (hisType == HIST_TYPE.POPRCV) {
            return poPRcv.getDataSet();
        } else if (hisType == HIST_TYPE.POPURC) {
            return poPurc.getDataSet();
        }
        return null;
    }

    /**
     * Wires master and detail objects, stored procedures and listeners. The procedures are created
     * here, so ReOpen_PO and Close_PO depend on this running first.
     */
    private void initPO() {
        setMaster(po);
        addDetail(pod);
        super.setspNew(spponew);
        super.setspVoid(sppovoid);
        super.setspLog(new spLogTrans_New());
        super.setRefType("PO");
        super.setCrtBy(SecMgr.getSecMgr().getUserID());

        // Both procedures take the PO number through the _PONo parameter.
        spPO_ReOpen = new BProcSimple(DM.getDM(), "spPO_ReOpen", "_PONo");
        spPO_Close = new BProcSimple(DM.getDM(), "spPO_Close", "_PONo");

        // The same PoDAdapter instance receives both detail row events and pod property changes.
        // pod reads rates from this object and reports currency back to it.
        getDataSetDetail().addDataChangeListener(podAdapter);
        pod.setRateGetter(this);
        pod.addPropertyChangeListener("itemid", podAdapter);
        pod.addPropertyChangeListener("unit", podAdapter);
        pod.addPropertyChangeListener("qty", podAdapter);
        pod.addPropertyChangeListener("listprice", podAdapter);
        pod.addPropertyChangeListener("discexp", podAdapter);
        pod.addPropertyChangeListener("subtotal", podAdapter);
        pod.addPropertyChangeListener("taxamt", podAdapter);
        pod.addPropertyChangeListener("resetmaster", podAdapter);
        pod.addPropertyChangeListener("basesubtotal", podAdapter);
        pod.addPropertyChangeListener("basetotaltaxamt", podAdapter);
        pod.addPropertyChangeListener("basftotaltaxamt", podAdapter);
        pod.addPropertyChangeListener("taxid", podAdapter);
        pod.setCrcListener(this);

        // The master registers resetTax, while PoAdapter matches names without regard to case, so
        // resettax still matches that branch.
        po.addPropertyChangeListener("vendorid", poAdapter);
        po.addPropertyChangeListener("resetTax", poAdapter);
        po.addPropertyChangeListener("istaxed", poAdapter);
        po.addPropertyChangeListener("taxinc", poAdapter);
        po.addPropertyChangeListener("discexp", poAdapter);
        po.addPropertyChangeListener("crcid", poAdapter);
        po.addPropertyChangeListener("excrate", poAdapter);
        po.addPropertyChangeListener("fisrate", poAdapter);
    }
    /**
     * Captured when the object is built and used as the user key for warehouse lookups.
     */
    String usrid = SecMgr.getSecMgr().getUserID();
    private String lastWHID;

    /**
     * Returns the last warehouse if one is set. Otherwise it tries the local-setting warehouse,
     * then the registry purchase warehouse, keeping the first one that WhList matches for this
     * user. If neither matches, it returns null.
     */
    private String getWHID() {
        String whid_default = null;
        if (getLastWHID() != null && getLastWHID().length() > 0) {
            return this.getLastWHID();
        }

        whid_default = LocalSetting.getInstance().getString("WhID");
        if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
            whid_default = LocalSetting.getInstance().getString("WhID");
        } else if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHPURC"))) {
            whid_default = Reg.getInstance().getValueString("WHPURC");
        } else {
            whid_default = null;
        }
        return whid_default;
    }

    public void setLastWHID(String lastWHID) {
        this.lastWHID = lastWHID;
    }

    public String getLastWHID() {
        return lastWHID;
    }

    /**
     * An empty or null last vendor falls back to the registry's VENDOR_DEFAULT value.
     */
    public String getLastVendor() {
        if (lastVendor != null && lastVendor.length() > 0) {
            return lastVendor;
        }
        return Reg.getInstance().getValueString("VENDOR_DEFAULT");
    }

    public void setLastVendor(String lastVendor) {
        this.lastVendor = lastVendor;
    }

    /**
     * Reacts to master field changes. Discount changes re-spread discounts and recompute all tax,
     * a vendor change refills vendor defaults, and currency or rate changes rebuild totals.
     */
    class PoAdapter implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            final String propertyName = propertyChangeEvent.getPropertyName();
            if ("discexp".equalsIgnoreCase(propertyName)) {
                calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                pod.recalcAllTax();
            } else if ("vendorid".equalsIgnoreCase(propertyName)) {
                vendorID_Changed();
            } else if ("istaxed".equalsIgnoreCase(propertyName)) {
                pod.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(propertyName)) {
                pod.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
                // When the tax-inclusive flag changes, tax and discounts are recomputed only if
                // the master discount amount is non-zero.
                if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
                    pod.resetAllTax();
                    calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                    calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                }
            } else if ("resettax".equalsIgnoreCase(propertyName)) {
                pod.resetAllTax();
            } else if ("crcid".equalsIgnoreCase(propertyName)
                    || "excrate".equalsIgnoreCase(propertyName)
                    || "fisrate".equalsIgnoreCase(propertyName)) {
                totalCalc();
            }
        }
    }

    /**
     * Listens to both detail row events and detail property changes, and keeps master totals in
     * step with the lines.
     */
    class PoDAdapter implements DataChangeListener, PropertyChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Bulk imports set internal or bypass, so per-row work is skipped here and done once
            // by the importer.
            if (internal || isBypass()) {
                return;
            }
            // Event id 2 triggers a full recalculation. Event id 1 on a row with no pono fills in
            // the order number, line number and default warehouse.
            if (dataChangeEvent.getID() == 2) {
                totalCalc();
            } else if (dataChangeEvent.getID() == 1 && getDataSetDetail().isNull("pono")) {
                getDetail().setString("pono", getMaster().getString("pono"));

                // podno becomes the row count. Example: adding a third line gives it podno 3.
                getDetail().setShort("podno", (short) getDataSetDetail().getRowCount());
                getDetail().setString("whid", getWHID());
            }
        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            final String propertyName = propertyChangeEvent.getPropertyName();
            // Changes to these fields rebuild all totals. Because subtotal is matched here, the
            // later subtotal branch is never reached.
            if ("subtotal".equalsIgnoreCase(propertyName)
                    || "qty".equalsIgnoreCase(propertyName)
                    || "listprice".equalsIgnoreCase(propertyName)
                    || "unit".equalsIgnoreCase(propertyName)
                    || "itemid".equalsIgnoreCase(propertyName)
                    || "discexp".equalsIgnoreCase(propertyName)) {
                totalCalc();
            } else if ("taxamt".equalsIgnoreCase(propertyName)) {
                // The tax and base-amount branches pass the old and new values, so the master
                // total is adjusted by the difference instead of being summed again.
                calcMasterTaxamt((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("subtotal".equalsIgnoreCase(propertyName)) {
                calcMasterSubtotal((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("resetmaster".equalsIgnoreCase(propertyName)) {
                recalcMasterData();
            } else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseFTaxamt((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseTaxamt((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
                calcMasterBaseSubtotal((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("taxid".equalsIgnoreCase(propertyName)) {
                recalcMasterTaxTotal();
            }
        }
    }

    static class POPreqAdapter implements DataChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (dataChangeEvent.getID() == 2) {
            }
        }
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * The saving flag is kept on pod, and Save sets and clears it around the inherited save.
     */
    public void setSaving(boolean saving) {
        this.pod.setSaving(saving);
    }

    public boolean isSaving() {
        return pod.isSaving();
    }

    /**
     * Used by pod through setRateGetter, so line calculations read the current exchange and fiscal
     * rates from the master row.
     */
    public BigDecimal getExcRate() {
        return getDataSetMaster().getBigDecimal("excrate");
    }

    public BigDecimal getFisRate() {
        return getDataSetMaster().getBigDecimal("fisrate");
    }
    private DPList dpList = new DPList(DPList.DP_MODE.PO_DP);

    public DPList getDPList() {
        return dpList;
    }

    /**
     * Supplies the master's current currency to pod, which was registered through setCrcListener.
     */
    @Override
    public String getNewCrc() {
        return getDataSetMaster().getString("crcid");
    }
}
