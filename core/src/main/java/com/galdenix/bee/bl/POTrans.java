/*
 * Manages one purchase order as a master row in the po table with detail rows in pod, built on
 * BTrans for new, load, save and void. Defaults, validation, reopen and close go through registry
 * settings, authorization checks and the spPO stored procedures. PoAdapter and PoDAdapter listen
 * to fields of both tables and recalculate discounts, tax and totals on each edit. Bulk operations
 * (PID import, request import, memorized import, generated data) turn bypass on and dataset events
 * off so those listeners stay quiet, then run the total chain once themselves. Rows imported from
 * purchase requests are recorded as request-number/podno links, so a request can later be
 * withdrawn and its rows deleted and renumbered.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.datagenerator.DataRandom;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.procedure.fLastPurc;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.bl.procedure.spPO_New;
import com.galdenix.bee.bl.procedure.spPO_Void;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.Date;
import java.util.ArrayList;

import org.openide.util.Exceptions;
import org.slf4j.LoggerFactory;

public class POTrans extends BTrans implements SaveSetter,
        CurrencyRateGetter, CrcChangeAdapter, MemorizedObject, MemorizedSubject,
        RegConstants {

    /**
     * The only use is in LoadID, where a failure to load down payments is logged instead of
     * thrown.
     */
    private static org.slf4j.Logger logger = org.slf4j.LoggerFactory.
            getLogger(POTrans.class);

    /**
     * Transaction type passed to itemExplode when request lines are turned into order rows.
     */
    public static final String PURCTYPE = "PURC";

    /**
     * Table and column names; COL_PONO and COL_PODNO are written on both master and detail rows.
     */
    public static final String TBL_PO = "po";
    public static final String TBL_POD = "pod";

    public static final String COL_PONO = "pono";
    public static final String COL_PODNO = "podno";
    public static final String COL_PODATE = "podate";

    /**
     * Rounding scale read once from the registry at construction and passed to every subtotal,
     * discount and total call; ROUND_TAX goes only to the final totalCalc step.
     */
    private final int ROUND = Reg.getInstance().getValueInt("ROUND");
    private final int ROUND_TAX = Reg.getInstance().getValueInt("ROUND_TAX");

    private String vendorid;
    private String unit;

    /**
     * po becomes the master table and pod the detail table in initPO; pod also runs the per-row
     * disc, baseprice, tax and subtotal calculations.
     */
    private final PO po = (PO) BTableProvider.createTable(PO.class);
    private final POD pod = (POD) BTableProvider.createTable(POD.class);
    private final PReqPO preqpo = (PReqPO) BTableProvider.createTable(
            PReqPO.class);

    /**
     * Handed to the base class in initPO as its create and void procedures.
     */
    private final spPO_New spponew = new spPO_New();
    private final spPO_Void sppovoid = new spPO_Void();

    /**
     * PoDAdapter watches pod fields and detail rows, PoAdapter watches po fields; both are
     * registered in initPO.
     */
    private final PoDAdapter podAdapter = new PoDAdapter();
    private final PoAdapter poAdapter = new PoAdapter();
    private final POPreqAdapter poPReqAdapter = new POPreqAdapter();

    private final LocaleInstance l = LocaleInstance.getInstance();
    private final PricePurc pricepurc = new PricePurc();

    /**
     * Holds LinkPoAndPreq entries added by the two request imports; POD_Cancel_PReq and setPurcDNO
     * read and rewrite them.
     */
    private final ArrayList al = new ArrayList();
    private final ArrayList alCtrlDel = new ArrayList();
    private final ArrayList temp = new ArrayList();

    private final BigDecimal disc2amt = new BigDecimal(0);

    private final TransactionCalculator tc = new TransactionCalculator();

    /**
     * Read once from SPLIT_UNIT_PURC; when true, imported request quantities are brought to unit 1
     * and last purchase prices are kept per unit 1.
     */
    private final boolean split_qty = Reg.getInstance().
            getValueBoolean("SPLIT_UNIT_PURC");

    private final short podno = 0;

    /**
     * True only while a request import runs, so PoDAdapter.dataChanged ignores the rows it adds;
     * reset in the import's finally block.
     */
    private boolean internal = false;
    /**
     * When set, a vendor change forces istaxed on, and new orders carry the flag in the _xt
     * column.
     */
    private boolean alwaysTaxed = false;
    /**
     * Built in initPO with the single parameter _PONo; they must not be used before the
     * constructor finishes.
     */
    private BProcSimple spPO_ReOpen;
    private BProcSimple spPO_Close;
    /**
     * Vendor row looked up on each vendor change; null means the lookup found nothing and the
     * master is left as it was.
     */
    private DataRow setBPID_changed = null;

    /**
     * Authorization object id used by checkIsLocked and checkAuthDraft; it must be set before
     * those checks or they ask about a null object.
     */
    private String OBJID;
    /**
     * Vendor of the last successful Save, offered as the default vendor of the next new order.
     */
    private String lastVendor = "";

    /**
     * Edit state set by the caller through setState and read only by checkIsLocked.
     */
    private final BdbState state = new BdbState();

    //hist price
    private boolean useLastPrice = true;

    /**
     * Selects which history dataset getHistoricalDataSet returns.
     */
    public static enum HIST_TYPE {

        POPRCV, POPURC
    };

    /**
     * Receipt and purchase history of this order, reloaded by LoadID filtered on the order number.
     */
    private final POPrcv poPRcv = (POPrcv) BTableProvider.createTable(POPrcv.class);
    private final POPurc poPurc = (POPurc) BTableProvider.createTable(POPurc.class);

    private int statusDelete = 0;
    /**
     * Warehouse preferred by getWHID for new detail rows when set and non-empty.
     */
    private String lastWHID;
    /**
     * User id captured when this object is built and stamped by new_ValueGenerator on crtby and
     * updby.
     */
    private final String usrid = BAuthMgr.getDefault().getUserID();

    /**
     * Down payments in PO mode: emptied for a new order, loaded in LoadID and read by fillDPAmt.
     */
    private final DPList dpList = new DPList(DPList.DP_MODE.PO_DP);
    protected DPTransBLList dpTransBLList = new DPTransBLList(DPTransBLList.DP_MODE.PO_DP);

    /**
     * Reused by checkVersioning, which closes it before each new query.
     */
    private final QueryDataSet qds = new QueryDataSet();
    private final SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();

    /**
     * Assigned by new_ValueGenerator only; null until that method runs.
     */
    private DataRandom rand = null;
    private BP bp = null;
    private Item item = null;
    private Prc prc = null;

    /**
     * Uses the noid PO.
     */
    public POTrans() {
        this("PO");
    }

    /**
     * Tells the base class the date column podate, the branch column branchid and the number
     * column pono, then wires tables, procedures and listeners in initPO.
     */
    public POTrans(String noid) {
        super(BDM.getDefault(), noid, "podate", "branchid", "pono", "Pembelian");
        initPO();

    }

    /**
     * Called from PoAdapter when vendorid changes. Copies the vendor's currency and purchase term;
     * due days come from APDueDays only for term type R and are zero for any other term, so a cash
     * vendor never keeps an old credit period.
     */
    public void vendorID_Changed() {
        setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().
                getString("vendorid"));
        if (setBPID_changed != null) {
            getMaster().setString("crcid", BPAccList.getInstance().getCrcID(
                    getMaster().getString("vendorid")));
            if(alwaysTaxed){
                getDataSetMaster().setBoolean("istaxed", true);
            }
            getMaster().setString("termtype",
                    setBPID_changed.getString("PurcTermType"));

            if (getMaster().getString("termtype").equalsIgnoreCase("R")) {
                getMaster().setShort("duedays",
                        setBPID_changed.getShort("APDueDays"));
            } else {
                getMaster().setShort("duedays", (short) 0);
            }
        }
    }

    /**
     * Stored only; nothing shown reads it.
     */
    public void setStatusDelete(int statusDelete) {
        this.statusDelete = statusDelete;
    }

    /**
     * Writes the flag to the current master row at once and to each later new order through
     * New_SetDefaultValues.
     */
    public void setAlwaysTaxed(boolean b) {
        this.alwaysTaxed = b;
        getDataSetMaster().setBoolean("_xt", b);
    }

    /**
     * Same as the two-argument form with the current row replaced.
     */
    public void addBulkPID(Pid pid) throws Exception {
        addBulkPID(pid, true);
    }

    /**
     * Turns the rows of a PID set into detail rows. When deleteOldRow is set, the set has rows and
     * the current row holds a valid PID item, that row is deleted first and its request link is
     * copied to every new row. Each row is computed, numbered after the last podno, then all rows
     * are renumbered and totals recalculated with events off; events, cursor and bypass are
     * restored even on failure.
     */
    public void addBulkPID(Pid pid, boolean deleteOldRow) throws Exception {

        if (pid == null) {
            return;
        }

        DataSet dsDetail = getDataSetDetail();
        // Cursor position restored in the finally block.
        int bookmark = dsDetail.getRow();

        // Keeps PoDAdapter from filling defaults and recalculating totals on every field written
        // below.
        setBypass(true);
        enableDataSetEvents(false);

        String preqno = null;
        short preqdno = 0;

        try {
            // An empty PID set leaves the current row untouched and adds nothing.
            if (pid.getDataSet().getRowCount() > 0) {

                String itemid = dsDetail.getString("itemid");
                String pidOld = dsDetail.getString("pid");

                if (deleteOldRow && ItemList.getInstance().isItemValid(
                        itemid) && ItemList.getInstance().usePID(itemid)) {

                    // Request links are saved before the delete so the replacement rows stay tied
                    // to the same request line.
                    if (!dsDetail.isNull("preqno")) {
                        preqno = dsDetail.getString("preqno");
                    }
                    if (!dsDetail.isNull("preqdno")) {
                        preqdno = dsDetail.getShort("preqdno");
                    }
                    dsDetail.deleteRow();
                }
            }

            // New rows continue after the current last podno; a last podno of 3 gives the new rows
            // 4, 5 and so on.
            short lastpodno = getDetail().getShort_LastRow("podno");

            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                getDetail().New();
                dsDetail.
                        setString("pono", getDataSetMaster().getString("pono"));
                lastpodno++;
                dsDetail.setShort("podno", lastpodno);
                dsDetail.setString("itemid", pid.getString("itemid"));
                dsDetail.setString("itemdesc", pid.getString("itemdesc"));
                dsDetail.setString("pid", pid.getString("pid"));
                dsDetail.setString("unit", pid.getString("unit"));
                dsDetail.setString("discexp", pid.getString("discexp"));
                dsDetail.setBigDecimal("qty", pid.getBigDecimal("qty"));
                dsDetail.setBigDecimal("listprice", pid.getBigDecimal(
                        "listprice"));
                dsDetail.setString("taxid", ItemList.getInstance().getPurcTaxID(
                        pid.getString("itemid")));
                dsDetail.setString("whid", pid.getString("whid"));
                // Clears any tax left from earlier values before the row is recomputed; the four
                // pod calculations then run in the same order used throughout this class.
                pod.resetItemTax();
                if (preqno != null && preqno.length() > 0) {
                    dsDetail.setString("preqno", preqno);
                    dsDetail.setShort("preqdno", preqdno);
                }
                pod.calcItemDisc();
                pod.calcItemBaseprice();
                pod.calcItemTax();
                pod.calcItemSubtotal();
                dsDetail.post();
            }

            // Closes the gap left by a deleted row before totals are taken.
            BLUtil.renumberDetail(this, "podno");
            totalCalc();

        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * True when any detail row has no reqdate; the cursor ends on the last row.
     */
    public boolean isNullReqDate() {
        DataSet dsDetail = getDataSetDetail();
        boolean status = false;
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            dsDetail.goToRow(i);
            if (dsDetail.isNull("reqdate")) {
                status = true;
            }
        }
        return status;
    }

    /**
     * Passes when the master has no isLocked column, the order is not locked, or the state is not
     * edit; only a locked order being edited needs the UNLOCK permission on OBJID.
     */
    public boolean checkIsLocked() {
        DataSet dsMaster = getDataSetMaster();
        boolean status;
        if (dsMaster.getColumn("isLocked") == null) {
            status = true;
        } else if (dsMaster.getBoolean("isLocked") && state.getState() == BdbState.stEDIT) {
            status = BAuthMgr.getDefault().getAuth(OBJID, "UNLOCK");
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

    /**
     * Checks run in order and the first failure throws with its localized message, so the user
     * sees one problem at a time.
     */
    public void validate_PO() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();

        try {

            // A current detail row without an item is blanked, so an untouched new row does not
            // count as a line.
            if (dsDetail.isNull("itemid")
                    || dsDetail.getString("itemid").length() == 0) {
                dsDetail.emptyRow();
            }

            if (dsMaster.isNull("pono")
                    || dsMaster.getString("pono").length() == 0) {
                throw new Exception(getResourcesBL("ex.pono"));
            }
            if (dsMaster.isNull("podate")
                    || dsMaster.getDate("podate").
                    toString().length() == 0) {
                throw new Exception(getResourcesBL("ex.podate"));
            }
            if (dsMaster.isNull("vendorid")
                    || dsMaster.getString("vendorid").length() == 0) {
                throw new Exception(getResourcesBL("ex.vendorid"));
            }
            if (dsMaster.isNull("crcid")
                    || dsMaster.getString("crcid").length() == 0) {
                throw new Exception(getResourcesBL("ex.crcid"));
            }
            // Checked last, after the blank row has been emptied.
            if (dsDetail.getRowCount() <= 0) {
                throw new Exception(getResourcesBL("ex.notransaction"));
            }

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Run by New for each fresh order; the order number AUTO is a marker for a number assigned at
     * save.
     */
    public void New_SetDefaultValues() {
        DataSet dsMaster = getDataSetMaster();
        dsMaster.setString(COL_PONO, "AUTO");
        dsMaster.setBoolean("active", true);
        dsMaster.setDate(COL_PODATE, BHelp.getCurrentDate_SQL());

        dsMaster.setString("crtby", BAuthMgr.getDefault().getUserID());
        dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());

        dsMaster.setTimestamp("crtdate", BHelp.getCurrentDateTime());
        dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
        // Uses the last saved vendor, or VENDOR_DEFAULT when none has been saved yet.
        dsMaster.setString("vendorid", getLastVendor());
        dsMaster.setString("perid", Per.getInstance().getPeriodeActive());

        // Reads the vendor just written, so the currency matches the default vendor.
        dsMaster.setString("crcid",
                BPAccList.getInstance().getCrcID(getMaster().getString("vendorid")));

        dsMaster.setBoolean("_xt", alwaysTaxed);

        // Down payments from the previous order are cleared; a failure while clearing is ignored
        // so creating the order still succeeds.
        if(null!=dpList && dpList.getDataSet().isOpen()) {
            try {
                dpList.getDataSet().emptyAllRows();
            } catch (Exception ex) {

            }
        }        
    }
    
    /**
     * Copies the amount only when there is exactly one down payment row; with none or several,
     * dpamt is left as it is.
     */
    private void fillDPAmt(){
        if(getDPList().getDataSet().isOpen() && getDPList().getDataSet().getRowCount()==1)
            getDataSetMaster().setBigDecimal("dpamt", getDPList().getDataSet().getBigDecimal("dpamt"));
        
    }

    /**
     * New already applies the defaults; the given vendor then replaces the default vendor.
     */
    public void New(String VendorID) {
        New();
        New_SetDefaultValues();
        getDataSetMaster().setString("vendorid", VendorID);
    }

    @Override
    public void New() {
        super.New();

        New_SetDefaultValues();
    }

    /**
     * Creates the base row without the defaults, for use with generated data.
     */
    public void NewGenerator() {
        super.New();
    }

    /**
     * Fills the master and two to four detail rows with random values from DataRandom, then runs
     * the total chain once. Events and bypass are switched off during the fill so no listener
     * reacts to single fields.
     */
    public void new_ValueGenerator() throws Exception {

        try{
            rand = DataRandom.getInstance();
        }catch(Exception ex){
            Exceptions.printStackTrace(ex);
        }
        bp = new BP();
        item = new Item();
        prc = new Prc();
        setBypass(true);
        enableDataSetEvents(false);
        int counter = 0;
        DataSet drrMaster = getDataSetMaster();
        // One random tax choice is used for the master and for every generated row.
        boolean istaxedLocal = rand.getRandBoolean();
        try{
            getDataSetMaster().setString(COL_PONO, "AUTO");
        }catch(Exception ex){
            Exceptions.printStackTrace(ex);
        }
        getDataSetMaster().setBoolean("active",true);
        getDataSetMaster().setBoolean("istaxed", istaxedLocal);
        getDataSetMaster().setBoolean("taxinc", false);
        
        Date poDate = rand.getRandDate();
        // Tries at most 49 times to move the date off one that already has a transaction in this
        // table; after that the last date tried is kept.
        for(int i=0;i<49;i++) {
            if(rand.isExistDateTrans(poDate, getDataSetMaster().getTableName())) {
                poDate=rand.setDateTrans(poDate);
                counter+=1;
                if(counter==49) {
                    break;
                }
            } else {
                break;
            }
        }

        counter = 0;
        getDataSetMaster().setDate(COL_PODATE,poDate);

        String vendorid = rand.getRandVendorID();
        // Up to five redraws avoid the vendor CASH; after five the last draw is used even if it is
        // CASH.
        for(int i=0;i<5;i++){
            if(vendorid.equalsIgnoreCase("CASH")) {
                vendorid = rand.getRandVendorID();
                counter+=1;
                if(counter==5) {
                    break;
                }
            } else {
                break;
            }
        }
        counter = 0;
        getDataSetMaster().setString("vendorid", vendorid);

        getDataSetMaster().setString("termtype", rand.getRandTermtype(
                getDataSetMaster().getString("vendorid")));

        // Term R gets random due days and term C gets zero; any other term leaves duedays as it
        // was.
        if(getDataSetMaster().getString("termtype").equalsIgnoreCase("R")) {
            getDataSetMaster().setShort("duedays", rand.getRandDueDays());
        }else if(getDataSetMaster().getString("termtype").equalsIgnoreCase(
                "C")){
            getDataSetMaster().setShort("duedays", (short) 0);
        }

        getDataSetMaster().setBigDecimal("excrate", BigDecimal.ONE);
        getDataSetMaster().setBigDecimal("fisrate", BigDecimal.ONE);

        // Bill-from takes the vendor's name, and ship-from copies bill-from.
        getDataSetMaster().setString("billfrom", bp.findCache("bpid",
                getDataSetMaster().getString("vendorid")).getString("bpname"));
        getDataSetMaster().setString("shipfrom", getDataSetMaster().getString(
                "billfrom"));

        getDataSetMaster().setString("crtby", usrid);
        getDataSetMaster().setString("updby", usrid);
        getDataSetMaster().
                setTimestamp("crtdate", rand.getCrtDateTimestamp(
                        getDataSetMaster().getDate("podate")));
        getDataSetMaster()
                .setTimestamp("upddate", rand.getCrtDateTimestamp(
                        getDataSetMaster().getDate("podate")));
        getDataSetMaster().setString("perid", rand.getPerID());
        getDataSetMaster().setString("crcid", "IDR");
        getDataSetMaster().setBoolean("_xt", alwaysTaxed);

        String crcid = getDataSetMaster().getString("crcid");

        // detail rows
        int jumDetail = (int) (2 + (3 * Math.random()));
        DataSet dsDetail = getDataSetDetail();
        String itemid = "";

        short lastpodno = getDetail().getShort_LastRow("podno");

        for (int i = 0; i < jumDetail; i++) {
            dsDetail.goToRow(i);

            try{
                getDetail().New();
            }catch(Exception ex){
                Exceptions.printStackTrace(ex);
            }
            dsDetail.setString("pono", getDataSetMaster().getString("pono"));
            lastpodno++;
            dsDetail.setShort("podno", lastpodno);
            try {
                itemid = rand.getRandItemID(getDataSetMaster().getTableName());
                dsDetail.setString("itemid", itemid);
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
            dsDetail.setBigDecimal("qty", rand.getRandValBD(3));
            dsDetail.setString("unit", item.findCache("itemid",
                    itemid).getString("unit1"));
            BigDecimal harga = prc.findCache("itemid", itemid).getBigDecimal(
                    "price1");
            // Without a positive price1 a random price above 50000 and up to 100000 is used; a
            // draw of 0.3 gives 100000 - 15000 = 85000.
            if(harga.intValue() <= 0) {
                double random = Math.random();
                int temp = (int) (100000 - (random*50000));
                dsDetail.setBigDecimal("listprice", BigDecimal.valueOf(temp));
            }else if(harga.intValue() > 0) {
                dsDetail.setBigDecimal("listprice", harga);
            }
            // Base price starts equal to list price; calcItemBaseprice below recomputes it after
            // the discount.
            dsDetail.setBigDecimal("baseprice", dsDetail.getBigDecimal("listprice"));
            dsDetail.setString("whid", rand.getRandWHID());
            dsDetail.setString("itemdesc", item.findCache("itemid",
                    itemid).getString("itemdesc"));
            dsDetail.setString("discexp", rand.getRandDisc(
                    dsDetail.getBigDecimal("listprice")));
            dsDetail.setDate("reqdate", getDataSetMaster().getDate(
                    "podate"));
            // Tax id and tax flags are set before the item calculations so the tax step uses the
            // generated choice.
            pod.setItemTaxID(istaxedLocal);
            pod.setTaxed(istaxedLocal);
            pod.setTaxInc(false);
            pod.calcItemDisc();
            pod.calcItemBaseprice();
            pod.calcItemTax();
            pod.calcItemSubtotal();
            
            dsDetail.post();

        }

        // Subtotal, master discount, second detail discount and total in that order, with scale 4
        // and MC_FOUR, the same chain the imports run.
        super.subTotalCalc(4,
                BLUtil.MC_FOUR, ROUND);
        super.calcMasterDisc(4,
                BLUtil.MC_FOUR, ROUND);

        super.calcDetailDisc2(4,
                BLUtil.MC_FOUR, ROUND);

        super.totalCalc(4,
                BLUtil.MC_FOUR, ROUND, ROUND_TAX);
        enableDataSetEvents(true);
        setBypass(false);
    }

    /**
     * Validates, stamps the updater and renumbers rows before the base save. The saving flag is
     * passed to pod for the whole save and cleared in finally. The vendor is remembered only after
     * a successful save, and every failure is rethrown through PKExceptionFactory with the ex.pk
     * message.
     */
    @Override
    public void Save() throws Exception {
        DataSet dsMaster = getDataSetMaster();

        try {
            validate_PO();
            dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
            dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());

            BLUtil.renumberDetail(this, "podno");

            setSaving(true);
            super.Save();

            setLastVendor(dsMaster.getString("vendorid"));

        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.
                    createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        } finally {
            setSaving(false);
        }
    }

    /**
     * After the base load, pod takes its taxed and tax-included flags from the loaded master so
     * later recalculations match the stored order.
     */
    @Override
    public void LoadID(String id) throws Exception {
        super.LoadID(id);

        DataSet dsMaster = getDataSetMaster();

        pod.setTaxed(dsMaster.getBoolean("istaxed"));
        pod.setTaxInc(dsMaster.getBoolean("taxinc"));

        // History rows are filtered on the order number quoted by BHelp.QuoteSingle.
        poPRcv.Load(String.format("pono=%s", BHelp.QuoteSingle(id)));
        poPurc.Load(String.format("pono=%s", BHelp.QuoteSingle(id)));
        
        // A down payment load failure is logged and not thrown, so the order still opens.
        try{
            dpList.loadID("PO",id);
            dpTransBLList.loadID(id, "PO");
        }catch(Exception ex){
            logger.error(getResourcesBL("ex.loaddp"), ex);
        }
        
    }

    /**
     * Copies company name, address, phone, city and registration data into master columns for
     * printing, then fills the down payment amount.
     */
    public void initPrint() {
        DataSet dsMaster = getDataSetMaster();
        DataSet drcmp = Cmp.getInstance().getDataSet();
        dsMaster.setString("cmpname", drcmp.getString("cmpname"));
        dsMaster.setString("cmpownername", drcmp.getString("ownername"));
        dsMaster.setString("cmpaddr", drcmp.getString("cmpaddr"));
        dsMaster.setString("cmpphone", drcmp.getString("phone"));
        dsMaster.setString("cmpcity", City.getInstance().getCityName(drcmp.
                getString("cityid")));
        dsMaster.setString("cmptaxregno", drcmp.getString("taxregno"));
        dsMaster.setString("cmpvatregno", drcmp.getString("vatregno"));
        dsMaster.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        dsMaster.setString("formserno", drcmp.getString("formserno"));
        summarizedDPP();
        fillDPAmt();
    }

    /**
     * Subtotal, master discount and second detail discount are computed first; tax is reset with
     * false before the final total.
     */
    protected void totalCalc() {
        super.subTotalCalc(4,
                           BLUtil.MC_FOUR, ROUND);
        super.calcMasterDisc(4,
                             BLUtil.MC_FOUR, ROUND);

        super.calcDetailDisc2(4,
                              BLUtil.MC_FOUR, ROUND);
        
        pod.resetAllTax(false);
        super.totalCalc(4,
                           BLUtil.MC_FOUR, ROUND, ROUND_TAX);
    }

    /**
     * Differs from totalCalc in order: discounts first, then tax reset with true, then subtotal,
     * then total.
     */
    protected void totalCalcWithTax() {
        super.calcMasterDisc(4,
                             BLUtil.MC_FOUR, ROUND);

        super.calcDetailDisc2(4,
                              BLUtil.MC_FOUR, ROUND);
        
        pod.resetAllTax(true);
        super.subTotalCalc(4,
                           BLUtil.MC_FOUR, ROUND);
        
        super.totalCalc(4,
                           BLUtil.MC_FOUR, ROUND, ROUND_TAX);
    }

    /**
     * Runs spPO_ReOpen for the current master order number.
     */
    public void ReOpen_PO() throws Exception {
        spPO_ReOpen.setID(getDataSetMaster().getString("PONo"));
        try {
            spPO_ReOpen.execute();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Runs spPO_Close for the current master order number.
     */
    public void Close_PO() throws Exception {
        spPO_Close.setID(getDataSetMaster().getString("PONo"));

        try {
            spPO_Close.execute();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Validation before approval. Checks master vendor, rates and check-before-approve, and per
     * row, when BL_ITEMCHECK is on, the qtyx rule, a positive price, PID use and whether the item
     * may be purchased. Row errors name the item and the 1-based row number. Events are off during
     * the checks and the cursor is restored in finally.
     */
    public void isPO_Validate() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();

        int bookmark = dsDetail.getRow();

        enableDataSetEvents(false);

        try {

            if (dsMaster.isNull("vendorid")
                    || dsMaster.getString("vendorid").length() == 0) {
                throw new Exception(getResourcesBL("ex.vendorid"));
            }

            // The last row is blanked if it has no item, so a trailing empty row is not validated
            // as a line.
            dsDetail.last();
            if (dsDetail.isNull("itemid")
                    || dsDetail.getString("itemid").length() == 0) {
                dsDetail.emptyRow();
            }

            if (dsDetail.getRowCount() <= 0) {
                throw new Exception(getResourcesBL("ex.notransaction"));
            }
            // This warehouse check reads the row the cursor is on at this point, not every row.
            if (dsDetail.isNull("whid")
                    || dsDetail.getString("whid").length() == 0) {
                throw new Exception(getResourcesBL("ex.whid"));
            }
            // An order with an approver but no checker is rejected.
            if (dsMaster.isNull("chkby") && !dsMaster.isNull("aprby")) {
                throw new Exception(getResourcesBL("ex.chkby"));
            }
            
            
            
            // A zero exchange or fiscal rate is rejected before any row check.
            if((dsMaster.getBigDecimal("fisrate").compareTo(BigDecimal.ZERO) == 0) || 
                    dsMaster.getBigDecimal("excrate").compareTo(BigDecimal.ZERO) == 0){
                throw new Exception(getResourcesBL("ex.excrateandfisratezero"));
            
            }

            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
                for (int i = 0; i < dsDetail.getRowCount(); i++) {
                    dsDetail.goToRow(i);
                    String itemid = dsDetail.getString("itemid");
                    boolean isUsePID = ItemList.getInstance().getUsePID(
                            itemid);
                    boolean POUsePID = ItemList.getInstance().getPOUsePID(
                            itemid);
                    if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                        if (!ItemList.getInstance().checkQtyX(itemid,
                                dsDetail.getBigDecimal("qtyx"))) {
                            throw new Exception(String.format(getResourcesBL(
                                    "ex.qtyxenabledandnull"), itemid, i + 1));
                        }
                    }
                    // Unless PO_ALLOW_0 is on, a row with base price zero or less fails.
                    if (!Reg.getInstance().getValueBoolean("PO_ALLOW_0")) {
                        if (dsDetail.getBigDecimal("baseprice").
                                compareTo(BigDecimal.ZERO) <= 0) {
                            throw new Exception(String.format(getResourcesBL(
                                    "ex.priceiszero"), itemid, i + 1));
                        }
                    }
                    String pid = dsDetail.getString("pid");
                    // PID errors need PID_ENABLED: a PO-PID item without a PID fails, and a PID on
                    // a non-PID item fails.
                    if (POUsePID && (pid == null || pid.length() < 1)) {
                        if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL(
                                    "ex.pidenabledandnull"), itemid, i + 1));
                        }
                    } else if (!isUsePID && pid != null && pid.length() > 0) {
                        if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL(
                                    "ex.notusepid"), itemid, i + 1));
                        }
                    }
                    if (!ItemList.getInstance().isPurc(itemid)) {
                        throw new Exception(String.format(getResourcesBL(
                                "ex.notforpurc"), itemid, i + 1));
                    }
                }
            }
            
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
        }
    }

    /**
     * Imports the open quantity of every line of one purchase request. The request is loaded in
     * its own PReqTrans and rejected if this order already holds one of its lines, or if it is
     * inactive, a draft, from another branch or empty. Each request line is exploded into one or
     * more rows priced from the last purchase and linked for later cancel. Totals, events, cursor,
     * bypass and the internal flag are settled in finally even when a row fails.
     */
    public void PoD_Import_PReq(String PReqNo) throws Exception {
        PReqTrans preq = new PReqTrans();

        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();

        DataSet preqMaster = preq.getDataSetMaster();
        DataSet preqDetail = preq.getDataSetDetail();

        BigDecimal listprice = BigDecimal.ZERO;
        java.math.MathContext mc = new MathContext(7, RoundingMode.HALF_UP);

        preq.LoadID(PReqNo);
        for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
            getDataSetDetail().goToRow(i);
            // Matches case-insensitively, so the same request cannot be imported twice.
            if (getDataSetDetail().getString("preqno").equalsIgnoreCase(PReqNo)) {
                throw new Exception(String.format(getResourcesBL(
                        "podimportpreq.importedsamepreq"), PReqNo));
            }
        }

        if (!preqMaster.getBoolean("active")) {
            throw new Exception(String.format(getResourcesBL(
                    "podimportpreq.inactivepreq"), PReqNo));
        }

        if (preqMaster.getBoolean("isdraft")) {
            throw new Exception(String.format(getResourcesBL(
                    "podimportpreq.isdraft"), PReqNo));
        }

        if (!preqMaster.getString("branchid").equalsIgnoreCase(dsMaster.getString("branchid"))) {
            throw new Exception(getResourcesBL(
                    "podimportpreq.branchidnotsame"));
        }

        if (preqDetail.rowCount() < 1) {
            throw new Exception(String.format(getResourcesBL(
                    "podimportpreq.notransaction"), PReqNo));
        }

        // Checks above run before bypass and events change, so a rejected request leaves the order
        // untouched.
        int bookmark = dsDetail.getRow();
        setBypass(true);
        enableDataSetEvents(false);

        preqDetail.first();

        if (!preqMaster.isNull("preqnote")) {
            dsMaster.setString("ponote", preqMaster.getString("preqnote"));
        }
        
        if(!preqMaster.isNull("branchid")){
            dsMaster.setString("branchid", preqMaster.getString("branchid"));
        }

        String crcid = dsMaster.getString("crcid");
        internal = true;

        try {

            short lastpodno = getDetail().getShort_LastRow("podno");

            for (int i = 0; i < preqDetail.getRowCount(); i++) {
                preqDetail.goToRow(i);

                String localItemId = preqDetail.getString("itemid");
                BigDecimal qtyDue;
                // Open quantity per line. With a request of 10 boxes, a box of 12 unit 1 and 24
                // unit 1 already ordered: split mode gives 120 - 24 = 96 unit 1; otherwise 10 - 2
                // = 8 boxes.
                if (split_qty) {
                    BigDecimal qtyOrder = ItemList.getInstance().
                            getQtyZToQty1(localItemId, preqDetail.getBigDecimal(
                            "qty"), preqDetail.getString("unit"));
                    qtyDue = qtyOrder.subtract(preqDetail.getBigDecimal("qtyordered"));
                } else {
                    BigDecimal qtyOrder = preqDetail.getBigDecimal("qty");
                    qtyDue = qtyOrder.subtract(ItemList.getInstance().
                            getQty1ToQtyZ(localItemId, preqDetail.getBigDecimal(
                            "qtyordered"), preqDetail.getString("unit")));
                }
                String localUnit = preqDetail.getString("unit");
                // In split mode the price is for one unit 1; otherwise for one request unit.
                listprice = getLastPurcPrice(localItemId, crcid, localUnit, split_qty, mc);

                // The rows of the returned ItemExplode each become one detail row below, carrying
                // its item, quantity, unit and price.
                ItemExplode itemexp = tc.itemExplode(preqDetail, PURCTYPE, qtyDue,
                        listprice, split_qty);

                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    localItemId = itemexp.getString("itemid");

                    getDetail().New();
                    dsDetail.setString("itemid", localItemId);
                    dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    dsDetail.setString("unit", itemexp.getString("unit"));
                    dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal(
                            "price"));
                    dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal(
                            "price"));
                    dsDetail.setString("pono", dsMaster.getString("pono"));

                    lastpodno++;
                    dsDetail.setShort("podno", lastpodno);

                    // A request line without a warehouse falls back to the WHPURC registry
                    // warehouse.
                    if (preqDetail.getString("whid") != null && preqDetail.
                            getString("whid").length() > 0) {
                        dsDetail.setString("whid", preqDetail.getString("whid"));
                    } else {
                        dsDetail.
                                setString("whid", Reg.getInstance().
                                        getValueString("WHPURC"));
                    }
                    dsDetail.setString("preqno", preqDetail.getString("preqno"));
                    dsDetail.
                            setShort("preqdno", preqDetail.getShort("preqdno"));
                    dsDetail.
                            setString("itemdesc", preqDetail.
                                    getString("itemdesc"));
                    // The discount expression is the one from the item's last purchase in this
                    // currency, not from the request.
                    dsDetail.setString("discexp",
                            fLastPurc.getInstance().getLPDiscExp(localItemId,
                                                                 crcid));

                    if (!preqDetail.isNull("preqdnote")) {
                        dsDetail.
                                setString("podnote", preqDetail.
                                        getString("preqdnote"));
                    }
                    if (!preqDetail.isNull("reqdate")) {
                        dsDetail.
                                setDate("reqdate", preqDetail.getDate("reqdate"));
                    }
                    if (!preqDetail.isNull("deptid")) {
                        dsDetail.
                                setString("deptid", preqDetail.getString("deptid"));
                    }
                    if (!preqDetail.isNull("prjid")) {
                        dsDetail.
                                setString("prjid", preqDetail.getString("prjid"));
                    }
                    if (!preqDetail.isNull("pid")) {
                        dsDetail.
                                setString("pid", preqDetail.getString("pid"));
                    }
                    dsDetail.setBigDecimal("qtyx",preqDetail.getBigDecimal("qtyx"));
                    dsDetail.post();

                    // Every link records the row's podno, so cancelling a request through these
                    // links removes rows by that stored number.
                    al.add(new LinkPoAndPreq(PReqNo, lastpodno));

                    // Tax flags come from the master before the four item calculations of the
                    // just-posted row.
                    pod.setItemTaxID(dsMaster.getBoolean("istaxed"));
                    pod.setTaxed(dsMaster.getBoolean("istaxed"));
                    pod.setTaxInc(dsMaster.getBoolean("taxinc"));

                    pod.calcItemDisc();
                    pod.calcItemBaseprice();
                    pod.calcItemTax();
                    pod.calcItemSubtotal();
                }
            }

        } finally {

            super.subTotalCalc(4,
                               BLUtil.MC_FOUR, ROUND);
            super.calcMasterDisc(4,
                                 BLUtil.MC_FOUR, ROUND);

            super.calcDetailDisc2(4,
                                  BLUtil.MC_FOUR, ROUND);

            super.totalCalc(4,
                               BLUtil.MC_FOUR, ROUND,ROUND_TAX);

            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
            internal = false;

        }
    }

    /**
     * Imports request lines chosen in a browse view: only rows whose first column is true are
     * taken. The note and branch come from the first chosen row. Quantities and prices follow
     * PoD_Import_PReq, but per row only the discount and tax steps run; every detail row then gets
     * the taxed flag and a totalCalc, and the chain runs once more in finally.
     */
    public void ImportPReqFromBrowsePReq(DataSetView dsv) throws Exception {
        MathContext mc = new MathContext(7, RoundingMode.HALF_UP);
        BigDecimal listprice = BigDecimal.ZERO;
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();

        // The cursor restored in finally is the view's, not the detail's.
        int bookmark = dsv.getRow();
        setBypass(true);
        enableDataSetEvents(false);

        String crcid = dsMaster.getString("crcid");
        internal = true;
        boolean first = true;

        try {
            short lastpodno = getDetail().getShort_LastRow("podno");
            for (int i = 0; i < dsv.rowCount(); i++) {
                dsv.goToRow(i);
                if (dsv.getBoolean(0)) {

                    // Each chosen row carries its own request number, so one call can link rows to
                    // several requests.
                    String PReqNo = dsv.getString("preqno");
                    if (first) {

                        if (!dsv.isNull("preqnote")) {
                            dsMaster.setString("ponote", dsv.getString("preqnote"));
                        }
                        
                        if(!dsv.isNull("branchid")){
                            dsMaster.setString("branchid", dsv.getString("branchid"));
                        }

                        first = false;
                    }

                    String localItemId = dsv.getString("itemid");
                    BigDecimal qtyDue;
                    if (split_qty) {
                        BigDecimal qtyOrder = ItemList.getInstance().
                                getQtyZToQty1(localItemId, dsv.getBigDecimal("qty"),
                                dsv.getString("unit"));
                        qtyDue = qtyOrder.subtract(dsv.getBigDecimal("qtyordered"));
                    } else {
                        BigDecimal qtyOrder = dsv.getBigDecimal("qty");
                        qtyDue = qtyOrder.subtract(ItemList.getInstance().
                                getQty1ToQtyZ(localItemId, dsv.getBigDecimal(
                                "qtyordered"), dsv.getString("unit")));
                    }
                    String localUnit = dsv.getString("unit");
                    listprice = getLastPurcPrice(localItemId, crcid, localUnit, split_qty, mc);

                    ItemExplode itemexp = tc.itemExplode(dsv, PURCTYPE, qtyDue,
                            listprice, split_qty);

                    for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {

                        itemexp.getDataSet().goToRow(j);
                        localItemId = itemexp.getString("itemid");

                        getDetail().New();
                        dsDetail.setString("itemid", localItemId);
                        dsDetail.
                                setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                        dsDetail.setString("unit", itemexp.getString("unit"));
                        dsDetail.setBigDecimal("listprice", itemexp.
                                getBigDecimal("price"));
                        dsDetail.setBigDecimal("baseprice", itemexp.
                                getBigDecimal("price"));
                        dsDetail.setString("pono", dsMaster.getString("pono"));
                        lastpodno++;
                        dsDetail.setShort("podno", lastpodno);

                        dsDetail.setString("preqno", dsv.getString("preqno"));
                        dsDetail.setShort("preqdno", dsv.getShort("preqdno"));
                        dsDetail.setString("itemdesc", dsv.getString("itemdesc"));
                        dsDetail.
                                setString("discexp",
                                          fLastPurc.getInstance().getLPDiscExp(
                                        localItemId, crcid));

                        if (dsv.getString("whid") != null && dsv.getString(
                                "whid").length() > 0) {
                            dsDetail.setString("whid", dsv.getString("whid"));
                        } else {
                            dsDetail.setString("whid", Reg.getInstance().
                                               getValueString("WHPURC"));
                        }

                        if (!dsv.isNull("preqdnote")) {
                            dsDetail.
                                    setString("podnote", dsv.getString("preqdnote"));
                        }
                        if (!dsv.isNull("reqdate")) {
                            dsDetail.setDate("reqdate", dsv.getDate("reqdate"));
                        }
                        if (!dsv.isNull("deptid")) {
                            dsDetail.setString("deptid", dsv.getString("deptid"));
                        }
                        if (!dsv.isNull("prjid")) {
                            dsDetail.setString("prjid", dsv.getString("prjid"));
                        }
                        if (!dsv.isNull("pid")) {
                            dsDetail.
                                    setString("pid", dsv.getString("pid"));
                        }
                        dsDetail.setBigDecimal("qtyx",dsv.getBigDecimal("qtyx"));
                        dsDetail.post();

                        al.add(new LinkPoAndPreq(PReqNo, lastpodno));
                        pod.calcItemDisc();
                        pod.setItemTaxID(dsMaster.getBoolean("istaxed"));
                        pod.calcItemTax();
                    }
                }
            }
            
            // Runs totalCalc once per detail row after the taxed flag is set on that row.
            for(int b=0;b<dsDetail.getRowCount();b++){
                dsDetail.goToRow(b);
                    pod.setTaxed(dsMaster.getBoolean("istaxed"));
                    totalCalc();
            }

        } finally {

            super.subTotalCalc(4,
                               BLUtil.MC_FOUR, ROUND);
            super.calcMasterDisc(4,
                                 BLUtil.MC_FOUR, ROUND);
            super.calcDetailDisc2(4,
                                  BLUtil.MC_FOUR, ROUND);

            super.totalCalc(4,
                               BLUtil.MC_FOUR, ROUND, ROUND_TAX);

            enableDataSetEvents(true);
            dsv.goToRow(bookmark);
            setBypass(false);
            internal = false;
        }
    }

    /**
     * The item's last purchase price in the currency, which is for one unit of that purchase line,
     * brought to one unit 1, and without split_qty on to one given unit. Zero without a last
     * purchase. The purchase receipt and sreq's order from a stock request price their lines so too.
     */
    public static BigDecimal getLastPurcPrice(String itemid, String crcid, String unit,
            boolean split_qty, MathContext mc) {
        BigDecimal price = fLastPurc.getInstance().getLPListPrice(itemid, crcid);
        String lpUnit = fLastPurc.getInstance().getLPUnit(itemid, crcid);
        // A last purchase line without a unit, or none (price 0), counts as one of unit 1.
        BigDecimal lpConv = lpUnit == null || lpUnit.length() == 0 ? BigDecimal.ONE
                : ItemList.getInstance().getQtyZToQty1(itemid, BigDecimal.ONE, lpUnit);
        BigDecimal conv = split_qty ? BigDecimal.ONE
                : ItemList.getInstance().getQtyZToQty1(itemid, BigDecimal.ONE, unit);
        if (price == null || lpConv == null || lpConv.signum() == 0 || conv == null) {
            return BigDecimal.ZERO;
        }
        return price.divide(lpConv, mc).multiply(conv, mc);
    }

    /**
     * Writes to the current detail row; list price and base price are both set to the given price.
     */
    public void addItemExplode(BigDecimal qty, String unit, BigDecimal price) {
        DataSet dsDetail = getDataSetDetail();
        dsDetail.setBigDecimal("qty", qty);
        dsDetail.setString("unit", unit);
        dsDetail.setBigDecimal("listprice", price);
        dsDetail.setBigDecimal("baseprice", price);
    }

    /**
     * Removes every row imported from the given request. Each matching link is dropped and its row
     * deleted; deleting renumbers rows and links, so the method calls itself to scan the shortened
     * list again. Totals are recalculated at the end.
     */
    public void POD_Cancel_PReq(String preqno) {
        for (int i = 0; i < al.size(); i++) {
            LinkPoAndPreq lpap = (LinkPoAndPreq) al.get(i);
            if (lpap.no.equalsIgnoreCase(preqno)) {
                al.remove(i);
                deleteDetailByPodNo(lpap.dno);
                POD_Cancel_PReq(preqno);
            }
        }
        totalCalc();
    }

    /**
     * Deletes the first row whose podno matches and renumbers; with no match nothing changes.
     */
    private void deleteDetailByPodNo(short podno) {

        DataSet dsDetail = getDataSetDetail();
        dsDetail.first();
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            dsDetail.goToRow(i);
            if (dsDetail.getShort("podno") == podno) {
                dsDetail.deleteRow();
                setPurcDNO();
                break;
            }
            dsDetail.next();
        }
    }

    /**
     * Numbers rows 1..n by position and moves links to the new numbers. With rows 1, 2, 3, 4 and
     * row 2 deleted, rows 3 and 4 become 2 and 3, and links holding 3 and 4 now hold 2 and 3.
     */
    private void setPurcDNO() {
        DataSet dsDetail = getDataSetDetail();
        dsDetail.first();
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            short newNo, old;
            old = dsDetail.getShort("podno");
            dsDetail.setShort("podno", (short) (dsDetail.getRow() + 1));
            newNo = dsDetail.getShort("podno");
            for (int j = 0; j < al.size(); j++) {
                LinkPoAndPreq lpap = (LinkPoAndPreq) al.get(j);
                if (lpap.dno == old) {
                    lpap.dno = newNo;
                    al.set(j, lpap);
                }
            }
            dsDetail.next();
        }
    }

    /**
     * Returns null for a null type.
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
     * Sets po as master and pod as detail, gives the base class its procedures and reference type
     * PO, and builds the reopen and close procedures. This object is handed to pod as rate getter
     * and currency listener. Only the field names listed here reach the adapters.
     */
    private void initPO() {
        setMaster(po);
        addDetail(pod);

        setspNew(spponew);
        setspVoid(sppovoid);
        setspLog(new spLogTrans_New());

        setRefType("PO");

        setCrtBy(BAuthMgr.getDefault().getUserID());

        spPO_ReOpen = new BProcSimple(BDM.getDefault(),
                                      "spPO_ReOpen", "_PONo");
        spPO_Close = new BProcSimple(BDM.getDefault(),
                                     "spPO_Close", "_PONo");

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
     * Order of preference for a new row's warehouse: the last warehouse, then the local WhID
     * setting, then the WHPURC registry value, each only when WhList.isMatchLastResult accepts it;
     * otherwise null.
     */
    private String getWHID() {
        String whid_default;
        if (getLastWHID() != null && getLastWHID().length() > 0) {
            return getLastWHID();
        } else {
            whid_default = LocalSetting.getInstance().getString("WhID");
            if (WhList.getInstance().isMatchLastResult(whid_default)) {
                whid_default = LocalSetting.getInstance().getString("WhID");
            } else if (
                    WhList.getInstance().isMatchLastResult(Reg.getInstance().
                    getValueString("WHPURC"))) {
                whid_default = Reg.getInstance().getValueString("WHPURC");
            } else {
                whid_default = null;
            }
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
     * An empty or null last vendor falls back to VENDOR_DEFAULT.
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
     * Message lookups use the runtime class, so a subclass resolves its own keys.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * The saving flag lives in pod; this object only passes it on and reads it back.
     */
    @Override
    public void setSaving(boolean saving) {
        pod.setSaving(saving);
    }

    @Override
    public boolean isSaving() {
        return pod.isSaving();
    }

    /**
     * Read from the master row; pod calls these through the rate getter set in initPO.
     */
    @Override
    public BigDecimal getExcRate() {
        return getDataSetMaster().getBigDecimal("excrate");
    }

    @Override
    public BigDecimal getFisRate() {
        return getDataSetMaster().getBigDecimal("fisrate");
    }

    static class POPreqAdapter implements DataChangeListener {

        public POPreqAdapter() {
        }

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws
                Exception {
        }

        /**
         * ROW_DELETED is matched but nothing is done, so this adapter has no effect.
         */
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
            }
        }
    }

    /**
     * True only when the item appears on more than one detail row, compared case-insensitively;
     * the cursor ends on the last row.
     */
    public boolean isExistItemid(String ItemID) {
        int count = 0;
        DataSet ds = getDataSetDetail();
        for (int i = 0; i < ds.rowCount(); i++) {
            ds.goToRow(i);
            if (ItemID.equalsIgnoreCase(ds.getString("itemid"))) {
                count++;
            }
        }
        if (count > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reacts to master fields. A discount change spreads both discounts and recalculates all tax;
     * tax-included resets tax and spreads discounts only when discamt is nonzero; currency and
     * rate changes run totalCalc.
     */
    class PoAdapter implements java.beans.PropertyChangeListener {

        @Override
        public void propertyChange(final java.beans.PropertyChangeEvent
                propertyChangeEvent) {

            String propertyName = propertyChangeEvent.getPropertyName();
            DataSet dsMaster = getDataSetMaster();

            if ("discexp".equalsIgnoreCase(propertyName)) {

                calcMasterDisc(4,
                                     BLUtil.MC_FOUR, ROUND);
                calcDetailDisc2(4,
                                      BLUtil.MC_FOUR, ROUND);
                pod.recalcAllTax();

            } else if ("vendorid".equalsIgnoreCase(propertyName)) {
                vendorID_Changed();
            } else if ("istaxed".equalsIgnoreCase(propertyName)) {
                    pod.setTaxed(dsMaster.getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(propertyName)) {
                pod.setTaxInc(dsMaster.getBoolean("taxinc"));
                if (dsMaster.getBigDecimal("discamt").
                        compareTo(BigDecimal.ZERO) != 0) {
                    pod.resetAllTax(true);
                    calcMasterDisc(4,
                                         BLUtil.MC_FOUR, ROUND);
                    calcDetailDisc2(4,
                                          BLUtil.MC_FOUR, ROUND);

                }
            } else if ("resettax".equalsIgnoreCase(propertyName)) {
                pod.resetAllTax(true);
                
            } else if ("crcid".equalsIgnoreCase(propertyName) || 
                            "excrate".equalsIgnoreCase(propertyName) || 
                            "fisrate".equalsIgnoreCase(propertyName)) {
                totalCalc();
            }
        }
    }

    /**
     * Reacts to detail row events and pod field changes, keeping master totals in step with each
     * edit.
     */
    class PoDAdapter implements DataChangeListener,
            java.beans.PropertyChangeListener {

        public PoDAdapter() {
        }

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Skipped during bypass or a request import, where the caller fills rows and runs
            // totals itself.
            if (!internal && !isBypass()) {
                DataSet dsDetail = getDataSetDetail();
                if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                    totalCalc();
                } else if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED &&
                           dsDetail.isNull("pono")) {
                    getDetail().setString("pono", getMaster().getString("pono"));
                    getDetail().setShort("podno", (short) dsDetail.getRowCount());
                    String whid = getWHID();
                    if(null != whid){
                        getDetail().setString("whid", whid);
                    }else{
                        getDetail().getDataSet().setAssignedNull("whid");
                    }
                }
            }
        }

        @Override
        public void propertyChange(final java.beans.PropertyChangeEvent
                                   propertyChangeEvent) {

            // Price-related fields run totalCalc; tax and base amounts adjust the master with the
            // event's old and new values; taxid recalculates the master tax total.
            String propertyName = propertyChangeEvent.getPropertyName();

            if ("subtotal".equalsIgnoreCase(propertyName) || "qty".
                    equalsIgnoreCase(propertyName) ||
                "listprice".equalsIgnoreCase(propertyName) || "unit".
                    equalsIgnoreCase(propertyName) ||
                "itemid".equalsIgnoreCase(propertyName) || "discexp".
                    equalsIgnoreCase(propertyName)) {
                // Without last-price use, a new item or unit starts at list price zero.
                if (("itemid".equalsIgnoreCase(propertyName) || "unit".
                        equalsIgnoreCase(propertyName))&& !isUseLastPrice()) {
                    getDataSetDetail().setBigDecimal("listprice", BigDecimal.ZERO);
                }
                // A unit change recalculates master data before the total.
                if("unit".equalsIgnoreCase(propertyName)){
                    recalcMasterData();
                }
                totalCalc();

            } else if ("taxamt".equalsIgnoreCase(propertyName)) {
                calcMasterTaxamt((BigDecimal) propertyChangeEvent.getOldValue(),
                                 (BigDecimal) propertyChangeEvent.getNewValue());

            } else if ("subtotal".equalsIgnoreCase(propertyName)) {
                calcMasterSubtotal((BigDecimal) propertyChangeEvent.getOldValue(),
                                   (BigDecimal) propertyChangeEvent.getNewValue());

            } else if ("resetmaster".equalsIgnoreCase(propertyName)) {
                recalcMasterData();

            } else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseFTaxamt(
                        (BigDecimal) propertyChangeEvent.getOldValue(),
                        (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseTaxamt(
                        (BigDecimal) propertyChangeEvent.getOldValue(),
                        (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
                calcMasterBaseSubtotal(
                        (BigDecimal) propertyChangeEvent.getOldValue(),
                        (BigDecimal) propertyChangeEvent.getNewValue());
            } else if ("taxid".equalsIgnoreCase(propertyName)) {
                recalcMasterTaxTotal();
                
            } 
        }
    }
    
    /**
     * Returns the field itself, so callers change this order's down payments directly.
     */
    public DPList getDPList(){
        return dpList;
    }
    
    public DPTransBLList getDPTransList(){
        return dpTransBLList;
    }

    /**
     * Currency asked for by pod through the currency listener set in initPO.
     */
    @Override
    public String getNewCrc() {
        return getDataSetMaster().getString("crcid");
    }

    /**
     * Resolves to the runtime class, so subclasses report themselves.
     */
    @Override
    protected Class getSubclass() {
        return POTrans.this.getClass();
    }

    /**
     * Runs before a void. Reads the stored version of this order and throws when it is newer than
     * the loaded one: loaded 5 with stored 6 fails, an equal version passes.
     */
    @PreVoidEvent
    public void checkVersioning() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), String.
                                         format(
                "SELECT version FROM po WHERE pono=%s",
                BHelp.QuoteSingle(dsMaster.getString("pono")))));
        qds.open();
        Long version = qds.getLong("version");
        if (version.compareTo(dsMaster.getLong("version")) > 0) {
            throw new IllegalArgumentException(LocaleInstance.getInstance().
                                               getMessageBL(null, "ex.version"));
        }
    }

    /**
     * Rejects an order already memorized. The master columns change only after the utility call
     * succeeds; any failure is wrapped in a MemorizedException.
     */
    @Override
    public void memorized(String memorizedNote) throws MemorizedException {
        DataSet dsMaster = getDataSetMaster();
        if (dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(getResourcesBL("ex.already.memorized"));
        }
        try {
            boolean memorized = true;
            spMemorizedUtil.execute("po", "pono", dsMaster.getString("pono"),
                                    memorized, memorizedNote);

            dsMaster.setBoolean("ismemorized", memorized);
            dsMaster.setString("memorizednote", memorizedNote);
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.memorized.failed"),
                                         ex);
        }
    }

    /**
     * Mirrors memorized: it needs a memorized order, clears the flag and empties the note.
     */
    @Override
    public void unmemorized() throws MemorizedException {
        DataSet dsMaster = getDataSetMaster();
        if (!dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(getResourcesBL("ex.not.memorized"));
        }
        try {
            boolean memorized = false;
            spMemorizedUtil.execute("po", "pono", dsMaster.getString("pono"),
                                    memorized, "");
            dsMaster.setBoolean("ismemorized", memorized);
            dsMaster.setString("memorizednote", "");
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.unmemorized.failed"),
                                         ex);
        }
    }

    @Override
    public boolean isMemorized() {
        return getDataSetMaster().getBoolean("ismemorized");
    }

    /**
     * Draft orders cannot be memorized.
     */
    @Override
    public boolean isMemorizedEnabled() {
        return !getDataSetMaster().getBoolean("isdraft");
    }

    /**
     * A null list is ignored; references run in list order and the first failure stops the rest.
     */
    @Override
    public void importMemorized(ArrayList<String> memorizedRefs) throws
            MemorizedException {
        if (memorizedRefs != null) {
            for (String memorizeRef : memorizedRefs) {
                importMemorized(memorizeRef);
            }
        }
    }

    /**
     * Appends the detail rows of the memorized order to this order. Numbering continues after the
     * current last row's podno; gaps are left until renumberDetail runs on save. Totals and master data are recomputed even when copying
     * fails.
     */
    @Override
    public void importMemorized(String memorizedRef) throws MemorizedException {
        try {
            if (memorizedRef == null) {
                return;
            }
            DataSet dsMaster = getDataSetMaster();
            DataSet dsDetail = getDataSetDetail();
            // Template rows load into a separate POD, so this order's pod and its listeners are
            // not disturbed.
            POD localPOD = (POD) BTableProvider.createTable(POD.class);
            localPOD.LoadID(memorizedRef);
            dsDetail.last();
            // A last podno of 5 makes the copied rows 6, 7 and so on.
            short lastDetailNumber = dsDetail.getShort("podno");
            boolean isTaxed = dsMaster.getBoolean("istaxed");
            String pono = dsMaster.getString(COL_PONO);
            int rowCount = localPOD.getDataSet().getRowCount();
            setBypass(true);
            enableDataSetEvents(false);
            try {
                for (int i = 0; i < rowCount; i++) {
                    localPOD.getDataSet().goToRow(i);
                    // Inserts after the current row, which is the last one, so copied rows keep
                    // their template order at the end.
                    dsDetail.insertRow(false);
                    dsDetail.setString(COL_PONO, pono);
                    dsDetail.setShort(COL_PODNO, ++lastDetailNumber);
                    dsDetail.setString("whid", localPOD.getString("whid"));
                    dsDetail.setString("itemid", localPOD.getString("itemid"));
                    dsDetail.setString("itemdesc", localPOD.getString("itemdesc"));
                    dsDetail.setString("pid", localPOD.getString("pid"));
                    dsDetail.setString("unit", localPOD.getString("unit"));
                    dsDetail.setString("discexp", localPOD.getString("discexp"));
                    if (!localPOD.getDataSet().isNull("taxid")) {
                        dsDetail.setString("taxid", localPOD.getString("taxid"));
                    }
                    dsDetail.setString("podnote", localPOD.getString("podnote"));
                    dsDetail.setBigDecimal("conv", localPOD.getBigDecimal("conv"));
                    dsDetail.setBigDecimal("qty", localPOD.getBigDecimal("qty"));
                    dsDetail.setBigDecimal("qtyx", localPOD.getBigDecimal("qtyx"));
                    dsDetail.setBigDecimal("listprice", localPOD.getBigDecimal("listprice"));
                    dsDetail.setBigDecimal("baseprice",
                            localPOD.getBigDecimal("baseprice"));

                    if (!localPOD.getDataSet().isNull("prjid")) {
                        dsDetail.setString("prjid", localPOD.getString("prjid"));
                    }
                    if (!localPOD.getDataSet().isNull("deptid")) {
                        dsDetail.setString("deptid", localPOD.getString("deptid"));
                    }
                    // Each copied row is taxed by this order's istaxed value, not the template's.
                    pod.setTaxed(isTaxed);
                    pod.calcItemDisc();
                    pod.calcItemBaseprice();
                    pod.calcItemTax();
                    pod.calcItemSubtotal();
                }
            } finally {
                totalCalc();
                recalcMasterData();
                enableDataSetEvents(true);
                setBypass(false);
            }
        } catch (Exception ex) {
            // Every failure, including a load failure, is rethrown with an empty message and the
            // cause attached.
            throw new MemorizedException("", ex);
        }
    }
    
    /**
     * Same pattern as checkIsLocked: only a draft order needs the DRAFT permission on OBJID.
     */
    public boolean checkAuthDraft(){
        boolean status;
        if (getDataSetMaster().getColumn("isdraft") == null) {
            status = true;
        } else if (getDataSetMaster().getBoolean("isdraft")) {
            status = BAuthMgr.getDefault().getAuth(OBJID, "DRAFT");
        } else {
            status = true;
        }
        return status;        
    }
    
    /**
     * The parameter OBJID, not the field, is passed on with type PO and the current order number.
     */
    public boolean checkAuthRePRN(String key, String OBJID) {
        return Reprn.getInstance().checkAuthRePRN(key, OBJID, "PO", getDataSetMaster().getString("pono"));
    }

    public boolean isUseLastPrice() {
        return useLastPrice;
    }

    public void setUseLastPrice(boolean useLastPrice) {
        this.useLastPrice = useLastPrice;
    }
}
