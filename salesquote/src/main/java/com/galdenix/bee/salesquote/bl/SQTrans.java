/*
 * Sales quotation transaction: an sq master with sqd lines, saved and voided through spSQ_New and
 * spSQ_Void. It keeps line and master totals, taxes and discounts up to date as the quotation is
 * edited, fills customer defaults when the customer changes, and copies company data for printing.
 */
package com.galdenix.bee.salesquote.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.CrcChangeAdapter;
import com.galdenix.bee.bl.CurrencyRateGetter;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Per;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SecMgr;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.salesquote.bl.procedure.spSQ_New;
import com.galdenix.bee.salesquote.bl.procedure.spSQ_Void;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

/**
 * The quotation acts as its own line helper's rate source and currency listener: sqd reads crcid,
 * excrate and fisrate from this master through the three getters below.
 */
public class SQTrans extends BTrans implements CurrencyRateGetter, CrcChangeAdapter {

    static final String SQNO = "sqno";
    static final String SQDNO = "sqdno";
    /**
     * Read once when the class loads, so a later change to the ROUND registry value is not seen
     * until the class is loaded again.
     */
    static final int ROUND = Reg.getInstance().getValueInt("ROUND");
    private final SQ sq = new SQ();
    private final SQD sqd = new SQD();
    /**
     * Only checkIsLocked reads this state, and only setState changes it.
     */
    private final BdbState state = new BdbState();
    private final SQDAdapter sqdAdapter = new SQDAdapter();
    private final SQAdapter sqAdapter = new SQAdapter();
    /**
     * When true, New and custIDChanged force istaxed and taxinc to true whatever the customer's
     * settings are, and the value is mirrored into the master's _xt column.
     */
    private boolean alwaysTaxed = false;
    /**
     * Object id passed to the UNLOCK permission check in checkIsLocked. It stays null until
     * setOBJID is called.
     */
    private String OBJID;
    /**
     * When set and non-empty, this warehouse is used for new lines instead of the master's whid.
     */
    private String lastWHID;

    public SQTrans() {
        this("SQ");
    }

    /**
     * Listeners are attached after master, detail and procedures are set up. From then on, edits
     * to the named sq and sqd properties and detail data changes are routed to the two adapters
     * below.
     */
    public SQTrans(String noid) {
        super(BDM.getDefault(), noid, SQNO, "Penawaran Penjualan");
        setMaster(sq);
        addDetail(sqd);
        setspNew(new spSQ_New());
        setspVoid(new spSQ_Void());
        setRefType("SQ");
        setCrtBy(SecMgr.getSecMgr().getUserID());
        getDataSetDetail().addDataChangeListener(sqdAdapter);
        sqd.setRateGetter(this);
        sqd.setCrcListener(this);
        for (String name : new String[]{"itemid", "unit", "qty", "listprice", "discexp", "subtotal",
                "taxamt", "resetmaster", "basesubtotal", "basetotaltaxamt", "basftotaltaxamt", "taxid"}) {
            sqd.addPropertyChangeListener(name, sqdAdapter);
        }
        // resetTax is registered in mixed case, but SQAdapter compares names ignoring case, so it
        // matches the "resettax" branch.
        for (String name : new String[]{"custid", "istaxed", "taxinc", "resetTax", "freight",
                "discexp", "crcid", "excrate", "fisrate"}) {
            sq.addPropertyChangeListener(name, sqAdapter);
        }
    }

