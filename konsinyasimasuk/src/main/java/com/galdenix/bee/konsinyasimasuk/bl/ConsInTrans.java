/*
 * Drives a consignment-in transaction made of one ConsIn master row and ConsInD detail rows, with
 * stored procedures for creating and voiding. The constructor builds the tables and procedures,
 * hands them to the BTrans base, and only then attaches two listener adapters. Edits to watched
 * master or detail columns flow through those adapters into the base's discount, tax and total
 * calculations. The bulk paths (importing another consignment's lines, or adding lines from a Pid
 * set) turn bypass on and dataset events off, so the per-row listeners stay quiet. They then
 * restore both and recompute totals once.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.CurrencyRateGetter;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Per;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.konsinyasimasuk.procedure.spConsIn_New;
import com.galdenix.bee.konsinyasimasuk.procedure.spConsIn_Void;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Also acts as the detail's CurrencyRateGetter, giving it the master's excrate and fisrate.
 */
public class ConsInTrans extends BTrans implements CurrencyRateGetter {
    private ConsIn master = null;
    private ConsInD detail = null;
    /**
     * Rounding scales are read from the registry once per instance. ROUND goes to the subtotal and
     * discount steps; ROUND_TAX goes only to the final totalCalc.
     */
    private int ROUND = Reg.getInstance().getValueInt("ROUND");
    private int ROUND_TAX = Reg.getInstance().getValueInt("ROUND_TAX");
    /**
     * Holds the last business-partner row looked up by VendorID_Changed or Term_Changed; it is
     * null when that lookup found nothing.
     */
    private DataRow setBPID_changed = null;
    protected String oldPrcLvlID = null;
    protected boolean prclvl_change = Reg.getInstance().getValueBoolean("PRCLVL_CHANGE");
    /**
     * Warehouse set by the caller; when it is non-empty it wins over every default in getWHID.
     */
    private String lastWHID;
    private String usrid = BAuthMgr.getDefault().getUserID();
    /**
     * Object id checked for the UNLOCK right in checkIsLocked; it is set only through setOBJID.
     */
    private String OBJID;
    /**
     * Edit state supplied from outside via setState. checkIsLocked consults the unlock right only
     * when this equals BdbState.stEDIT.
     */
    private BdbState state = new BdbState();
    private ConsInAdapter consInAdapter = new ConsInAdapter();
    private ConsInDAdapter consInDAdapter = new ConsInDAdapter();
    private spConsIn_New spNew;
    private spConsIn_Void spVoid;
    /**
     * Collects each consignment number imported by Import_ItemPurcIn once that import gets past
     * the vendor check.
     */
    private ArrayList alCtrlDel = new ArrayList();
    /**
     * Running line counter for addBulkPID, reseeded from the last detail row's consindno at the
     * start of each call.
     */
    private short lastconsdno = 0;

    public ConsInTrans() {
        // Ties the transaction to the CONSIN table, passing consinno for both key-related
        // arguments of the base constructor.
        super(BDM.getDefault(), "CONSIN", "consinno", "consinno");
        // initTrans must come first, because the master, detail and procedure fields are null
        // until it fills them, and the setters below hand those objects to the base.
        initTrans();
        setMaster(master);
        addDetail(detail);
        setspNew(spNew);
        setspVoid(spVoid);
        // Listeners are attached last, after the base holds the tables, because initListener
        // reaches the detail dataset through getDataSetDetail.
        initListener();
    }

    private void initTrans() {
        master = BTableProvider.createTable(ConsIn.class);
        detail = BTableProvider.createTable(ConsInD.class);
        spNew = new spConsIn_New();
        spVoid = new spConsIn_Void();
    }

    /**
     * Routes detail row events and the listed detail column changes to consInDAdapter, and the
     * listed master column changes to consInAdapter.
     */
    private void initListener() {
        getDataSetDetail().addDataChangeListener(consInDAdapter);
        detail.setRateGetter(this);

        detail.addPropertyChangeListener("itemid", consInDAdapter);
        detail.addPropertyChangeListener("unit", consInDAdapter);
        detail.addPropertyChangeListener("qtysellin", consInDAdapter);
        detail.addPropertyChangeListener("listprice", consInDAdapter);
        detail.addPropertyChangeListener("discexp", consInDAdapter);
        detail.addPropertyChangeListener("subtotal", consInDAdapter);
        detail.addPropertyChangeListener("taxamt", consInDAdapter);
        detail.addPropertyChangeListener("resetmaster", consInDAdapter);
        detail.addPropertyChangeListener("basesubtotal", consInDAdapter);
        detail.addPropertyChangeListener("basetotaltaxamt", consInDAdapter);
        detail.addPropertyChangeListener("basftotaltaxamt", consInDAdapter);
        detail.addPropertyChangeListener("taxid", consInDAdapter);

        master.addPropertyChangeListener("vendorid", consInAdapter);
        master.addPropertyChangeListener("istaxed", consInAdapter);
        master.addPropertyChangeListener("taxinc", consInAdapter);
        master.addPropertyChangeListener("resetTax", consInAdapter);
        master.addPropertyChangeListener("freight", consInAdapter);
        master.addPropertyChangeListener("discexp", consInAdapter);
        master.addPropertyChangeListener("canvasid", consInAdapter);
        master.addPropertyChangeListener("crcid", consInAdapter);
        master.addPropertyChangeListener("excrate", consInAdapter);
        master.addPropertyChangeListener("fisrate", consInAdapter);
    }

    /**
     * Fills a fresh master row with number AUTO, today's date, purchase type P, the current user
     * as creator, active, untaxed, the registry's default vendor and the active period, and clears
     * empid.
     */
    public void New_SetDefaultValues() {
        getDataSetMaster().setString("ConsinNo", "AUTO");
        getDataSetMaster().setDate("consindate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("purctype", "P");
        getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setString("empid", null);
        getDataSetMaster().setBoolean("active", true);
        getDataSetMaster().setString("VendorID", Reg.getInstance().getValueString("VENDOR_DEFAULT"));
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        getDataSetMaster().setBoolean("istaxed", false);
    }

    public void New() {
        // The base New must create the row before any defaults can be written into it.
        super.New();

        New_SetDefaultValues();
    }

    public void Save() throws Exception {
        // Stamps the updating user and time on every save, whether the record is new or edited.
        getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());

        // Detail line numbers are rebuilt through BLUtil before the base save writes the rows.
        BLUtil.renumberDetail(this, "consindno");
        super.Save();
    }

    public String getLastWHID() {
        return lastWHID;
    }

    public void setLastWHID(String lastWHID) {
        this.lastWHID = lastWHID;
    }