    @Override
    public void New() {
        super.New();
        getDataSetMaster().setString(SQNO, "AUTO");
        getDataSetMaster().setBoolean("active", true);
        getDataSetMaster().setDate("sqdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("whid", Reg.getInstance().getValueString("WHSALE"));
        getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        getDataSetMaster().setString("custid", Reg.getInstance().getValueString("CUST_DEFAULT"));
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        getDataSetMaster().setString("crcid", Crc.getInstance().getCrcID_Default());
        getDataSetMaster().setBoolean("_xt", alwaysTaxed);
        // The customer default is set first, so its sale-taxed flag is available here. taxinc, by
        // contrast, depends only on alwaysTaxed.
        getDataSetMaster().setBoolean("istaxed", alwaysTaxed
                || BPList.getInstance().getSaleIsTaxed(getDataSetMaster().getString("custid")));
        getDataSetMaster().setBoolean("taxinc", alwaysTaxed);
    }

    @Override
    public void Save() throws Exception {
        try {
            // A quotation with an empty customer is refused before the audit fields are touched or
            // anything is saved.
            if (getDataSetMaster().getString("custid").length() == 0) {
                throw new Exception(getResourcesBL("ex.custid"));
            }
            getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            // Line numbers are rewritten before the save, so gaps left by deleted lines or by bulk
            // adds do not reach spSQ_New.
            BLUtil.renumberDetail(this, SQDNO);
            super.Save();
        } catch (Exception ex) {
            // Every failure, including the missing-customer check above, is rethrown through
            // PKExceptionFactory with the exception detail and the ex.pk message.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    /** Copies the company profile into the master's print-only columns. */
    public void initPrint() {
        DataSet drcmp = Cmp.getInstance().getDataSet();
        getDataSetMaster().setString("cmpname", drcmp.getString("cmpname"));
        getDataSetMaster().setString("cmpownername", drcmp.getString("ownername"));
        getDataSetMaster().setString("cmpaddr", drcmp.getString("cmpaddr"));
        getDataSetMaster().setString("cmpphone", drcmp.getString("phone"));
        // The company stores only a city id, so it is resolved to a name through City for
        // printing.
        getDataSetMaster().setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
        getDataSetMaster().setString("cmptaxregno", drcmp.getString("taxregno"));
        getDataSetMaster().setString("cmpvatregno", drcmp.getString("vatregno"));
        getDataSetMaster().setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        getDataSetMaster().setString("formserno", drcmp.getString("formserno"));
    }

    /**
     * False only when the quotation is locked, loaded (state 2) and the user lacks UNLOCK on OBJID.
     */
    public boolean checkIsLocked() {
        // A master without an islocked column has no lock to enforce, so editing is always
        // allowed.
        if (getDataSetMaster().hasColumn("islocked") == null) {
            return true;
        }
        if (getDataSetMaster().getBoolean("islocked") && state.getState() == BdbState.EDIT) {
            // A locked quotation in EDIT state can be edited only if the user holds UNLOCK on
            // OBJID. In any other state the lock is ignored.
            return SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK");
        }
        return true;
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(int stateType) {
        state.setState(stateType);
    }

    /**
     * The current istaxed and taxinc values are not changed here. Only later calls to New and
     * custIDChanged apply the flag.
     */
    public void setAlwaysTaxed(boolean b) {
        alwaysTaxed = b;
        getDataSetMaster().setBoolean("_xt", b);
    }

    public void setLastWHID(String whid) {
        lastWHID = whid;
    }

    /**
     * The line number is the cursor position plus one. For example, a new third row at index 2
     * gets sqdno 3, until Save renumbers all lines.
     */
    public void detailNew() {
        getDetail().New();
        getDataSetDetail().setString(SQNO, getDataSetMaster().getString(SQNO));
        getDataSetDetail().setShort(SQDNO, (short) (getDataSetDetail().getRow() + 1));
    }

    /** Adds one line per PID row, then recalculates the totals once. */
    public void addBulkPID(Pid pid) throws Exception {
        if (pid == null || pid.getDataSet().getRowCount() < 1) {
            return;
        }
        // Bypass and disabled events stop SQDAdapter from running totalCalc on every field set for
        // every new row.
        setBypass(true);
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        try {
            String itemid = getDataSetDetail().getString("itemid");
            String curPid = getDataSetDetail().getString("pid");
            // If the current line holds a PID-tracked item that has no pid yet, that line is
            // removed, so it is replaced by the PID rows instead of staying as a line without a
            // pid.
            if (ItemList.getInstance().isItemValid(itemid) && ItemList.getInstance().usePID(itemid)
                    && (curPid == null || curPid.length() < 1)) {
                getDataSetDetail().deleteRow();
            }
            // Numbering continues from the last line's sqdno. For example, with the last line at 5
            // and three PID rows, the new lines get 6, 7 and 8.
            short lastsqdno = getDetail().getShort_LastRow(SQDNO);
            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                getDataSetDetail(0).setString(SQNO, getDataSetMaster().getString(SQNO));
                getDataSetDetail(0).setShort(SQDNO, ++lastsqdno);
                getDataSetDetail(0).setString("itemid", pid.getString("itemid"));
                getDataSetDetail(0).setString("itemdesc", pid.getString("itemdesc"));
                getDataSetDetail(0).setString("pid", pid.getString("pid"));
                getDataSetDetail(0).setString("unit", pid.getString("unit"));
                getDataSetDetail(0).setString("discexp", pid.getString("discexp"));
                getDataSetDetail(0).setBigDecimal("qty", pid.getBigDecimal("qty"));
                getDataSetDetail(0).setBigDecimal("listprice", pid.getBigDecimal("listprice"));
                getDataSetDetail(0).setString("whid", pid.getString("whid"));
                // With events off nothing recalculates a line automatically, so tax reset, base
                // price, discount and tax are computed explicitly, in this order, before each
                // post.
                sqd.resetItemTax();
                sqd.calcItemBaseprice();
                sqd.calcItemDisc();
                sqd.calcItemTax();
                getDataSetDetail(0).post();
            }
            // The master totals are recalculated only once, after all rows are added, and not
            // after each row.
            totalCalc();
        } finally {
            enableDataSetEvents(true);
            // The cursor is moved back by row index, and event handling is restored, even if
            // adding a row fails.
            getDataSetDetail().goToRow(bookmark);
            setBypass(false);
        }
    }

    protected void totalCalc() {
        // The master discount is computed first and then spread over the lines. Line taxes are
        // reset, then subtotal and total are rebuilt, all with scale 4, BLUtil.MC_FOUR and ROUND.
        calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        sqd.resetAllTax(true);
        subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
        totalCalc(4, BLUtil.MC_FOUR, ROUND);
    }

    /** Customer defaults: currency, sales rep, terms, tax; an always-taxed quotation stays taxed. */
    protected void custIDChanged() {
        String custid = getMaster().getString("custid");
        // The line helper receives the new customer even when the lookup below finds nothing.
        sqd.setBPID(custid);
        DataRow bp = BPList.getInstance().getSale_BPIDChanged(custid);
        // An unknown customer leaves currency, rep, terms, tax id and days as they were. Only the
        // alwaysTaxed branch below still applies.
        if (bp != null) {
            getDataSetMaster().setString("crcid", BPList.getInstance().getCrcID(custid));
            if (!bp.isNull("SRepID")) {
                getDataSetMaster().setString("srepid", bp.getString("SRepID"));
            }
            // A customer with no sale term type falls back to the registry's SALETERMTYPE.
            getMaster().setString("termtype", bp.isNull("saletermtype")
                    ? Reg.getInstance().getValueString("SALETERMTYPE") : bp.getString("saletermtype"));
            if (!bp.isNull("SaleTaxID")) {
                getMaster().setString("taxid", bp.getString("SaleTaxID"));
            }
            getDataSetMaster().setBoolean("taxinc", alwaysTaxed || bp.getBoolean("saletaxinc"));
            getDataSetMaster().setBoolean("istaxed", alwaysTaxed || bp.getBoolean("saleistaxed"));
            // Due and discount days are copied without a null check, unlike SRepID and SaleTaxID
            // above.
            getMaster().setShort("duedays", bp.getShort("ARDueDays"));
            getMaster().setShort("discdays", bp.getShort("ARDiscDays"));
        } else if (alwaysTaxed) {
            getDataSetMaster().setBoolean("taxinc", true);
            getDataSetMaster().setBoolean("istaxed", true);
        }
    }

    private String getWHID() {
        // An empty string counts as unset, just like null.
        if (lastWHID != null && lastWHID.length() > 0) {
            return lastWHID;
        }
        return getDataSetMaster().getString("whid");
    }

    @Override
    public BigDecimal getExcRate() {
        return getDataSetMaster().getBigDecimal("excrate");
    }

    @Override
    public BigDecimal getFisRate() {
        return getDataSetMaster().getBigDecimal("fisrate");
    }

    @Override
    public String getNewCrc() {
        return getDataSetMaster().getString("crcid");
    }

    class SQAdapter implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent e) {
            String name = e.getPropertyName();
            // A master discount change redistributes the discount and recalculates line taxes, but
            // skips the full totalCalc.
            if ("discexp".equalsIgnoreCase(name)) {
                calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                sqd.recalcAllTax();
            } else if ("custid".equalsIgnoreCase(name)) {
                custIDChanged();
            } else if ("istaxed".equalsIgnoreCase(name)) {
                sqd.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(name)) {
                sqd.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
                // The discount is redistributed only when the master has a non-zero discount
                // amount. With a zero discount, only the line flag changes.
                if (getDataSetMaster().getBigDecimal("discamt").signum() != 0) {
                    sqd.resetAllTax(true);
                    calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                    calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                }
            } else if ("resettax".equalsIgnoreCase(name)) {
                sqd.resetAllTax(true);
            } else if ("crcid".equalsIgnoreCase(name) || "excrate".equalsIgnoreCase(name)
                    || "fisrate".equalsIgnoreCase(name) || "freight".equalsIgnoreCase(name)) {
                totalCalc();
            }
        }
    }

    class SQDAdapter implements DataChangeListener, PropertyChangeListener {

        public void dataChanged(DataChangeEvent e) {
            // Bulk operations set bypass, so detail events arriving during them are ignored.
            if (isBypass()) {
                return;
            }
            // An event with ID 2 triggers a full total recalculation.
            if (e.getID() == 2) {
                totalCalc();
            }
            // An event with ID 1 on a row that has no sqno yet gets the master's number, a
            // row-based line number and the warehouse from getWHID.
            if (e.getID() == 1 && getDataSetDetail().isNull(SQNO)) {
                getDetail().setString(SQNO, getMaster().getString(SQNO));
                getDetail().setShort(SQDNO, (short) (getDataSetDetail().getRow() + 1));
                getDetail().setString("whid", getWHID());
            }
        }

        public void postRow(DataChangeEvent e) throws Exception {
        }

        public void propertyChange(PropertyChangeEvent e) {
            String name = e.getPropertyName();
            // Values that are not BigDecimal, including null, reach the master calculations as
            // null.
            BigDecimal oldValue = e.getOldValue() instanceof BigDecimal ? (BigDecimal) e.getOldValue() : null;
            BigDecimal newValue = e.getNewValue() instanceof BigDecimal ? (BigDecimal) e.getNewValue() : null;
            // Changes to the item, unit, quantity, price, discount or subtotal of a line affect
            // the totals, so all of them are recomputed.
            if ("subtotal".equalsIgnoreCase(name) || "qty".equalsIgnoreCase(name)
                    || "listprice".equalsIgnoreCase(name) || "unit".equalsIgnoreCase(name)
                    || "itemid".equalsIgnoreCase(name) || "discexp".equalsIgnoreCase(name)) {
                totalCalc();
            } else if ("taxamt".equalsIgnoreCase(name)) {
                // The old and new tax amounts are both passed on, so the master tax can be
                // adjusted from this one line's change.
                calcMasterTaxamt(oldValue, newValue);
            } else if ("resetmaster".equalsIgnoreCase(name)) {
                recalcMasterData();
            } else if ("basftotaltaxamt".equalsIgnoreCase(name)) {
                calcMasterBaseFTaxamt(oldValue, newValue);
            } else if ("basetotaltaxamt".equalsIgnoreCase(name)) {
                calcMasterBaseTaxamt(oldValue, newValue);
            } else if ("basesubtotal".equalsIgnoreCase(name)) {
                calcMasterBaseSubtotal(oldValue, newValue);
            } else if ("taxid".equalsIgnoreCase(name)) {
                // A change of tax id on a line recomputes the master tax total.
                recalcMasterTaxTotal();
            }
        }
    }
}