    /**
     * Returns whether the record may be changed. It is true when the master has no isLocked
     * column, when the record is not locked, or when the state is not edit. A locked record in
     * edit state passes only if the user holds UNLOCK on OBJID. Example: isLocked true, state
     * stEDIT and no UNLOCK right gives false.
     */
    public boolean checkIsLocked() {
        boolean status = false;
        if (getDataSetMaster().getColumn("isLocked") == null) {
            status = true;
        } else {
            if (getDataSetMaster().getBoolean("isLocked") && state.getState() == BdbState.stEDIT) {
                if (BAuthMgr.getDefault().getAuth(OBJID, "UNLOCK")) {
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
     * Picks the warehouse for a new detail row. It uses lastWHID if that is non-empty. Otherwise
     * it uses the local WhID setting if it matches WhList's last result for this user. Failing
     * that, it uses the registry WHPURC if that matches, or else null. Example: lastWHID empty,
     * local WhID not matched and WHPURC matched gives WHPURC.
     */
    private String getWHID() {
        if (getLastWHID() == null || getLastWHID().length() <= 0) {
            String whid_default = LocalSetting.getInstance().getString("WhID");
            if (!WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
                if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHPURC"))) {
                    whid_default = Reg.getInstance().getValueString("WHPURC");
                } else {
                    whid_default = null;
                }
            } else {
                whid_default = LocalSetting.getInstance().getString("WhID");
            }
            return whid_default;
        } else {
            return getLastWHID();
        }
    }

    /**
     * Always passes the new vendor to the detail. If the partner lookup returns a row, it copies
     * that vendor's currency into the master, copies the sales rep and purchase tax when they are
     * non-null, and reprices the detail lines. A null lookup leaves the master fields as they
     * were.
     */
    protected void VendorID_Changed() {
        detail.setBPID(getMaster().getString("vendorid"));
        setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("vendorid"));
        if (setBPID_changed != null) {
            getMaster().setString("crcid", BPAccList.getInstance().getCrcID(getMaster().getString("vendorid")));
            if (!setBPID_changed.isNull("SRepID")) {
                getDataSetMaster().setString("srepid", setBPID_changed.getString("SRepID"));
            }
            if (!setBPID_changed.isNull("PurcTaxID")) {
                getDataSetMaster().setString("taxid", setBPID_changed.getString("PurcTaxID"));
            }
            detail.recalcListPrice();
        }
    }

    /**
     * Cash terms (termtype C, any case) force zero due days. Other terms take ARDueDays from the
     * partner row looked up by custid and clear cashid; if that lookup returns null, nothing
     * changes.
     */
    protected void Term_Changed() {
        if (getDataSetMaster().getString("termtype").equalsIgnoreCase("C")) {
            getDataSetMaster().setShort("duedays", (short) 0);
        } else {
            setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("custid"));
            if (setBPID_changed != null) {
                getMaster().setShort("duedays", setBPID_changed.getShort("ARDueDays"));
                getDataSetMaster().setString("cashid", null);
            }
        }
    }

    /**
     * With a currency set, refreshes both the exchange and fiscal rates from Crc. A null crcid
     * leaves the existing rates untouched.
     */
    protected void Crc_Changed() {
        if (!getDataSetMaster().isNull("crcid")) {
            getDataSetMaster().setBigDecimal("excrate", Crc.getInstance().getExcRate(getDataSetMaster().getString("crcid")));
            getDataSetMaster().setBigDecimal("fisrate", Crc.getInstance().getFisRate(getDataSetMaster().getString("crcid")));
        }
    }

    /**
     * Passes the warehouse linked to the chosen canvas to the detail's setWhID_All.
     */
    protected void CanvasID_Changed() {
        ((ConsInD) getDetail()).setWhID_All(Canvas.getInstance().getWhID(getDataSetMaster().getString("canvasid")));
    }

    /**
     * Full recompute in a fixed order: line subtotals, master discount, spread of that discount to
     * the lines, tax reset without the forcing flag, then grand totals. Scale 4 and MC_FOUR are
     * fixed here.
     */
    public void totalCalc() {
        super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
        super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        super.calcDetailDisc2Cons(4, BLUtil.MC_FOUR, ROUND);
        detail.resetAllTax(false);
        super.totalCalc(4, BLUtil.MC_FOUR, ROUND, ROUND_TAX);
    }

    /**
     * Read by the detail through the CurrencyRateGetter link set in initListener.
     */
    public BigDecimal getExcRate() {
        return getDataSetMaster().getBigDecimal("excrate");
    }

    public BigDecimal getFisRate() {
        return getDataSetMaster().getBigDecimal("fisrate");
    }

    /**
     * Appends the lines of another stored consignment to this one. The source is loaded into a
     * separate ConsInTrans. The import is refused if any current detail row already carries that
     * number, or if the two vendors differ (compared case-insensitively). A row tagged with this
     * consignment's number is added first, and the source number is recorded in alCtrlDel. Then
     * each source line is copied field by field, numbered on from the last consindno, and
     * recalculated item by item.
     */
    public void Import_ItemPurcIn(String consinno) throws Exception {
        BigDecimal listprice = null;
        ConsInTrans consintrans = new ConsInTrans();
        consintrans.LoadID(consinno);
        // The source row count is fixed here, and the loop below copies exactly that many lines.
        int count = consintrans.getDataSetDetail().rowCount();
        String VendorId = getDataSetMaster().getString("vendorid");
        //check jika konsinno sudah diimport
        for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
            getDataSetDetail().goToRow(i);
            if (getDataSetDetail().getString("consinno").equalsIgnoreCase(consinno)) {
                throw new Exception(String.format("Konsinyasi nomor %s sudah dilakukan impor", consinno));
            }
        }

        // Bypass makes ConsInDAdapter.dataChanged return at once, so the copied rows are not
        // stamped with default numbers and warehouse and do not trigger totals. Events are off on
        // both transactions for the copy.
        setBypass(true);
        // The current row is remembered so the cursor can be put back in finally.
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        consintrans.enableDataSetEvents(false);
        try {
            // The vendor check sits inside try, so finally still restores events and recomputes
            // totals when it throws.
            if (!VendorId.equalsIgnoreCase(consintrans.getDataSetMaster().getString("vendorid"))) {
                throw new Exception("Suplier tidak sama");
            }

            DataRow datarow = new DataRow(getDataSetDetail());
            datarow.setString("consinno", consinno);
            datarow.setString("consinno", getDataSetMaster().getString("consinno"));
            getDataSetDetail().addRow(datarow);
            alCtrlDel.add(consinno);

            // Numbering continues from the current last consindno, pre-incremented for each copied
            // line.
            short localLastConsDNo = getDetail().getShort_LastRow("consindno");
            boolean isEmpty = false;

            for (int i = 0; i < count; i++) {
                consintrans.getDataSetDetail().goToRow(i);
                String itemid = consintrans.getDataSetDetail().getString("itemid");
                BigDecimal qtysell = consintrans.getDataSetDetail().getBigDecimal("qtysellin");
                String unitname = consintrans.getDataSetDetail().getString("unit");
                getDetail(0).New();
                getDataSetDetail().setString("itemid", itemid);
                getDataSetDetail().setBigDecimal("qtysellin", consintrans.getDataSetDetail().getBigDecimal("qtysellin"));
                getDataSetDetail().setString("unit", consintrans.getDataSetDetail().getString("unit"));
                getDataSetDetail().setBigDecimal("listprice", consintrans.getDataSetDetail().getBigDecimal("listprice"));
                if (VendorId == null) {
                    VendorId = Reg.getInstance().getValueString("VENDOR_DEFAULT");
                }
                getDataSetDetail().setString("consinno", getDataSetMaster().getString("consinno"));
                getDataSetDetail().setShort("consindno", ++localLastConsDNo);
                getDataSetDetail().setString("itemdesc", consintrans.getDataSetDetail().getString("itemdesc"));
                getDataSetDetail().setString("whid", consintrans.getDataSetDetail().getString("whid"));
                if (!consintrans.getDataSetDetail().isNull("pid")) {
                    getDataSetDetail().setString("pid", consintrans.getDataSetDetail().getString("pid"));
                }

                if (!consintrans.getDataSetDetail().isNull("TaxID")) {
                    getDataSetDetail().setString("TaxID", consintrans.getDataSetDetail().getString("TaxID"));
                }

                if (!consintrans.getDataSetDetail().isNull("consindnote")) {
                    getDataSetDetail().setString("consindnote", consintrans.getDataSetDetail().getString("consindnote"));
                }

                if (!consintrans.getDataSetDetail().isNull("deptid")) {
                    getDataSetDetail().setString("deptid", consintrans.getDataSetDetail().getString("deptid"));
                }

                if (!consintrans.getDataSetDetail().isNull("prjid")) {
                    getDataSetDetail().setString("prjid", consintrans.getDataSetDetail().getString("prjid"));
                }

                // The master's taxed and tax-inclusive flags are pushed before each line's
                // calculations. Discount, base price, tax and subtotal then run in that order.
                detail.setTaxed(getDataSetMaster().getBoolean("istaxed"));
                detail.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
                detail.calcItemDisc();
                detail.calcItemBaseprice();
                detail.calcItemTax();
                detail.calcItemSubtotal();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs whether or not the import failed. It turns events back on for both
            // transactions, restores the cursor, clears bypass, and then rebuilds the master
            // totals through the base calculations, here using calcDetailDisc2.
            enableDataSetEvents(true);
            consintrans.enableDataSetEvents(true);

            getDataSetDetail().goToRow(bookmark);
            setBypass(false);
            subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
            calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
            calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
            totalCalc(4, BLUtil.MC_FOUR, ROUND, ROUND_TAX);
        }

    }

    /**
     * tambah detail dari masterdata Pid 
     *
     * @param pid
     */
    public void addBulkPID(Pid pid) {
        // Adds one detail line per Pid row, copying item, description, pid, unit, discount,
        // quantity, price and warehouse. It then computes base price, discount and tax, and posts
        // the line. With listeners bypassed, totalCalc runs once after the loop. Example: if the
        // last consindno is 3 and pid holds 2 rows, the new lines get 4 and 5.
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        setBypass(true);
        try {
            //get counter
            lastconsdno = getDetail().getShort_LastRow("consindno");

            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);

                getDetail().New();
                getDataSetDetail().setString("consinno", getDataSetMaster().getString("consinno"));
                getDataSetDetail().setShort("consindno", ++lastconsdno);
                getDataSetDetail().setString("itemid", pid.getString("itemid"));
                getDataSetDetail().setString("itemdesc", pid.getString("itemdesc"));
                getDataSetDetail().setString("pid", pid.getString("pid"));
                getDataSetDetail().setString("unit", pid.getString("unit"));
                getDataSetDetail().setString("discexp", pid.getString("discexp"));
                getDataSetDetail().setBigDecimal("QtySellIn", pid.getBigDecimal("qty"));
                getDataSetDetail().setBigDecimal("listprice", pid.getBigDecimal("listprice"));
                getDataSetDetail().setString("whid", pid.getString("whid"));
                detail.calcItemBaseprice();
                detail.calcItemDisc();
                detail.calcItemTax();
                // Each line is posted here, after its own calculations and before the next one is
                // opened.
                getDataSetDetail().post();
            }//end for
            
            // Totals run inside try, so if a copy throws, finally restores events, cursor and
            // bypass without totals having been recomputed.
            totalCalc();
        } finally {
            enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
            setBypass(false);
        }

    }

    /**
     * Handles every registered master column change in one method, branching on the name
     * case-insensitively.
     */
    class ConsInAdapter implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            // A master discount change is spread to the lines, and then all line taxes are
            // recomputed.
            if ("discexp".equalsIgnoreCase(propertyName)) {
                calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                calcDetailDisc2Cons(4, BLUtil.MC_FOUR, ROUND);
                detail.recalcAllTax();
            } else if ("vendorid".equalsIgnoreCase(propertyName)) {
                VendorID_Changed();
            } else if ("istaxed".equalsIgnoreCase(propertyName)) {
                detail.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(propertyName)) {
                // Switching tax-inclusive re-runs the discount spread only when the master
                // discount amount is non-zero, and in that case resets taxes with the forcing flag
                // first.
                detail.setTaxInc(getDataSetMaster().getBoolean("taxinc"));

                if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
                    detail.resetAllTax(true);
                    calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                    calcDetailDisc2Cons(4, BLUtil.MC_FOUR, ROUND);
                }
            } else if ("resettax".equalsIgnoreCase(propertyName)) {
                detail.resetAllTax(true);
            } else if ("canvasid".equalsIgnoreCase(propertyName)) {
                CanvasID_Changed();
            } else if ("cashid".equalsIgnoreCase(propertyName)) {
                // The cash account is copied only when Cash returns a non-empty account number;
                // otherwise acccash keeps its value.
                if (Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")) != null && Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")).length() > 0) {
                    getMaster().setString("acccash", Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")));
                }
            } else if ("termtype".equalsIgnoreCase(propertyName)) {
                Term_Changed();
            } else if ("freight".equalsIgnoreCase(propertyName)) {
            } else if ("crcid".equalsIgnoreCase(propertyName) || "excrate".equalsIgnoreCase(propertyName) || "fisrate".equalsIgnoreCase(propertyName)) {
                Crc_Changed();
                totalCalc();
            }
        }
    }

    /**
     * Handles both detail dataset row events and detail column changes.
     */
    class ConsInDAdapter implements DataChangeListener, PropertyChangeListener {
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // While bypass is on during bulk loads, row events are ignored entirely.
            if (isBypass()) {
                return;
            } else if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                totalCalc();
            } else if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED && getDataSetDetail().isNull("consinno")) {
                getDetail().setString("consinno", getMaster().getString("consinno"));
                getDetail().setShort("consindno", (short) (getDataSetDetail().getRow() + 1));
                getDetail().setString("whid", getWHID());
            }
        }

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            // Changes to subtotal, quantity, price, unit, item or discount trigger a full
            // totalCalc; a unit change first rebuilds the master data.
            if ("subtotal".equalsIgnoreCase(propertyName) || "qtysellin".equalsIgnoreCase(propertyName) || "listprice".equalsIgnoreCase(propertyName) || "unit".equalsIgnoreCase(propertyName) || "itemid".equalsIgnoreCase(propertyName) || "discexp".equalsIgnoreCase(propertyName)) {
                if ("unit".equalsIgnoreCase(propertyName)) {
                    recalcMasterData();
                }
                totalCalc();
            } else if ("taxamt".equalsIgnoreCase(propertyName)) {
                // Passes the event's old and new line values so the base can update the master tax
                // figure from them.
                calcMasterTaxamt((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("subtotal".equalsIgnoreCase(propertyName)) {
                calcMasterSubtotal((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("resetmaster".equalsIgnoreCase(propertyName)) {
                recalcMasterData();
            } else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
                // The base-currency tax and subtotal amounts follow the same old/new pattern, each
                // through its own base method.
                calcMasterBaseFTaxamt((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseTaxamt((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
                calcMasterBaseSubtotal((BigDecimal) propertyChangeEvent.getOldValue(), (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("taxid".equalsIgnoreCase(propertyName)) {
                // A change of a line's tax code rebuilds the master tax totals.
                recalcMasterTaxTotal();
            }
        }
    }
}
