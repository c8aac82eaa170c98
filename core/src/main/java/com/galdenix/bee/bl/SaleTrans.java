/*
 * Holds one sales invoice: a master Sale row plus six detail tables, registered in initSale in
 * this order: line items, order links, delivery links, bonus items, consignment links and POS
 * receipts. Import methods fill the line items from sales orders, deliveries, consignments, canvas
 * transfers, PID batches or memorized sales. Each import checks currency, branch and tax flags
 * against the last* fields, and records source-to-row links in al and alCtrlDel so that deleting a
 * link row later removes its line items. Adapters listen to master and detail changes and rerun
 * discount, tax, promo and total calculation. Bulk edits turn this off with setBypass,
 * enableDataSetEvents and calculate, then call totalCalc and recalcMasterData in their finally
 * blocks. Save fills tax identity fields, renumbers lines and delegates persistence to BTrans, but
 * it does not call the validation methods, which callers invoke separately.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.datagenerator.DataRandom;
import com.galdenix.bee.bl.list.factory.IPriceList;
import com.galdenix.bee.bl.list.factory.IPriceListFactory;
import com.galdenix.bee.bl.procedure.SPRecurringUpdate;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.bl.procedure.spSale_New;
import com.galdenix.bee.bl.procedure.spSale_Void;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.procedure.fBnsTotal;
import com.galdenix.bee.bl.procedure.fUnitCost;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.conf.ConfMgr;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.annotation.PostSaveEvent;
import com.galdenix.lib.annotation.PostVoidEvent;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.Date;
import java.util.Iterator;

import org.openide.util.Exceptions;
import org.slf4j.LoggerFactory;
import org.slf4j.Logger;

public class SaleTrans extends BTrans implements SaveSetter, CurrencyRateGetter, CrcChangeAdapter, MemorizedObject, MemorizedSubject, RecurringObject, RegConstants {

    protected static org.slf4j.Logger logger = LoggerFactory.getLogger(SaleTrans.class);

    /**
     * Master table instance. createMaster returns this same object, so it is what initSale
     * installs as master, and PromoDisc reads and writes it directly.
     */
    protected Sale sale = (Sale) BTableProvider.createTable(Sale.class);
    /**
     * Line-item table, registered as detail 0 through createSaleD. Its calcItemDisc,
     * calcItemBaseprice, calcItemTax and calcItemSubtotal act on the current detail row, and the
     * import methods call them in that order once a row's fields are filled.
     */
    protected SaleD saled = (SaleD) BTableProvider.createTable(SaleD.class);
    /**
     * Link tables registered as details 1 to 5. Their adapters watch for row deletions so that
     * removing a link also removes the line items imported from that source.
     */
    protected SOSale sosale = (SOSale) BTableProvider.createTable(SOSale.class);
    protected DeliSale delisale = (DeliSale) BTableProvider.createTable(DeliSale.class);
    protected SPaid spaid = (SPaid) BTableProvider.createTable(SPaid.class);
    protected SaleBns salebns = (SaleBns) BTableProvider.createTable(SaleBns.class);
    /**
     * Used only by validate_cons, which loads into it the consignment named in the master consno
     * column.
     */
    protected ConsTrans cons = new ConsTrans();

    protected ConsSale conssale = (ConsSale) BTableProvider.createTable(ConsSale.class);
    protected SaleCRcv salecrcv = (SaleCRcv) BTableProvider.createTable(SaleCRcv.class);

    /**
     * Summary table. calcBonus feeds it the line items through RekapDetail and hands the result to
     * CalcBnsAll, so bonus rules see one row per item rather than one per line.
     */
    private final Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);

    /**
     * Stored procedure wrappers that initSale hands to BTrans as its new, void and log procedures.
     */
    protected spSale_New spsalenew = new spSale_New();
    protected spSale_Void spsalevoid = new spSale_Void();
    protected spLogTrans_New splogtransnew = new spLogTrans_New();
    private final SaleAdapter saleAdapter = new SaleAdapter();
    private final SaleDAdapter saledAdapter = new SaleDAdapter();
    private final SaleBnsAdapter saleBnsAdapter = new SaleBnsAdapter();
    private final SOSaleAdapter soSaleAdapter = new SOSaleAdapter();
    private final DeliSaleAdapter deliSaleAdapter = new DeliSaleAdapter();
    private final ConsSaleAdapter consSaleAdapter = new ConsSaleAdapter();

    /**
     * Provides itemExplode, which every import uses to turn one source line into one or more sale
     * lines with their own item, qty, unit and price.
     */
    protected TransactionCalculator tc = new TransactionCalculator();

    protected LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Registry flag read once at construction. When true, imports convert quantities to the item's
     * first unit and divide unit prices by that unit's conversion; when false, they keep the
     * source unit and price.
     */
    protected boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
    /**
     * When true, CustID_Changed reprices all lines if the new customer has a different price level
     * from the one first seen.
     */
    protected boolean prclvl_change = Reg.getInstance().getValueBoolean("PRCLVL_CHANGE");

    // <editor-fold defaultstate="collapsed" desc="Constant Fields">
    public static final int SALED = 0;
    public static final int ITEMID = 0;
    /**
     * Detail indexes follow the addDetail order in initSale: 0 line items, 1 order links, 2
     * delivery links, 3 bonus, 4 consignment links, 5 receipts. ITEMID and PRCLVLID reuse the
     * values 0 and 1.
     */
    public static final int SOSALE = 1;
    public static final int PRCLVLID = 1;
    public static final int DELISALE = 2;
    public static final int SALEBNS = 3;
    public static final int CONSSALE = 4;
    public static final int SALECRCV = 5;
    // </editor-fold>
    protected ArrayList al = new ArrayList();
    /**
     * Source document numbers in import order, shared by order, delivery, consignment and canvas
     * imports. getDeletedID compares it position by position with one link table to find the
     * removed source. The al list above holds one link object per imported line (source number
     * plus saledno), and the cancel methods search it.
     */
    protected ArrayList alCtrlDel = new ArrayList();
    /**
     * Scratch list filled and then cleared inside getDeletedID; it holds nothing between calls.
     */
    protected ArrayList temp = new ArrayList();

    public static final String SALETYPE = "SALE";
    protected static final String SALENO = "saleno";
    protected static final String SALEDNO = "saledno";
    protected static final String SALEDATE = "saledate";

    /**
     * Registry rounding settings passed to every BTrans calculation call; ROUND_TAX is used only
     * for the final total.
     */
    protected int ROUND = Reg.getInstance().getValueInt("ROUND");
    protected int ROUND_TAX = Reg.getInstance().getValueInt("ROUND_TAX");
    protected short saledno = 0;
    protected short term = 0;
    protected boolean isAuthenticated = false;
    protected boolean inAuth = false;
    /**
     * Unit cost of the line last checked by the below-cost validation; it is overwritten on each
     * checked line.
     */
    protected BigDecimal cost = BigDecimal.ZERO;
    /**
     * Customer row for the current custid and crcid, last fetched by CustID_Changed or
     * Term_Changed. It stays null if the lookup found nothing.
     */
    protected DataRow setBPID_changed = null;
    protected BigDecimal totalnett = BigDecimal.ZERO;
    protected BigDecimal disc2amt = BigDecimal.ZERO;
    /**
     * Column names wrapped in colwatch.
     */
    protected String[] _colwatch = {"qty", "listprice", "discexp", "taxid"};
    protected BArrayString colwatch = new BArrayString(_colwatch);

    /**
     * Sale kind, kept in step with the master column by setSaletype. "B" forces a credit term and
     * is checked for non-negative totals and list prices, "C" requires a canvas id, and "C" or
     * "CK" take the canvas bonus warehouse.
     */
    protected String saletype = "S";
    /**
     * Price level of the first customer seen; it is compared with later customers only when
     * prclvl_change is on.
     */
    protected String oldPrcLvlID = null;
    /**
     * Issues numbers from the TAXSALENO sequence when Save finds taxsaleno set to AUTO.
     */
    protected FTransNoGet ftransnoget = new FTransNoGet(BDM.getDefault(), "TAXSALENO");
    protected short lastsaledno = 0;
    /**
     * False while a bulk edit is in progress. CalcBns and CalcBnsAll return at once while it is
     * false, and the cancel and renumber helpers toggle it around their work.
     */
    protected boolean calculate = true;
    /**
     * When true, CustID_Changed always sets istaxed, whatever the customer's own setting.
     */
    protected boolean alwaysTaxed = false;
    protected String whid_default = null;
    /**
     * Object id and form state used by checkIsLocked, checkAuthDraft and isAuth_Access. Callers
     * set them through setOBJID and setState before those checks run.
     */
    protected String OBJID;
    protected BdbState state;
    protected DeliTrans deliTrans = null;

    /**
     * Non-zero suppresses the link adapters, so removing an order, delivery or consignment link
     * row leaves its line items in place.
     */
    protected int statusDelete = 0;

    protected boolean isEdit = false;
    protected boolean isSaved = false;
    protected boolean isChanged = false;
    /**
     * Lets Import_Deli take the customer and branch from the delivery instead of rejecting a
     * mismatch.
     */
    protected boolean fromBrowseDeli = false;
    protected DataRow dr;
    /**
     * Bonus warehouse chosen by setSaletype. When null or empty, bonus rows fall back to the
     * registry WHSALE warehouse.
     */
    protected String whbns;
    protected String lastWHID;
    /**
     * Captured once at construction; getWhID passes it to WhList.
     */
    protected String usrid = BAuthMgr.getDefault().getUserID();
    /**
     * Payment history query, shown through dsv_spaid, which shares its storage.
     */
    protected QueryDataSet qds_spaid = new QueryDataSet();
    protected DataSetView dsv_spaid = new DataSetView();

    /**
     * Settings taken from the first import after New. Each later import must match them or is
     * rejected. New, NewGenerator and Save reset them to null.
     */
    protected String lastCrcID;
    protected String lastBranchID;
    protected Boolean lastIsTaxed;
    protected Boolean lastTaxInc;
    protected String lastBPID;
    protected String lastCust = "";
    protected String lastSRepID;
    /**
     * Set once the user chooses to replace the salesman during an import, so later rows of that
     * import stop asking again; the import's finally resets it.
     */
    protected Boolean replaceSRep = false;

    /**
     * Registry DUEDAYS, the fallback when a credit customer's own AR due days are zero.
     */
    protected short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");

    protected DPList dpList = new DPList(DPList.DP_MODE.SO_DP);
    protected DPTransBLList dpTransBLList = new DPTransBLList(DPTransBLList.DP_MODE.SO_DP);
    /**
     * Reused by checkVersioning to read the stored version.
     */
    protected QueryDataSet qds = new QueryDataSet();

    protected SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();
    protected SPRecurringUpdate spRecurringUpdate = new SPRecurringUpdate();

    /**
     * Bonus number to multiplier maps, cleared and rebuilt by calcBnsItGrp and calcBnsBrand on
     * each call.
     */
    protected Map<String, BigDecimal> mapItemGroupBonus = new HashMap<String, BigDecimal>();
    protected Map<String, BigDecimal> mapBrandBonus = new HashMap<String, BigDecimal>();

    private final IPriceList iPriceList = IPriceListFactory.getInstance().getIPriceList();
    protected boolean discPromo = false;

    /**
     * True while New runs. SaleAdapter skips totalCalc on currency and rate changes during this
     * window.
     */
    private boolean isNew = false;
    /**
     * Random data source for the generator methods; it stays null if DataRandom.getInstance fails
     * in the constructor.
     */
    private DataRandom rand = null;

    private BP bp = null;
    private Item item = null;
    private Prc prc = null;
    private boolean valueSLBLW_underHPP_Authed = false;
    private String posid = "";
    private String cashid = "";
    /**
     * Shared by calcBnsItGrp and calcBnsBrand; each one closes it and reopens it with its own
     * query.
     */
    protected QueryDataSet qds_bns_itgrp = new QueryDataSet();
    /**
     * Set by CalcBnsAll so SaleBnsAdapter does not apply its new-row defaults to rows that
     * ImportBns fills itself.
     */
    private boolean isBypass_SaleBnsAdapter = false;

    // <editor-fold defaultstate="collapsed" desc="Adapter">
    class SOSaleAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent e) {
            // Runs only for ROW_DELETED while statusDelete is 0; a non-zero statusDelete set
            // through setStatusDelete keeps a row deletion from cancelling the linked order.
            if (e.getID() == DataChangeEvent.ROW_DELETED && statusDelete == 0) {
                // The no-argument getDeletedID removes and returns the order number that no longer
                // appears in detail 1. saleD_Cancel_SO then removes every line item linked to it.
                saleD_Cancel_SO(getDeletedID());
            }
        }
    }

    class DeliSaleAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent e) {
            // Same rule as the order adapter: ROW_DELETED with statusDelete 0 cancels the delivery
            // link of the deleted row.
            if (e.getID() == DataChangeEvent.ROW_DELETED && statusDelete == 0) {
                // Finds the delivery number missing from the delivery link table, then removes the
                // lines linked to it.
                saleD_Cancel_Deli(getDeletedID(DELISALE, "delino"));
            }
        }
    }

    class ConsSaleAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent e) {
            // Same rule as the order adapter: ROW_DELETED with statusDelete 0 cancels the
            // consignment link of the deleted row.
            if (e.getID() == DataChangeEvent.ROW_DELETED && statusDelete == 0) {
                // Finds the consignment number missing from the consignment link table, then
                // removes the lines linked to it.
                saleD_Cancel_Cons(getDeletedID(CONSSALE, "consno"));
            }
        }
    }
    // </editor-fold>

    public SaleTrans() {
        // The default number prefix is the SALE type string.
        this(SALETYPE);
    }

    public SaleTrans(String noid) {
        // Gives BTrans the date, branch and number column names plus a display label, then wires
        // up all tables and listeners through init.
        super(BDM.getDefault(), noid, SALEDATE, "branchid", SALENO, "Penjualan");

        init();

        try {
            // A failure here is only printed, so rand stays null and the generator methods fail
            // later when they first use it.
            rand = DataRandom.getInstance();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void setStatusDelete(int value) {
        statusDelete = value;
    }

    public void setAlwaysTaxed(boolean aValue) {
        // Also writes the _xt master column, so the flag travels with the record as well as
        // affecting CustID_Changed.
        alwaysTaxed = aValue;
        getDataSetMaster().setBoolean("_xt", aValue);
    }

    public boolean getAlwaysTaxed() {
        return alwaysTaxed;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void New(String custid) {
        // New already applies the defaults once; they are applied again and then custid is
        // overridden with the caller's customer.
        isNew = true;
        New();
        New_SetDefaultValues();
        getDataSetMaster().setString("custid", custid);
        isNew = false;
    }

    @Override
    public void New() {
        // Raised around super.New so that currency and rate property events fired while defaults
        // are written do not trigger totalCalc.
        isNew = true;
        super.New();
        New_SetDefaultValues();
        isSaved = false;
        isEdit = false;
        // Clearing these lets the first import into the new invoice set the currency, branch, tax
        // and salesman rules again.
        lastCrcID = null;
        lastBranchID = null;
        lastBPID = null;
        lastIsTaxed = null;
        lastTaxInc = null;
        lastSRepID = null;

        isNew = false;
    }

    public void NewGenerator() {
        // Same reset as New but without New_SetDefaultValues; the generator methods set every
        // master column themselves.
        isNew = true;
        super.New();
        isSaved = false;
        isEdit = false;
        lastCrcID = null;
        lastBranchID = null;
        lastBPID = null;
        lastIsTaxed = null;
        lastTaxInc = null;
        lastSRepID = null;

        isNew = false;
    }

    @Override
    public void LoadID(String id) throws Exception {

        // Clears the current line items before the base class loads the stored record.
        getDataSetDetail().emptyAllRows();
        super.LoadID(id);

        DataSet dsMaster = getDataSetMaster();
        DataSet dsSaleCRcv = getDataSetDetail(SALECRCV);

        // SaleD needs the loaded tax flags and customer before any line recalculation, or it would
        // price with the previous invoice's settings.
        saled.setTaxInc(dsMaster.getBoolean("taxinc"));
        saled.setTaxed(dsMaster.getBoolean("istaxed"));
        saled.setBPID(dsMaster.getString("custid"));
        LoadSPaid(id);

        // POS sales: summarize the receipt rows into the master totals
        if (dsMaster.getString("posid") != null && dsMaster.getString("posid").length() > 0) {
            BigDecimal debitAmt = BigDecimal.ZERO;
            BigDecimal creditAmt = BigDecimal.ZERO;
            BigDecimal mdrAmt = BigDecimal.ZERO;
            BigDecimal surcAmt = BigDecimal.ZERO;
            BigDecimal dpAmt = BigDecimal.ZERO;
            for (int i = 0; i < dsSaleCRcv.getRowCount(); i++) {
                dsSaleCRcv.goToRow(i);
                if (dsSaleCRcv.getString("rcvtype").equals("CASH")) {
                    dsMaster.setBigDecimal("totrcvamt", dsSaleCRcv.getBigDecimal("rcvamt"));
                } else if (dsSaleCRcv.getString("rcvtype").equals("DC")) {
                    debitAmt = debitAmt.add(dsSaleCRcv.getBigDecimal("rcvamt"));
                    dsMaster.setString("dccardno", dsSaleCRcv.getString("cardno"));
                } else if (dsSaleCRcv.getString("rcvtype").equals("CC")) {
                    mdrAmt = mdrAmt.add(dsSaleCRcv.getBigDecimal("mdramt"));
                    surcAmt = surcAmt.add(dsSaleCRcv.getBigDecimal("surcamt"));
                    creditAmt = creditAmt.add(dsSaleCRcv.getBigDecimal("rcvamt")).subtract(dsSaleCRcv.getBigDecimal("surcamt"));
                    dsMaster.setString("cccardno", dsSaleCRcv.getString("cardno"));
                    dsMaster.setString("cctrefno", dsSaleCRcv.getString("trefno"));
                } else if (dsSaleCRcv.getString("rcvtype").equals("VOUC")) {
                    dsMaster.setBigDecimal("totvcramt", dsSaleCRcv.getBigDecimal("rcvamt"));
                } else if (dsSaleCRcv.getString("rcvtype").equals("DP")) {
                    dpAmt = dpAmt.add(dsSaleCRcv.getBigDecimal("rcvamt"));
                }
            }
            dsMaster.setBigDecimal("totdpamt", dpAmt);
            dsMaster.setBigDecimal("totdebitamt", debitAmt);
            dsMaster.setBigDecimal("totcreditamt", creditAmt);
            dsMaster.setBigDecimal("totmdramt", mdrAmt);
            dsMaster.setBigDecimal("totsurcamt", surcAmt);
        }

        // The receipts are reloaded after the totals are computed from the rows already loaded by
        // super.LoadID.
        salecrcv.Load(SALENO + "=" + BHelp.QuoteSingle(id));

        try {
            // A failure loading down payments is logged and does not abort the load.
            dpList.loadID("SALE", id);
            dpTransBLList.loadID(id, "SALE");
        } catch (Exception ex) {
            logger.error(getResourcesBL("ex.loaddp"), ex);
        }

        isEdit = true;
    }

    public void LoadSPaid(String id) {
        // Payment lines for the sale, newest receipt first. terbayar is the paid amount times the
        // exchange rate, cast to NUMERIC(19,4).
        StringBuffer sql = new StringBuffer(
                "SELECT sp.rcvno,r.rcvdate,crc.crcsymbol,sp.spaidamt,sp.excrate,"
                + "CAST((sp.spaidamt*sp.excrate) AS NUMERIC(19,4)) as terbayar, "
                + "sp.spaidnote "
                + "FROM spaid sp "
                + "JOIN rcv r ON sp.rcvno=r.rcvno "
                + "LEFT JOIN crc ON sp.crcid=crc.crcid ");
        StringBuffer filter = new StringBuffer();
        if (id != null) {
            JBSQL.ANDFilter(filter, "sp.reftype='SALE' AND sp.refno=" + BHelp.QuoteSingle(id));
        }

        JBSQL.setWHERE(sql, filter);
        // With a null id there is no filter, and LIMIT 0 returns the columns with no rows, giving
        // the grid an empty table with the right shape.
        if (id != null) {
            JBSQL.setORDERBY(sql, "sp.rcvno desc");
        } else {
            JBSQL.setORDERBY(sql, "sp.rcvno desc LIMIT 0 ");
        }

        if (qds_spaid.isOpen()) {
            qds_spaid.close();
        }

        qds_spaid.setAllRowIds(true);

        //memaksa untuk tidak merubah metadata
        qds_spaid.setMetaDataUpdate(MetaDataUpdate.NONE);

        qds_spaid.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds_spaid.open();

        // init table
        initTableSPaid();

        if (dsv_spaid.isOpen()) {
            dsv_spaid.close();
        }

        // The view shares the query's storage and is what getDataSetSPaid returns.
        dsv_spaid.setStorageDataSet(qds_spaid.getStorageDataSet());
        dsv_spaid.open();
    }

    public void initTableSPaid() {
        // Captions come from the SPaid and Rcv message bundles for the current locale; widths are
        // set per column.
        qds_spaid.getColumn("rcvno").setCaption(l.getMessageBL(SPaid.class, "col.rcvno"));
        qds_spaid.getColumn("rcvno").setWidth(10);

        qds_spaid.getColumn("rcvdate").setCaption(l.getMessageBL(Rcv.class, "col.rcvdate"));
        qds_spaid.getColumn("rcvdate").setWidth(9);

        qds_spaid.getColumn("crcsymbol").setCaption(l.getMessageBL(SPaid.class, "col.crcid"));
        qds_spaid.getColumn("crcsymbol").setWidth(8);

        qds_spaid.getColumn("spaidamt").setCaption(l.getMessageBL(SPaid.class, "col.spaidamtbase"));
        qds_spaid.getColumn("spaidamt").setWidth(14);

        qds_spaid.getColumn("excrate").setCaption(l.getMessageBL(SPaid.class, "col.excrate"));
        qds_spaid.getColumn("excrate").setWidth(8);

        qds_spaid.getColumn("terbayar").setCaption(l.getMessageBL(SPaid.class, "col.spaidamt"));
        qds_spaid.getColumn("terbayar").setWidth(14);

        qds_spaid.getColumn("spaidnote").setCaption(l.getMessageBL(SPaid.class, "col.spaidnote"));
        qds_spaid.getColumn("spaidnote").setWidth(16);
    }

    public DataSet getDataSetSPaid() {
        return dsv_spaid;
    }

    public void setSaleType(String typeSale) {
        setSaletype(typeSale);
    }

    public String getSaleType() {
        return getSaletype();
    }

    public void initPrint() {
        // Copies print-only fields into the master: customer tax and VAT registration from the
        // customer lookup, and company name, address, city and registration from Cmp. Then it runs
        // summarizedDPP and fillDPAmt.
        DataSet dsMaster = getDataSetMaster();
        DataSet drcmp = Cmp.getInstance().getDataSet();

        DataRow localDr = BPList.getInstance().getSale_BPIDChanged(dsMaster.getString("custid"));
        if (localDr != null) {
            dsMaster.setString("taxregno", localDr.getString("taxregno"));
            dsMaster.setString("vatregno", localDr.getString("vatregno"));
            dsMaster.setDate("vatregdate", localDr.getDate("vatregdate"));
        }
        dsMaster.setString("cmpname", drcmp.getString("cmpname"));
        dsMaster.setString("cmpownername", drcmp.getString("ownername"));
        dsMaster.setString("cmpaddr", drcmp.getString("cmpaddr"));
        dsMaster.setString("cmpphone", drcmp.getString("phone"));
        dsMaster.setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
        dsMaster.setString("cmptaxregno", drcmp.getString("taxregno"));
        dsMaster.setString("cmpvatregno", drcmp.getString("vatregno"));
        // A missing company VAT date is stored as an assigned null rather than being copied.
        if (drcmp.isNull("vatregdate")) {
            dsMaster.setAssignedNull("cmpvatregdate");
        } else {
            dsMaster.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        }
        dsMaster.setString("formserno", drcmp.getString("formserno"));

        summarizedDPP();
        
        fillDPAmt();
    }
    
    protected void fillDPAmt(){
        // Reloads the down payments for this sale and copies dpamt to the master only when there
        // is at most one row; with several rows the master dpamt is left as it was.
        DataSet dsMaster = getDataSetMaster();
        
        try {
            dpList.loadID("SALE", dsMaster.getString("saleno"));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        
        if(getDPList().getDataSet().isOpen() && getDPList().getDataSet().getRowCount()<=1){
            getDataSetMaster().setBigDecimal("dpamt", getDPList().getDataSet().getBigDecimal("dpamt"));
        }
    }

    public void New_SetDefaultValues() {
        DataSet dsMaster = getDataSetMaster();
        // AUTO is the placeholder number; Save replaces only taxsaleno placeholders itself, and
        // saleno is left to BTrans.
        dsMaster.setString("saleno", "AUTO");
        dsMaster.setDate("saledate", BHelp.getCurrentDate_SQL());
        // The customer comes from getLastCust, and that customer's tax registration fields are
        // copied right away.
        dsMaster.setString("custid", getLastCust());
        DataRow tax = BPList.getInstance().getSale_BPIDChanged(dsMaster.getString("custid"));
        dsMaster.setString("taxregno", tax.getString("taxregno"));
        dsMaster.setString("taxregname", tax.getString("taxregname"));
        dsMaster.setString("taxnikno", tax.getString("taxnikno"));
        dsMaster.setString("taxnikname", tax.getString("taxnikname"));
        dsMaster.setString("crtby", BAuthMgr.getDefault().getUserID());
        dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
        dsMaster.setTimestamp("crtdate", BHelp.getCurrentDateTime());
        dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
        // Cleared here; Save fills it from the logged-in user's employee id.
        dsMaster.setString("empid", null);
        dsMaster.setString("accfreight", Defa.getInstance().getValue("SALEFREIGHT"));
        dsMaster.setString("accsdisc", Defa.getInstance().getValue("SALEDISC"));
        dsMaster.setString("perid", Per.getInstance().getPeriodeActive());
        dsMaster.setBoolean("_xt", alwaysTaxed);
        dsMaster.setString("saletype", "S");
        dsMaster.setBigDecimal("totrcvamt", BigDecimal.ZERO);
        dsMaster.setBigDecimal("totdebitamt", BigDecimal.ZERO);
        dsMaster.setBigDecimal("totcreditamt", BigDecimal.ZERO);
        dsMaster.setBigDecimal("totvcramt", BigDecimal.ZERO);
        dsMaster.setString("custid", getLastCust());
        // Emptying the down-payment lists keeps a previous invoice's payments from showing on the
        // new one; errors while emptying are ignored.
        if (null != dpList) {
            if (dpList.getDataSet().isOpen()) {
                try {
                    dpList.getDataSet().emptyAllRows();
                } catch (Exception ex) {
                }
            }
        }
        if (null != dpTransBLList) {
            if (dpTransBLList.getDataSet().isOpen()) {
                try {
                    dpTransBLList.getDataSet().emptyAllRows();
                } catch (Exception ex) {
                }
            }
        }
    }

    // Fills the transaction with random sample data.
    public void new_ValueGenerator() throws Exception {
        // Sets every master and detail field itself with events off; rand must have been created
        // in the constructor.
        bp = new BP();
        item = new Item();
        prc = new Prc();
        setBypass(true);
        enableDataSetEvents(false);
        calculate = false;
        boolean istaxedLocal;
        boolean taxIncLocal;
        DataSet dsDetail, dsMaster;
        istaxedLocal = rand.getRandBoolean();
        taxIncLocal = false;
        dsMaster = getDataSetMaster();
        int counter = 0;
        dsMaster.setString("saleno", "AUTO");
        String custid = rand.getRandCustID();
        // Draws a customer up to five times to avoid the CASH customer; after five tries the last
        // draw is used as is.
        for (int j = 0; j < 5 && custid.equalsIgnoreCase("CASH"); j++) {
            custid = rand.getRandCustID();
            if (++counter == 5) {
                break;
            }
        }
        counter = 0;
        dsMaster.setString("custid", custid);
        Date saleDate = rand.getRandDate();
        // Moves the date while a sale already exists on it, at most 49 times.
        for (int j = 0; j < 49 && rand.isExistDateTrans(saleDate, "sale"); j++) {
            saleDate = rand.setDateTrans(saleDate);
            if (++counter == 49) {
                break;
            }
        }
        counter = 0;
        dsMaster.setDate("saledate", saleDate);
        dsMaster.setString("crtby", "sa");
        dsMaster.setString("updby", "sa");
        dsMaster.setTimestamp("crtdate", rand.getCrtDateTimestamp(dsMaster.getDate("saledate")));
        dsMaster.setTimestamp("upddate", rand.getCrtDateTimestamp(dsMaster.getDate("saledate")));
        dsMaster.setString("empid", null);
        dsMaster.setString("accfreight", "410007");
        dsMaster.setString("accsdisc", "410005");
        dsMaster.setString("crcid", "IDR");
        dsMaster.setString("perid", rand.getPerID());
        dsMaster.setBoolean("_xt", alwaysTaxed);
        dsMaster.setString("saletype", "S");
        dsMaster.setString("termtype", rand.getRandTermtype(dsMaster.getString("custid")));
        if (dsMaster.getString("termtype").equalsIgnoreCase("R")) {
            dsMaster.setShort("duedays", rand.getRandDueDays());
        } else if (dsMaster.getString("termtype").equalsIgnoreCase("C")) {
            dsMaster.setShort("duedays", (short) 0);
        }
        dsMaster.setString("cashid", "CASH01");
        // paystatus is drawn again further down, and that second draw is the one kept.
        dsMaster.setString("paystatus", rand.getRandPayStatus(dsMaster.getString("custid")));
        dsMaster.setString("accar", "120002");
        dsMaster.setString("custid", custid);
        dsMaster.setString("billto", bp.findCache("bpid", dsMaster.getString("custid")).getString("bpname"));
        dsMaster.setString("shipto", dsMaster.getString("billto"));
        dsMaster.setShort("discdays", (short) 0);
        dsMaster.setBoolean("istaxed", istaxedLocal);
        dsMaster.setBoolean("taxinc", taxIncLocal);
        dsMaster.setBigDecimal("excrate", BigDecimal.ONE);
        dsMaster.setBigDecimal("fisrate", BigDecimal.ONE);
        dsMaster.setString("paystatus", rand.getRandPayStatus(dsMaster.getString("custid")));
        // At this point total has not been recalculated for the new lines; paidamtCalc in the
        // finally block sets paidamt again from the final total.
        if (dsMaster.getString("paystatus").equalsIgnoreCase("F")) {
            dsMaster.setBigDecimal("paidamt", dsMaster.getBigDecimal("total"));
            dsMaster.setDate("settledate", dsMaster.getDate("saledate"));
        } else {
            dsMaster.setBigDecimal("paidamt", BigDecimal.ZERO);
        }
        dsDetail = getDataSetDetail();
        int curRow = dsDetail.getRow();
        // DETAIL
        // disable rowchanged maupun recalcslip sementara
        setBypass(true);
        enableDataSetEvents(false);
        // Number of lines: 2 plus 4 times a random fraction, truncated, so 2 to 5.
        int jumDetail = (int) (2 + (5 - 1) * Math.random());
        String itemid = null;
        int temp;
        try {
            // Line numbers continue from the last existing saledno.
            short lastsaledno = getDetail().getShort_LastRow("saledno");
            for (int i = 0; i < jumDetail; i++) {
                dsDetail.goToRow(i);
                try {
                    getDetail().New();
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
                dsDetail.setString("saleno", dsMaster.getString("saleno"));
                lastsaledno++;
                dsDetail.setShort("saledno", lastsaledno);
                itemid = rand.getRandItemID(dsMaster.getTableName());
                dsDetail.setString("itemid", itemid);
                dsDetail.setBigDecimal("qty", rand.getRandValBD(3));
                dsDetail.setString("unit", item.findCache("itemid", itemid).getString("unit1"));
                BigDecimal harga = prc.findCache("itemid", itemid).getBigDecimal("price1");
                // Items without a positive list price get a random price from 100000 up to 149999.
                if (harga.intValue() <= 0) {
                    double random = Math.random();
                    temp = (int) (100000 + (random * (50000)));
                    dsDetail.setBigDecimal("listprice", BigDecimal.valueOf(temp));
                } else if (harga.intValue() > 0) {
                    dsDetail.setBigDecimal("listprice", harga);
                }
                dsDetail.setBigDecimal("baseprice", dsDetail.getBigDecimal("listprice"));
                dsDetail.setString("whid", rand.getRandWHID());
                dsDetail.setString("itemdesc", item.findCache("itemid", itemid).getString("itemdesc"));
                if (dsMaster.getBoolean("istaxed")) {
                    dsDetail.setString("taxid", "PPN");
                }
                dsDetail.setString("discexp", rand.getRandDisc(dsDetail.getBigDecimal("listprice")));
                saled.setTaxed(istaxedLocal);
                saled.setTaxInc(taxIncLocal);
                // Discount, base price, tax, then subtotal, in this order, since each step reads
                // the previous one's result.
                saled.calcItemDisc();
                saled.calcItemBaseprice();
                saled.calcItemTax();
                saled.calcItemSubtotal();
                dsDetail.post();
            }
        } finally {
            // Totals are computed with events off, paidamt is set from them, events are turned
            // back on, and totals are recomputed once more.
            totalCalc();
            recalcMasterData();
            paidamtCalc(dsMaster);
            enableDataSetEvents(true);
            totalCalc();
        }

    }

    // Fills a generated sale from the given sales order.
    public void New_ImportGenerator(String sono) {
        // Creates a generated sale from one sales order with random date and period, linking it in
        // detail 1 and alCtrlDel as Import_SO does but without its consistency checks.
        bp = new BP();
        item = new Item();
        prc = new Prc();
        try {
            setBypass(true);
            enableDataSetEvents(false);
            calculate = false;

            BigDecimal listprice = null;

            SOTrans sotrans = new SOTrans();
            String itemid = null;

            DataSet dsMaster;
            dsMaster = getDataSetMaster();
            DataSet dsDetail = getDataSetDetail();
            DataSet dsSOSale = getDataSetDetail(1);
            DataSet soMaster = sotrans.getDataSetMaster();
            DataSet soDetail = sotrans.getDataSetDetail();

            MathContext mc = BLUtil.MC_FOUR;

            // untuk get data
            try {
                // A load failure is only printed; the copy continues with whatever the order
                // transaction holds.
                sotrans.LoadID(sono);
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
            int count = soDetail.rowCount();
            setBypass(true);
            int bookmark = dsDetail.getRow();
            enableDataSetEvents(false);
            sotrans.enableDataSetEvents(false);
// MASTER
            try {
                calculate = false;
                dsMaster.setString("saleno", "AUTO");
                dsMaster.setBoolean("istaxed", soMaster.getBoolean("istaxed"));
                dsMaster.setBoolean("isimport", true);
                dsMaster.setBoolean("taxinc", false);
                dsMaster.setString("saletype", "S");
                dsMaster.setString("accfreight", "410007");
                dsMaster.setString("accsdisc", "410005");
                try {
                    dsMaster.setString("custid", soMaster.getString("custid"));
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
                dsMaster.setString("perid", rand.getPerID());
                dsMaster.setDate("saledate", rand.getRandDate());
                dsMaster.setString("billto", soMaster.getString("billto"));
                dsMaster.setString("shipto", soMaster.getString("shipto"));
                dsMaster.setString("crtby", "sa");
                dsMaster.setString("updby", "sa");
                dsMaster.setTimestamp("crtdate", rand.getCrtDateTimestamp(dsMaster.getDate("saledate")));
                dsMaster.setTimestamp("upddate", rand.getCrtDateTimestamp(dsMaster.getDate("saledate")));
                if(!soMaster.isNull("crcid")) {
                    dsMaster.setString("crcid", soMaster.getString("crcid"));
                }
                
                if(!soMaster.isNull("excrate")) {
                    dsMaster.setBigDecimal("excrate", soMaster.getBigDecimal("excrate"));    
                }

                if(!soMaster.isNull("fisrate")) {
                    dsMaster.setBigDecimal("fisrate", soMaster.getBigDecimal("fisrate"));                     
                }               
                
                if(!soMaster.isNull("termtype")) {
                    dsMaster.setString("termtype", soMaster.getString("termtype"));                       
                }
                
                if(!soMaster.isNull("duedays")) {
                    dsMaster.setShort("duedays", soMaster.getShort("duedays"));
                }
                if (!soMaster.isNull("discexp") && soMaster.getString("discexp").length() > 0) {
                    dsMaster.setString("discexp", soMaster.getString("discexp"));
                }                
                
                if(!soMaster.isNull("freight")) {
                    dsMaster.setBigDecimal("freight", soMaster.getBigDecimal("freight"));                      
                }              
                
                if(!soMaster.isNull("shipid")) {
                    dsMaster.setString("shipid", soMaster.getString("shipid"));                       
                }
                
                if(!soMaster.isNull("fobid")) {
                    dsMaster.setString("fobid", soMaster.getString("fobid"));                       
                }
                
                if(!soMaster.isNull("sonote")) {
                    dsMaster.setString("salenote", soMaster.getString("sonote"));                      
                }
                
                if(!soMaster.isNull("branchid")) {
                    dsMaster.setString("branchid", soMaster.getString("branchid"));                       
                }                
                
                try {
                    DataRow datarow = new DataRow(dsSOSale);
                    datarow.setString("sono", sono);
                    datarow.setString("saleno", dsMaster.getString("saleno"));
                    dsSOSale.addRow(datarow);
                    alCtrlDel.add(sono);
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
                short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");
                boolean isEmpty = false;
// DETAIL
                for (int i = 0; i < count; i++) {
                    soDetail.goToRow(i);
                    try {
                        itemid = soDetail.getString("itemid");
                    } catch (Exception ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    BigDecimal qtyDue;
                    // With split_qty, quantity due is the order quantity in the first unit minus
                    // the delivered quantity; without it, the full order quantity is used with
                    // nothing subtracted.
                    if (split_qty) {
                        BigDecimal qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid, soDetail.getBigDecimal("qty"), soDetail.getString("unit"));
                        qtyDue = qtyOrder.subtract(soDetail.getBigDecimal("qtydelivered"));
                    } else {
                        BigDecimal qtyOrder = soDetail.getBigDecimal("qty");
                        qtyDue = qtyOrder;
                    }
                    String unit = soDetail.getString("unit");
                    listprice = soDetail.getBigDecimal("listprice");
                    // The order's list price is passed through unchanged, unlike Import_SO, which
                    // converts it per unit.
                    ItemExplode itemexp = tc.itemExplode(soDetail, "SALE", qtyDue, listprice, split_qty);
                    for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                        itemexp.getDataSet().goToRow(j);
                        itemid = itemexp.getString("itemid");
                        try {
                            getDetail().New();
                        } catch (Exception ex) {
                            Exceptions.printStackTrace(ex);
                        }
                        dsDetail.setString("itemid", itemid);
                        dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                        dsDetail.setString("unit", itemexp.getString("unit"));
                        dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                        dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                        dsDetail.setString("saleno", dsMaster.getString("saleno"));
                        localLastSaleDNo++;
                        dsDetail.setShort("saledno", localLastSaleDNo);
                        dsDetail.setString("sono", sono);
                        dsDetail.setShort("sodno", soDetail.getShort("sodno"));
                        dsDetail.setString("itemdesc", soDetail.getString("itemdesc"));
                        dsDetail.setString("whid", soDetail.getString("whid"));
                        dsDetail.setBigDecimal("qtyx", soDetail.getBigDecimal("qtyx"));
                        if(!soDetail.isNull("pid")) {
                            dsDetail.setString("pid", soDetail.getString("pid"));
                        }
                        doAdditionalProcess(dsDetail, soDetail);
                        dsDetail.setString("discexp", soDetail.getString("discexp"));
                        if(!soDetail.isNull("TaxID")) {
                            dsDetail.setString("TaxID", soDetail.getString("TaxID"));
                        }
                        if(!soDetail.isNull("sodnote")) {
                            dsDetail.setString("salednote", soDetail.getString("sodnote"));
                        }
                        
                        if(!soDetail.isNull("deptid")) {
                            dsDetail.setString("deptid", soDetail.getString("deptid"));
                        } 
                        
                        if(!soDetail.isNull("prjid")) {
                            dsDetail.setString("prjid", soDetail.getString("prjid"));
                        }                         
                        
                        saled.setTaxed(dsMaster.getBoolean("istaxed"));
                        saled.setTaxInc(false);
                        saled.calcItemDisc();
                        saled.calcItemBaseprice();
                        saled.calcItemTax();
                        saled.calcItemSubtotal();
                        dsDetail.post();
                    }
                }
                calculate = false;
                if (dsMaster.getBoolean("taxinc")) {
                }
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                // Totals, paidamt and events are restored here whether or not the copy failed;
                // errors are printed rather than thrown.
                try {
                    totalCalc();
                    recalcMasterData();
                    replaceSRep = false;
                    paidamtCalc(dsMaster);
                    sotrans.enableDataSetEvents(true);
                    enableDataSetEvents(true);
                    totalCalc();
                    dsDetail.goToRow(bookmark);
                    setBypass(false);
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    public void paidamtCalc(DataSet dsMaster) throws Exception, Exception {
        // F means fully paid: paidamt equals total and the settlement date is the sale date. Any
        // other status sets paidamt to zero.
        if (dsMaster.getString("paystatus").equalsIgnoreCase("F")) {
            dsMaster.setBigDecimal("paidamt", dsMaster.getBigDecimal("total"));
            dsMaster.setDate("settledate", dsMaster.getDate("saledate"));
        } else {
            dsMaster.setBigDecimal("paidamt", BigDecimal.ZERO);
        }
    }

    /**
     * Fills identity and tax fields, renumbers the lines and calls BTrans.Save. Every failure is
     * rethrown through PKExceptionFactory with the ex.pk message. The saving flag is cleared in
     * finally.
     */
    @Override
    public void Save() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        try {
            // Bonus rows are renumbered and given the saleno before they are persisted.
            setSaleBnsSaleNo();
            dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
            dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
            DataRow tax = BPList.getInstance().getSale_BPIDChanged(
                    dsMaster.getString("custid"));

            // An empty tax number becomes null, so it is stored as no number rather than an empty
            // string.
            if (!dsMaster.isNull("taxsaleno")) {
                if (dsMaster.getString("taxsaleno").equals("")) {
                    dsMaster.setString("taxsaleno", null);
                }
            }
            // Any NullPointerException in this block, including one from a missing customer row,
            // is turned into the customer-not-found exception.
            try {
                dsMaster.setString("taxregno", tax.getString("taxregno"));
                dsMaster.setString("taxregname", tax.getString("taxregname"));
                dsMaster.setString("taxnikno", tax.getString("taxnikno"));
                dsMaster.setString("taxnikname", tax.getString("taxnikname"));
                // A taxsaleno of AUTO takes the next number from the TAXSALENO sequence.
                if (dsMaster.getString("taxsaleno").equalsIgnoreCase("AUTO")) {
                    String taxsaleno = ftransnoget.getNewNo();
                    dsMaster.setString("taxsaleno", taxsaleno);
                }
                // The empid column is filled only when the logged-in user maps to a non-empty
                // employee id.
                if (Usr.getInstance().getEmpID(BAuthMgr.getDefault().getUserID()) != null && !Usr.getInstance().getEmpID(BAuthMgr.getDefault().getUserID()).equalsIgnoreCase("")) {
                    dsMaster.setString("empid", Usr.getInstance().getEmpID(BAuthMgr.getDefault().getUserID()));
                }
            } catch (NullPointerException ex) {
                throw new Exception("Customer tidak di temukan");
            }
            // Lines get consecutive saledno values before persisting.
            BLUtil.renumberDetail(this, "saledno");
            super.Save();
            // The saved customer becomes the default for the next New, and the import consistency
            // fields are cleared.
            setLastCust(dsMaster.getString("custid"));
            this.isSaved = true;
            lastCrcID = null;
            lastBranchID = null;
            lastBPID = null;
            lastIsTaxed = null;
            lastTaxInc = null;
            lastSRepID = null;
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp
                    .getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        } finally {
            setSaving(false);
        }
    }

    public boolean isSaleNOExist(String saleno) throws Exception{
        // Returns true when the first result row has a non-empty saleno, meaning the number is
        // already in the sale table.
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT saleno FROM sale where saleno = " + BHelp.QuoteSingle(saleno));
        
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        if (!qds.getString("saleno").isEmpty())
            return true;
        return false;
    }
    
    /**
     * Same save path as Save but without tax identity, tax number, employee, isSaved or last*
     * handling; the data generator uses it.
     */
    public void SaveDataGen() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        try {
            setSaleBnsSaleNo();
            dsMaster.setString("updby", BAuthMgr.getDefault().getUserID());
            dsMaster.setTimestamp("upddate", BHelp.getCurrentDateTime());
            BLUtil.renumberDetail(this, "saledno");
            super.Save();
            setLastCust(dsMaster.getString("custid"));
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp
                    .getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        } finally {
            setSaving(false);
        }
    }

    public boolean checkIsLocked() {
        DataSet dsMaster = getDataSetMaster();
        boolean status;

        // A master without an isLocked column counts as unlocked.
        if (dsMaster.getColumn("isLocked") == null) {
            status = Boolean.TRUE;
        } else {
            // A locked record in edit mode needs the UNLOCK right on OBJID. state is read only in
            // that case.
            if (dsMaster.getBoolean("isLocked") && state.getState()
                    == BdbState.stEDIT) {
                status = BAuthMgr.getDefault().getAuth(OBJID, "UNLOCK");
            } else {
                status = Boolean.TRUE;
            }
        }
        return status;
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(BdbState state) {
        this.state = state;
    }

    public void setPOS(boolean posses, String posid) {
        // With a POS id, the master gets the POS cash account and, when a session is forced or the
        // POS has an active session number, that session number.
        DataSet dsMaster = getDataSetMaster();
        this.posid = posid;
        if (posid != null && posid.length() > 0) {
            dsMaster.setString("POSID", posid);
            dsMaster.setString("CashID", Pos.getInstance().getCashID(posid));
            this.cashid = dsMaster.getString("CashID");
            if (posses || !Posses.getActivePosses(posid).getDataSet()
                    .getString("possesno").
                    equalsIgnoreCase("")) {
                dsMaster.setString("possesno",
                                   Posses.getActivePosses(posid).getDataSet()
                        .getString("possesno"));
            }
        }
    }

    /**
     * Membuat transaksi baru untuk customer lalu mengimpor delivery.
     *
     * @param custid
     * @param delino
     */
    public void New(String custid, String delino) throws Exception {
        // New sets the customer first, so Import_Deli's same-customer check passes for this
        // delivery.
        New(custid);
        Import_Deli(delino);
    }

    /**
     * bisa nambah detail dengan menggunakan Pid
     *
     * @param row
     */
    public void addPid(DataRow row) {
        // Adds one line for a PID row after the current last saledno, with the warehouse from
        // getWhID.
        this.lastsaledno = getDetail(0).getShort_LastRow("saledno");
        DataSet dsDetail = getDataSetDetail();
        this.getDetail().New();
        dsDetail.setString("saleno",
                           this.getDataSetMaster().getString("saleno"));
        dsDetail.setShort("saledno", ++lastsaledno);
        dsDetail.setString("itemid", row.getString("itemid"));
        dsDetail.setString("pid", row.getString("pid"));
        dsDetail.setString("whid", this.getWhID());
        saled.setPid();
    }

    public String getWhID() {
        // Warehouse precedence: an explicit lastWHID; the canvas warehouse for saletype C with a
        // canvas id; the local WhID setting if WhList accepts it for this user; the registry
        // WHSALE if accepted; otherwise null.
        DataSet dsMaster = getDataSetMaster();
        if (getLastWHID() != null && getLastWHID().length() > 0) {
            return getLastWHID();
        }
        if (getSaletype().equalsIgnoreCase("C")
                && dsMaster.getString("canvasid") != null) {
            return Canvas.getInstance().getWhID(dsMaster.
                                                getString("canvasid"));
        }
        String localWhIdDefault = LocalSetting.getInstance().getString("WhID");
        if (WhList.getInstance(this.usrid).isMatchLastResult(
                localWhIdDefault)) {
            localWhIdDefault = LocalSetting.getInstance().getString("WhID");
        } else if (WhList.getInstance(this.usrid).isMatchLastResult(
                Reg.getInstance().getValueString("WHSALE"))) {
            localWhIdDefault = Reg.getInstance().getValueString("WHSALE");
        } else {
            localWhIdDefault = null;
        }
        return localWhIdDefault;
    }

    protected void totalCalc() {
        // Order matters: subtotal, master discount, second-level line discount, tax reset, then
        // grand total, each at scale 4 with MC_FOUR and ROUND, and ROUND_TAX in the last step.
        super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
        super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        saled.resetAllTax(false);
        super.totalCalc(4, BLUtil.MC_FOUR, ROUND, ROUND_TAX);
    }

    public void Term_Changed() {
        DataSet dsMaster = getDataSetMaster();
        // Cash terms (C) have zero due days. Other terms take the customer's AR due days for this
        // currency and clear cashid; nothing changes if the customer lookup returns null.
        if (dsMaster.getString("termtype").equalsIgnoreCase("C")) {
            dsMaster.setShort("duedays", (short) 0);
        } else {
            setBPID_changed = BPListCustom.getInstance().getSale_BPIDChanged(
                    this.getMaster().getString("custid"),
                    this.getMaster().getString("crcid"));
            if (setBPID_changed != null) {
                this.getMaster().setShort("duedays",
                                          setBPID_changed.getShort("ARDueDays"));
                dsMaster.setString("cashid", null);
            }
        }
    }

    protected void CanvasID_Changed() {
        ((SaleD) this.getDetail()).setWhID_All(
                Canvas.getInstance().getWhID(this.getDataSetMaster()
                .getString("canvasid")));
    }

    protected void CustID_Changed() {
        // Copies the customer defaults for the current currency into the master: salesman, tax id,
        // AR account, tax flags, term, discount days, early discount and late charge.
        String BPPrcLvlID;
        DataSet dsMaster = getDataSetMaster();
        BPPrcLvlID = BPList.getInstance().getPrcLvlID(this.getMaster()
                .getString("custid"));
        setBPID_changed = BPListCustom.getInstance().getSale_BPIDChanged(
                this.getMaster().getString("custid"),
                this.getMaster().getString("crcid"));
        // The first customer's price level is remembered so a later change can be detected.
        if (prclvl_change && oldPrcLvlID == null) {
            oldPrcLvlID = BPPrcLvlID;
        }
        if (setBPID_changed != null) {
            saled.setBPID(this.getMaster().getString("custid"));
            this.getMaster().setString("crcid", BPAccList.getInstance()
                    .getCrcID(this.getMaster().getString("custid")));
            saled.setSaleDate(this.getMaster().getDate("saledate"));
            if (!setBPID_changed.isNull("SRepID")) {
                dsMaster.setString("srepid", setBPID_changed.getString("SRepID"));
            }
            if (!setBPID_changed.isNull("SaleTaxID")) {
                dsMaster.setString("taxid",
                                   setBPID_changed.getString("SaleTaxID"));
            }
            if (!setBPID_changed.isNull("accar")) {
                dsMaster.setString("accar",
                                   setBPID_changed.getString("accar"));
            }
            // With alwaysTaxed, istaxed is forced to true and taxinc keeps its current value.
            if (this.alwaysTaxed) {
                dsMaster.setBoolean("istaxed", true);
            } else {
                dsMaster.setBoolean("istaxed",
                                    setBPID_changed.getBoolean("SaleIsTaxed"));
                dsMaster.setBoolean("taxinc",
                                    setBPID_changed.getBoolean("SaleTaxInc"));
            }
            saled.setTaxInc(dsMaster.getBoolean("taxinc"));
            saled.setTaxed(dsMaster.getBoolean("istaxed"));
            // Sale kind B always gets a credit term. Otherwise the customer's term is applied only
            // outside a POS session, or inside one when POS_OLD_MODE is on.
            if ("B".equals(getSaletype())) {
                this.getMaster().setString("saletype","B");
                this.getMaster().setString("termtype","R");
            }else{
               if (this.getMaster().getString("possesno").isEmpty()
                    || (!this.getMaster().getString("possesno").isEmpty()
                    && Reg.getInstance().getValueBooleanDefaultFalse(
                                    "POS_OLD_MODE"))) {
                this.getMaster().setString("termtype",
                                       setBPID_changed.getString("SaleTermType"));
             }  
            }
            this.getMaster().setShort("discdays",
                                      setBPID_changed.getShort("ARDiscDays"));

            this.getMaster().setString("earlydisc",
                                      setBPID_changed.getString("AREarlyDisc"));

            this.getMaster().setString("latecharge",
                    setBPID_changed.getString("arlatecharge"));

            // With a POS id, cashid comes from the POS; if that lookup throws, the cashid stored
            // by setPOS is used.
            if (!this.posid.isEmpty() || this.posid.length() > 0) {
                try {
                    this.getMaster().setString("CashID", Pos.getInstance()
                            .getCashID(this.posid));
                } catch (Exception ex) {
                    this.getMaster().setString("CashID", this.cashid);
                }
            }
        }
        // A price level differing from the remembered one reprices all lines through
        // recalcListPrice and updates the remembered level.
        if (prclvl_change && !oldPrcLvlID.equalsIgnoreCase(BPList.getInstance()
                .getPrcLvlID(this
                        .getMaster().getString("custid")))) {
            saled.recalcListPrice();
            oldPrcLvlID = BPPrcLvlID;
        }

    }

    public void addBulkPID(Pid pid) throws Exception {
        // Replaces the current line with the PID batch by default.
        addBulkPID(pid, true);
    }

    public void addBulkPID(Pid pid,
                           boolean deleteOldRow) throws Exception {
        // A null or empty batch does nothing.
        if (pid == null || pid.getDataSet().getRowCount() < 1) {
            return;
        }
        DataSet dsDetail = getDataSetDetail();

        setBypass(true);

        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);

        String delino = null;
        short delidno = 0;
        String sono = null;
        short sodno = 0;
        String dept = null;
        String prj = null;
        String keterangan = null;

        try {
            if (pid.getDataSet().getRowCount() > 0) {
                String itemid = dsDetail.getString("itemid");
                dsDetail.getString("pid");
                // When the current line's item uses PIDs, its delivery, order, department, project
                // and note are saved and the line is deleted, so every new PID line inherits them.
                if (deleteOldRow) {
                    if (ItemList.getInstance().isItemValid(itemid)
                            && ItemList.getInstance().usePID(itemid)) {
                        if (!dsDetail.isNull("delino")) {
                            delino = dsDetail.getString("delino");
                        }
                        if (!dsDetail.isNull("delidno")) {
                            delidno = dsDetail.getShort("delidno");
                        }
                        if (!dsDetail.isNull("sono")) {
                            sono = dsDetail.getString("sono");
                        }
                        if (!dsDetail.isNull("sodno")) {
                            sodno = dsDetail.getShort("sodno");
                        }
                        if (!dsDetail.isNull("deptid")) {
                            dept = dsDetail.getString("deptid");
                        }
                        if (!dsDetail.isNull("prjid")) {
                            prj = dsDetail.getString("prjid");
                        }
                        if (!dsDetail.isNull("salednote")) {
                            keterangan = dsDetail.getString("salednote");
                        }
                        dsDetail.deleteRow();
                    }
                }
            }

            /* isi row baru */
            this.lastsaledno = getDetail(0).getShort_LastRow("saledno");
            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                getDetail(0).New();
                dsDetail.setString("saleno",
                                   this.getDataSetMaster().getString("saleno"));
                dsDetail.setShort("saledno", ++this.lastsaledno);
                dsDetail.setString("itemid", pid.getString("itemid"));
                dsDetail.setString("itemdesc", pid.getString("itemdesc"));
                dsDetail.setString("pid", pid.getString("pid"));
                dsDetail.setString("unit", pid.getString("unit"));
                dsDetail.setString("discexp", pid.getString("discexp"));
                dsDetail.setBigDecimal("qty", pid.getBigDecimal("qty"));
                dsDetail.setBigDecimal("listprice", pid.getBigDecimal("listprice"));
                dsDetail.setString("whid", pid.getString("whid"));
                saled.resetItemTax();

                // The delivery link is copied only for a number longer than one character; the
                // order link needs at least one.
                if (null != delino && delino.length() > 1) {
                    dsDetail.setString("delino", delino);
                    dsDetail.setShort("delidno", delidno);
                }
                if (null != sono && sono.length() > 0) {
                    dsDetail.setString("sono", sono);
                    dsDetail.setShort("sodno", sodno);
                }
                if (null != dept) {
                    dsDetail.setString("deptid", dept);
                }
                if (null != prj) {
                    dsDetail.setString("prjid", prj);
                }
                if (null != keterangan) {
                    dsDetail.setString("salednote", keterangan);
                }
                saled.calcItemDisc();
                saled.calcItemBaseprice();
                saled.calcItemTax();
                saled.calcItemSubtotal();
                dsDetail.post();
            }
            // The deleted row leaves a gap, so lines are renumbered before the totals.
            BLUtil.renumberDetail(this, "saledno");
            totalCalc();
        } catch (Exception e) {
            throw e;
        } finally {
            // Events, the row position and bypass are restored even when a line fails.
            this.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Hook for subclasses, called by the imports after the source line's item, PID and warehouse
     * are copied and before its discount, to copy extra columns; empty here.
     */
    public void doAdditionalProcess(DataSet ds, DataSet sourceData) {
    }

    public void doAdditionalProcess(DataRow dr, DataSet sourceData) {
    }

    public void Import_SO(String sono) throws java.lang.Exception {
        // Rejects an order already linked, inactive, draft, without lines, for another customer,
        // or differing in currency, branch or tax flags from earlier imports. It then copies
        // master fields and appends one line per exploded order line. shipto and billto are copied
        // before the line-count and customer checks, so a rejected order can still change them.
        BigDecimal listprice = null;
        SOTrans sotrans = new SOTrans();
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet dsSOSale = getDataSetDetail(1);
        DataSet soMaster = sotrans.getDataSetMaster();
        DataSet soDetail = sotrans.getDataSetDetail();
        MathContext mc = BLUtil.MC_FOUR;

        // ambil dari database
        sotrans.LoadID(sono);

        int count = soDetail.rowCount();

        // Each order can be linked once per invoice; detail 1 is searched for this order number.
        for (int i = 0; i < dsSOSale.getRowCount(); i++) {
            dsSOSale.goToRow(i);
            if (dsSOSale.getString("sono").equalsIgnoreCase(sono)) {
                throw new Exception(String.format(getResourcesBL("importso.importedsameso"), sono));
            }
        }

        if (!soMaster.getBoolean("active")) {
            throw new Exception(getResourcesBL("importso.inactive"));
        }

        if (soMaster.getBoolean("isdraft")) {
            throw new Exception(getResourcesBL("importso.isdraft"));
        }

        if (!soMaster.isNull("shipto")) {
            dsMaster.setString("shipto", soMaster.getString("shipto"));
        }

        if (!soMaster.isNull("billto")) {
            dsMaster.setString("billto", soMaster.getString("billto"));
        }

        if (count < 1) {
            throw new Exception(getResourcesBL("importso.notransaction"));
        }

        if (!soMaster.getString("custid").equalsIgnoreCase(dsMaster.getString("custid"))) {
            throw new Exception(getResourcesBL("importso.custnotsame"));
        }

        //Cek apakah CrcId dari soMaster sama dengan lastCrcID
        if (lastCrcID != null) {
            if (!soMaster.getString("crcid").equals(lastCrcID)) {
                throw new IllegalArgumentException(getResourcesBL("importso.crcidnotsamewithlastcrcid"));
            }
        } else {
            lastCrcID = soMaster.getString("crcid");
        }

        if (lastBranchID != null) {
            if (!soMaster.getString("branchid").equals(lastBranchID)) {
                throw new IllegalArgumentException(getResourcesBL("importsobranchidnotsamewithlastbranchid"));
            }
        } else {
            lastBranchID = soMaster.getString("branchid");
        }

        if (lastIsTaxed != null) {
            if (soMaster.getBoolean("istaxed") != lastIsTaxed) {
                throw new IllegalArgumentException(getResourcesBL("importso.istaxednotsamewithlastistaxed"));
            }
        } else {
            lastIsTaxed = soMaster.getBoolean("istaxed");
        }

        if (lastTaxInc != null) {
            if (soMaster.getBoolean("taxinc") != lastTaxInc) {
                throw new IllegalArgumentException(getResourcesBL("importso.taxincnotsamewithlasttaxinc"));
            }
        } else {
            lastTaxInc = soMaster.getBoolean("taxinc");
        }

        // mulai copy
        setBypass(true);
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        sotrans.enableDataSetEvents(false);

        try {

            calculate = false;

            dsMaster.setBoolean("istaxed", soMaster.getBoolean("istaxed"));
            dsMaster.setBoolean("taxinc", soMaster.getBoolean("taxinc"));

            if (!soMaster.isNull("crcid")) {
                dsMaster.setString("crcid", soMaster.getString("crcid"));
            }

            if (!(soMaster.isNull("excrate"))) {
                dsMaster.setBigDecimal("excrate", soMaster.getBigDecimal("excrate"));
            }

            if (!(soMaster.isNull("fisrate"))) {
                dsMaster.setBigDecimal("fisrate", soMaster.getBigDecimal("fisrate"));
            }

            if (!soMaster.isNull("termtype")) {
                dsMaster.setString("termtype", soMaster.getString("termtype"));
            }

            if (!soMaster.isNull("duedays")) {
                dsMaster.setShort("duedays", soMaster.getShort("duedays"));
            }

            if (!soMaster.isNull("discexp") && soMaster.getString("discexp").length() > 0) {
                dsMaster.setString("discexp", soMaster.getString("discexp"));
            }

            if (!soMaster.isNull("freight")) {
                dsMaster.setBigDecimal("freight", soMaster.getBigDecimal("freight"));
            }

            if (!soMaster.isNull("shipid")) {
                dsMaster.setString("shipid", soMaster.getString("shipid"));
            }

            if (!soMaster.isNull("fobid")) {
                dsMaster.setString("fobid", soMaster.getString("fobid"));
            }

            if (!soMaster.isNull("srepid")) {
                // Only one salesman per invoice. The first order sets it. A different salesman
                // later opens a dialog; any answer other than 1 replaces the salesman and sets
                // replaceSRep so the rest of this import does not ask again.
                if (lastSRepID != null && !replaceSRep) {
                    if ((!soMaster.getString("srepid").equals(lastSRepID)) && ((BUtil.showWarningQuestionBox(null, "Warning", "<html><center>Ada perbedaan sales yang akan di import dan sales pada invoice tidak bisa lebih dari 1.<br>Timpuk atau lanjut ?</center></html>", new String[]{"Timpuk", "Lanjut"}, 1)) != 1)) {
                        replaceSRep = true;
                        lastSRepID = soMaster.getString("srepid");
                        dsMaster.setString("srepid", soMaster.getString("srepid"));
                    }
                } else {
                    lastSRepID = soMaster.getString("srepid");
                    dsMaster.setString("srepid", soMaster.getString("srepid"));
                }
            }

            if (!soMaster.isNull("sonote")) {
                dsMaster.setString("salenote", soMaster.getString("sonote"));
            }

            if (!soMaster.isNull("docno")) {
                dsMaster.setString("docno", soMaster.getString("docno"));
            }

            if (!soMaster.isNull("branchid")) {
                dsMaster.setString("branchid", soMaster.getString("branchid"));
            }

            //linkkan SOSale dari SO
            DataRow datarow = new DataRow(dsSOSale);
            datarow.setString("sono", sono);
            datarow.setString("saleno", dsMaster.getString("saleno"));
            dsSOSale.addRow(datarow);

            //Tambah Arraylist untuk delete ketika delete SO di SaleTrans
            alCtrlDel.add(sono);

            // deteksi transaction detail
            short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");

            boolean isEmpty = false;

            for (int i = 0; i < count; i++) {
                soDetail.goToRow(i);
                String itemid = soDetail.getString("itemid");

                // menghitung qty sisa dari polaqty yang masih ada di H
                BigDecimal qtyDue;
                // Remaining quantity. With split_qty: order quantity in the first unit minus
                // delivered, e.g. 2 boxes of 12 with 5 delivered gives 24 minus 5, 19. Without: 2
                // minus 5 converted back to boxes.
                if (split_qty) {
                    BigDecimal qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid, soDetail.getBigDecimal("qty"), soDetail.getString("unit"));
                    qtyDue = qtyOrder.subtract(soDetail.getBigDecimal("qtydelivered"));
                } else {
                    BigDecimal qtyOrder = soDetail.getBigDecimal("qty");
                    qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, soDetail.getBigDecimal("qtydelivered"), soDetail.getString("unit")));
                }

                // ambil listprice
                String unit = soDetail.getString("unit");
                // With split_qty the price is per first unit: a box price of 120 with conversion
                // 12 gives 10. A unit matching none of the three units keeps the previous line's
                // price.
                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = soDetail.getBigDecimal("listprice");
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        listprice = soDetail.getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        listprice = soDetail.getBigDecimal("listprice").divide(ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = soDetail.getBigDecimal("listprice");
                }

                // explosion
                ItemExplode itemexp = tc.itemExplode(soDetail, "SALE", qtyDue, listprice, split_qty);

                // insert detail
                for (int j = 0; j < itemexp.getDataSet().getRowCount(); ++j) {
                    itemexp.getDataSet().goToRow(j);
                    itemid = itemexp.getString("itemid");

                    getDetail().New();
                    dsDetail.setString("itemid", itemid);
                    dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    dsDetail.setString("unit", itemexp.getString("unit"));
                    dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));

                    dsDetail.setString("saleno", dsMaster.getString("saleno"));
                    localLastSaleDNo++;
                    dsDetail.setShort("saledno", localLastSaleDNo);

                    dsDetail.setString("sono", sono);
                    dsDetail.setShort("sodno", soDetail.getShort("sodno"));
                    dsDetail.setString("itemdesc", soDetail.getString("itemdesc"));
                    dsDetail.setString("whid", soDetail.getString("whid"));
                    dsDetail.setBigDecimal("qtyx", soDetail.getBigDecimal("qtyx"));

                    if (!soDetail.isNull("pid")) {
                        dsDetail.setString("pid", soDetail.getString("pid"));
                    }
                    doAdditionalProcess(dsDetail, soDetail);
                    dsDetail.setString("discexp", soDetail.getString("discexp"));

                    if (!soDetail.isNull("TaxID")) {
                        dsDetail.setString("TaxID", soDetail.getString("TaxID"));
                    }

                    if (!soDetail.isNull("sodnote")) {
                        dsDetail.setString("salednote", soDetail.getString("sodnote"));
                    }

                    if (!soDetail.isNull("deptid")) {
                        dsDetail.setString("deptid", soDetail.getString("deptid"));
                    }

                    if (!soDetail.isNull("prjid")) {
                        dsDetail.setString("prjid", soDetail.getString("prjid"));
                    }

                    saled.setTaxed(dsMaster.getBoolean("istaxed"));
                    saled.setTaxInc(dsMaster.getBoolean("taxinc"));
                    saled.calcItemDisc();
                    saled.calcItemBaseprice();
                    saled.calcItemTax();
                    saled.calcItemSubtotal();

                    dsDetail.post();

                    // One link per created line, so cancelling the order finds every line by its
                    // saledno.
                    al.add(new LinkSoAndSale(sono, localLastSaleDNo));

                }
            }

            // Calculations are re-enabled before the finally block's totals.
            calculate = true;

            if (dsMaster.getBoolean("taxinc")) {
            }

        } catch (Exception e) {
            throw e;
        } finally {
            // Totals run once with events off and again after events are back on, so listeners
            // that depend on events see final values.
            totalCalc();
            recalcMasterData();
            replaceSRep = false;
            enableDataSetEvents(true);
            sotrans.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();

        }
    }

    public void ImportSOFromBrowseSO(DataSetView dsv) throws Exception {
        // Imports the checked rows (boolean column 0) of an order-line browse view, one order line
        // per checked row. There are no duplicate or consistency checks, and the customer comes
        // from the first checked row.
        BigDecimal listprice = null;
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        MathContext mc = BLUtil.MC_FOUR;

        setBypass(true);
        int bookmark = dsv.getRow();
        enableDataSetEvents(false);
        boolean first = true;
        try {

            for (int i = 0; i < dsv.getRowCount(); ++i) {
                dsv.goToRow(i);
                if (dsv.getBoolean(0)) {
                    String sono = dsv.getString("sono");

                    if (first) {
                        dsMaster.setString("custid", dsv.getString("custid"));
                        first = false;
                    }

                    calculate = false;

                    dsMaster.setBoolean("istaxed", dsv.getBoolean("istaxed"));
                    dsMaster.setBoolean("taxinc", dsv.getBoolean("taxinc"));

                    if (!dsv.isNull("crcid")) {
                        dsMaster.setString("crcid", dsv.getString("crcid"));
                    }

                    if (!(dsv.isNull("excrate"))) {
                        dsMaster.setBigDecimal("excrate", dsv.getBigDecimal("excrate"));
                    }

                    if (!(dsv.isNull("fisrate"))) {
                        dsMaster.setBigDecimal("fisrate", dsv.getBigDecimal("fisrate"));
                    }

                    if (!dsv.isNull("termtype")) {
                        dsMaster.setString("termtype", dsv.getString("termtype"));
                    }

                    if (!dsv.isNull("duedays")) {
                        dsMaster.setShort("duedays", dsv.getShort("duedays"));
                    }

                    if (!dsv.isNull("discexpm") && dsv.getString("discexpm").length() > 0) {
                        dsMaster.setString("discexp", dsv.getString("discexpm"));
                    }

                    if (!dsv.isNull("freight")) {
                        dsMaster.setBigDecimal("freight", dsv.getBigDecimal("freight"));
                    }

                    if (!dsv.isNull("shipid")) {
                        dsMaster.setString("shipid", dsv.getString("shipid"));
                    }

                    if (!dsv.isNull("fobid")) {
                        dsMaster.setString("fobid", dsv.getString("fobid"));
                    }

                    if (!dsv.isNull("srepid")) {
                        if (lastSRepID != null && !replaceSRep) {
                            if ((!dsv.getString("srepid").equals(lastSRepID)) && ((BUtil.showWarningQuestionBox(null, "Warning", "<html><center>Ada perbedaan sales yang akan di import dan sales pada invoice tidak bisa lebih dari 1.<br>Timpuk atau lanjut ?</center></html>", new String[]{"Timpuk", "Lanjut"}, 1)) != 1)) {
                                lastSRepID = dsv.getString("srepid");
                                dsMaster.setString("srepid", dsv.getString("srepid"));
                            }
                        } else {
                            lastSRepID = dsv.getString("srepid");
                            dsMaster.setString("srepid", dsv.getString("srepid"));
                        }
                    }

                    if (!dsv.isNull("sonote")) {
                        dsMaster.setString("salenote", dsv.getString("sonote"));
                    }

                    if (!dsv.isNull("branchid")) {
                        dsMaster.setString("branchid", dsv.getString("branchid"));
                    }

                    //copy semua address dari SO Master ke invoice
                    if (!dsv.isNull("shipto")) {
                        dsMaster.setString("shipto", dsv.getString("shipto"));
                    }

                    if (!dsv.isNull("billto")) {
                        dsMaster.setString("billto", dsv.getString("billto"));
                    }

                    //Tambah in Arraylist delete ketika delete
                    alCtrlDel.add(sono);

                    // deteksi transaction detail
                    short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");

                    String itemid = dsv.getString("itemid");

                    // menghitung qty sisa dari polaqty yang masih ada di H
                    BigDecimal qtyDue;
                    if (split_qty) {
                        BigDecimal qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid, dsv.getBigDecimal("qty"), dsv.getString("unit"));
                        qtyDue = qtyOrder.subtract(dsv.getBigDecimal("qtydelivered"));
                    } else {
                        BigDecimal qtyOrder = dsv.getBigDecimal("qty");
                        qtyDue = qtyOrder.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, dsv.getBigDecimal("qtydelivered"), dsv.getString("unit")));
                    }

                    // ambil listprice
                    String unit = dsv.getString("unit");
                    if (split_qty) {
                        if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                            listprice = dsv.getBigDecimal("listprice");
                        } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                            listprice = dsv.getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), mc);
                        } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                            listprice = dsv.getBigDecimal("listprice").divide(ItemList.getInstance().getConv3(itemid), mc);
                        }
                    } else {
                        listprice = dsv.getBigDecimal("listprice");
                    }

                    // explosion
                    ItemExplode itemexp = tc.itemExplode(dsv, "SALE", qtyDue, listprice, split_qty);

                    // insert detail
                    for (int j = 0; j < itemexp.getDataSet().getRowCount(); ++j) {
                        itemexp.getDataSet().goToRow(j);
                        itemid = itemexp.getString("itemid");

                        getDetail().New();
                        dsDetail.setString("itemid", itemid);
                        dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                        dsDetail.setString("unit", itemexp.getString("unit"));
                        dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                        dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));

                        dsDetail.setString("saleno", dsMaster.getString("saleno"));
                        localLastSaleDNo++;
                        dsDetail.setShort("saledno", localLastSaleDNo);

                        dsDetail.setString("sono", sono);
                        dsDetail.setShort("sodno", dsv.getShort("sodno"));
                        dsDetail.setString("itemdesc", dsv.getString("itemdesc"));
                        dsDetail.setString("whid", dsv.getString("whid"));
                        dsDetail.setBigDecimal("qtyx", dsv.getBigDecimal("qtyx"));

                        if (!dsv.isNull("pid")) {
                            dsDetail.setString("pid", dsv.getString("pid"));
                        }
                        doAdditionalProcess(dsDetail, dsv);
                        dsDetail.setString("discexp", dsv.getString("discexp"));

                        if (!dsv.isNull("TaxID")) {
                            dsDetail.setString("TaxID", dsv.getString("TaxID"));
                        }

                        if (!dsv.isNull("sodnote")) {
                            dsDetail.setString("salednote", dsv.getString("sodnote"));
                        }

                        if (!dsv.isNull("deptid")) {
                            dsDetail.setString("deptid", dsv.getString("deptid"));
                        }

                        if (!dsv.isNull("prjid")) {
                            dsDetail.setString("prjid", dsv.getString("prjid"));
                        }

                        // Rows are posted without the per-line tax and subtotal calls; the totals
                        // in the finally block cover the whole invoice.
                        dsDetail.post();

                        al.add(new LinkSoAndSale(sono, localLastSaleDNo));

                    }

                    for (int e = 0; e < dsDetail.getRowCount(); e++) {
                        dsDetail.goToRow(e);
                    }
                }

                for (int f = 0; f < dsDetail.getRowCount(); f++) {
                    dsDetail.goToRow(f);
                }
            }

            for (int b = 0; b < dsDetail.getRowCount(); b++) {
                dsDetail.goToRow(b);
            }

        } catch (Exception e) {
            throw e;
        } finally {
            totalCalc();
            recalcMasterData();
            replaceSRep = false;
            enableDataSetEvents(true);
            dsv.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }

    public void ImportConsFromBrowseCons(DataSet ds) throws Exception {
        // A blank customer skips the import entirely.
        if (ds.getString("custid") != null && !ds.getString("custid").equalsIgnoreCase("")) {
            getDataSetMaster().setString("custid", ds.getString("custid"));
            ImportSaleFromCons(ds, "CONS");
        }
    }

    public void ImportCanvasFromBrowseCanvas(DataSetView dsv) throws Exception {

        Price price;
        MathContext mc = BLUtil.MC_FOUR;
        BigDecimal listprice = null;
        StTrTrans sttr = new StTrTrans();

        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        int count = dsv.rowCount();
        final String canvasid = dsv.getString("canvasid");
        if ((canvasid == null) || (canvasid.length() == 0)) {
            throw new Exception(getResourcesBL("importcanvas.canvasid"));
        } else if (count < 1) {
            throw new Exception(getResourcesBL("importcanvas.notransaction"));
        }

        setBypass(true);

        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        sttr.enableDataSetEvents(false);

        try {

            calculate = false;

            if (!dsv.isNull("canvasid")
                    && dsv.getString("canvasid").length() > 0) {
                dsMaster.setString("canvasid", dsv.getString("canvasid"));
            }

            String cashid = Canvas.getInstance().getCashID(canvasid);

            final String whid = Canvas.getInstance().getWhID(canvasid);

            dsMaster.setString("termtype", "C");
            dsMaster.setString("cashid", cashid);

            alCtrlDel.add(dsv.getString("sttrno"));
            short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");
            boolean isEmpty = false;

            for (int i = 0; i < count; i++) {

                dsv.goToRow(i);

                final String itemid = dsv.getString("itemid");

                BigDecimal Qty;

                // With split_qty the quantity is converted to the first unit; the price list is
                // still queried with the row's own quantity and unit.
                if (split_qty) {
                    Qty = ItemList.getInstance().getQtyZToQty1(itemid, dsv.getBigDecimal("qty"), dsv.getString("unit"));
                } else {
                    Qty = dsv.getBigDecimal("qty");
                }
                String unit = dsv.getString("unit");

                price = iPriceList.getPrice_BP(this, dsMaster.getString("crcid"), dsv.getString("itemid"), dsv.getBigDecimal("qty"),
                        dsv.getString("unit"), dsMaster.getString("custid"), null);

                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = price.getListPrice();
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        listprice = price.getListPrice().divide(ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        listprice = price.getListPrice().divide(ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = price.getListPrice();
                }

                ItemExplode itemexp = tc.itemExplode(dsv, "SALE", Qty, listprice, split_qty);
                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {

                    itemexp.getDataSet().goToRow(j);

                    final String itemid2 = itemexp.getString("itemid");

                    getDetail().New();
                    dsDetail.setString("itemid", itemid2);
                    dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    dsDetail.setBigDecimal("qtyx", dsv.getBigDecimal("qtyx"));
                    dsDetail.setString("unit", itemexp.getString("unit"));
                    dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                    dsDetail.setString("saleno", dsMaster.getString("saleno"));

                    localLastSaleDNo = (short) (localLastSaleDNo + 1);
                    dsDetail.setShort("saledno", localLastSaleDNo);
                    dsDetail.setString("itemdesc", ItemList.getInstance().getItemDesc(dsv.getString("itemid")));
                    dsDetail.setString("pid", dsv.getString("pid"));
                    dsDetail.setString("whid", whid);
                    if (!dsv.isNull("deptid")) {
                        dsDetail.setString("deptid", dsv.getString("deptid"));
                    }
                    if (!dsv.isNull("prjid")) {
                        dsDetail.setString("prjid", dsv.getString("prjid"));
                    }

                    // Taxed invoices take each item's sale tax id; untaxed ones clear it.
                    if (dsMaster.getBoolean("istaxed")) {
                        dsDetail.setString("taxid", ItemList.getInstance().getSaleTaxID(dsDetail.getString("itemid")));
                    } else {
                        dsDetail.setString("taxid", null);
                    }
                    al.add(new LinkConsAndSale(dsv.getString("sttrno"), localLastSaleDNo));
                }
            }

            calculate = true;
            // Totals are recalculated once per line, with each line in turn as the current row.
            for (int b = 0; b < dsDetail.getRowCount(); b++) {
                dsDetail.goToRow(b);
                totalCalc();
            }

        } catch (Exception e) {

            throw e;

        } finally {

            enableDataSetEvents(true);
            sttr.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }

    public void Import_Deli(final String delino) throws Exception {
        // Rejects a delivery already linked, without lines, invoiced, draft or from another
        // customer; with fromBrowseDeli, the customer and branch are switched instead. Prices,
        // discounts and tax ids come from the matching order lines.
        DeliTrans delitrans = new DeliTrans();
        new SOTrans();
        SOTrans sotrans_valid = new SOTrans();

        String itemid;
        BigDecimal listprice = null,
                qtyDue,
                qtyOrder;

        delitrans.LoadID(delino);
        new QtyExplode();

        final DataSet dsMaster = getDataSetMaster();
        final DataSet dsDetail = getDataSetDetail();
        final DataSet dsDeliSale = getDataSetDetail(2);
        final DataSet deliMaster = delitrans.getDataSetMaster();
        final DataSet deliDetail = delitrans.getDataSetDetail();
        final DataSet soMaster = sotrans_valid.getDataSetMaster();
        final DataSet soDetail = sotrans_valid.getDataSetDetail();
        MathContext mc = BLUtil.MC_FOUR;
        /**
         * Check delino exist.
         */
        for (int i = 0; i < dsDeliSale.getRowCount(); i++) {
            dsDeliSale.goToRow(i);
            if (dsDeliSale.getString("delino").equalsIgnoreCase(delino)) {
                throw new Exception(String.format(getResourcesBL("importdeli.importedsamedeli"), delino));
            }
        }

        if (deliDetail.getRowCount() < 1) {
            throw new Exception(getResourcesBL("importdeli.notransaction"));
        }

        if (!deliMaster.getString("custid").equalsIgnoreCase(dsMaster.getString("custid"))) {
            if (!isFromBrowseDeli()) {
                throw new Exception(getResourcesBL("importdeli.custnotsame"));
            }
            dsMaster.setString("custid", deliMaster.getString("custid"));
        }

        if (deliMaster.getBoolean("isInvoiced")) {
            throw new Exception(getResourcesBL("importdeli.isinvoiced"));
        }

        if (deliMaster.getBoolean("isdraft")) {
            throw new Exception(getResourcesBL("importdeli.isdraft"));
        }

        if (!deliMaster.isNull("shipto")) {
            dsMaster.setString("shipto", deliMaster.getString("shipto"));
        }
        if (!deliMaster.isNull("billto")) {
            dsMaster.setString("billto", deliMaster.getString("billto"));
        }


        // The order of the first delivery line decides the currency and tax rules checked below.
        String sono = deliDetail.getString("sono");
        sotrans_valid.LoadID(sono);

        if (lastCrcID == null) {
            lastCrcID = soMaster.getString("crcid");
        } else {
            if (!lastCrcID.equals(soMaster.getString("crcid"))) {
                throw new Exception(String.format(getResourcesBL("importdeli.crcidnotsame"), sono));
            }
        }

        if (lastIsTaxed == null) {
            lastIsTaxed = soMaster.getBoolean("istaxed");
        } else {
            if (soMaster.getBoolean("istaxed") != lastIsTaxed) {
                throw new Exception(String.format(getResourcesBL("importdeli.istaxednotsame"), sono));
            }
        }

        if (lastTaxInc == null) {
            lastTaxInc = soMaster.getBoolean("taxinc");
        } else {
            if (soMaster.getBoolean("taxinc") != lastTaxInc) {
                throw new Exception(String.format(getResourcesBL("importdeli.taxincnotsame"), sono));
            }

        }

        // The branch must match only once lines exist; an empty invoice accepts the delivery's
        // branch.
        if (dsDetail.getRowCount() > 0 && !deliMaster.getString("branchid").equalsIgnoreCase(dsMaster.getString("branchid"))) {
            if (!isFromBrowseDeli()) {
                throw new Exception(getResourcesBL("importdeli.branchidnotsame"));
            }
            dsMaster.setString("branchid", deliMaster.getString("branchid"));
        }

        setBypass(true);
        int bookmark = dsDetail.getRow();

        delitrans.enableDataSetEvents(false);
        enableDataSetEvents(false);

        try {
            DataRow datarow = new DataRow(dsDeliSale);
            datarow.setString("delino", delino);
            datarow.setString("saleno", dsMaster.getString("saleno"));
            dsDeliSale.addRow(datarow);

            alCtrlDel.add(delino);
            short lastdelidno = getDetail(0).getShort_LastRow("saledno");

            for (int i = 0; i < deliDetail.getRowCount(); i++) {
                deliDetail.goToRow(i);

                sono = deliDetail.getString("sono");

                // Each delivery line's order is reloaded and positioned at the matching sodno, so
                // soDetail points at the order line this delivery line came from.
                sotrans_valid.LoadID(sono);
                DataRow datarowso = new DataRow(soDetail, "sodno");
                datarowso.setShort("sodno", deliDetail.getShort("sodno"));
                soDetail.locate(datarowso, Locate.FIRST);
                itemid = deliDetail.getString("itemid");



                dsMaster.setBoolean("istaxed", soMaster.getBoolean("istaxed"));
                dsMaster.setBoolean("taxinc", soMaster.getBoolean("taxinc"));

                if (!soMaster.isNull("crcid")) {
                    dsMaster.setString("crcid", soMaster.getString("crcid"));
                }
                if (!soMaster.isNull("excrate")) {
                    dsMaster.setBigDecimal("excrate", soMaster.getBigDecimal("excrate"));
                }
                if (!soMaster.isNull("fisrate")) {
                    dsMaster.setBigDecimal("fisrate", soMaster.getBigDecimal("fisrate"));
                }
                if (!soMaster.isNull("termtype")) {
                    dsMaster.setString("termtype", soMaster.getString("termtype"));
                }
                if (!soMaster.isNull("duedays")) {
                    dsMaster.setShort("duedays", soMaster.getShort("duedays"));
                }
                if (!soMaster.isNull("discexp") && soMaster.getString("discexp").length() > 0) {
                    dsMaster.setString("discexp", soMaster.getString("discexp"));
                }
                if (!soMaster.isNull("freight")) {
                    dsMaster.setBigDecimal("freight", soMaster.getBigDecimal("freight"));
                }
                if (!soMaster.isNull("earlydisc")) {
                    dsMaster.setString("earlydisc", soMaster.getString("earlydisc"));
                }
                if (!soMaster.isNull("latecharge")) {
                    dsMaster.setString("latecharge", soMaster.getString("latecharge"));
                }
                // With no salesman yet, or after a replace, the order's salesman is taken;
                // otherwise a differing one prompts as in Import_SO.
                if (!soMaster.isNull("srepid")) {
                    if (lastSRepID == null || replaceSRep) {
                        lastSRepID = soMaster.getString("srepid");
                        dsMaster.setString("srepid", soMaster.getString("srepid"));
                    } else {
                        if (!soMaster.getString("srepid").equals(lastSRepID)) {
                            if (BUtil.showWarningQuestionBox(null, "Warning", "<html><center>Ada perbedaan sales yang akan di import dan sales pada invoice tidak bisa lebih dari 1.<br>Timpuk atau lanjut ?</center></html>", new String[]{"Timpuk", "Lanjut"}, 1) != 1) {
                                lastSRepID = soMaster.getString("srepid");
                                replaceSRep = true;
                                dsMaster.setString("srepid", soMaster.getString("srepid"));
                            }
                        }
                    }
                }
                if (!deliMaster.isNull("shipid")) {
                    dsMaster.setString("shipid", deliMaster.getString("shipid"));
                }
                if (!soMaster.isNull("discexp")) {
                    dsMaster.setString("discexp", soMaster.getString("discexp"));
                }
                if (!deliMaster.isNull("delinote")) {
                    dsMaster.setString("salenote", deliMaster.getString("delinote"));
                }
                if (!deliMaster.isNull("docno")) {
                    dsMaster.setString("docno", deliMaster.getString("docno"));
                }
                if (!deliMaster.isNull("branchid")) {
                    dsMaster.setString("branchid", deliMaster.getString("branchid"));
                }


                // Discount days come from the order even when it is null there.
                dsMaster.setShort("discdays", soMaster.getShort("discdays"));


                // Remaining quantity is the delivered quantity minus customer returns (qtydret),
                // converted as in Import_SO.
                if (split_qty) {
                    qtyOrder = ItemList.getInstance().getQtyZToQty1(itemid,
                            deliDetail.getBigDecimal("qty"),
                            deliDetail.getString("unit"));
                    qtyDue = qtyOrder.subtract(deliDetail.getBigDecimal("qtydret"));
                } else {
                    qtyOrder = deliDetail.getBigDecimal("qty");
                    qtyDue = qtyOrder.subtract(
                            ItemList.getInstance().getQty1ToQtyZ(itemid,
                            deliDetail.getBigDecimal("qtydret"),
                            deliDetail.getString("unit")));
                }
                String unit = deliDetail.getString("unit");

                // A delivery line in unit 2 or 3 divides the order price by the conversion only
                // when the order line used that same unit; otherwise the order price is used as
                // is.
                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = soDetail.getBigDecimal("listprice");
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        if (soDetail.getString("unit").equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                            listprice = soDetail.getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), mc);
                        } else {
                            listprice = soDetail.getBigDecimal("listprice");
                        }
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        if (soDetail.getString("unit").equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                            listprice = soDetail.getBigDecimal("listprice").divide(ItemList.getInstance().getConv3(itemid), mc);
                        } else {
                            listprice = soDetail.getBigDecimal("listprice");
                        }
                    }
                } else {
                    listprice = soDetail.getBigDecimal("listprice");
                }

                ItemExplode itemexp = tc.itemExplode(deliDetail, "SALE", qtyDue,
                        listprice, split_qty);
                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    final String itemid2 = itemexp.getString("itemid");
                    getDetail().New();

                    dsDetail.setString("itemid", itemid2);
                    dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    dsDetail.setBigDecimal("qtyx", deliDetail.getBigDecimal("qtyx"));
                    dsDetail.setString("unit", itemexp.getString("unit"));
                    dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));

                    dsDetail.setString("saleno", dsMaster.getString("saleno"));
                    if (!deliDetail.isNull("sono")) {
                        dsDetail.setString("sono", deliDetail.getString("sono"));
                    }
                    lastdelidno = (short) (lastdelidno + 1);
                    dsDetail.setShort("saledno", lastdelidno);
                    if (!deliDetail.isNull("sodno")) {
                        dsDetail.setShort("sodno", deliDetail.getShort("sodno"));
                    }
                    dsDetail.setString("delino", delino);
                    dsDetail.setShort("delidno", deliDetail.getShort("delidno"));
                    dsDetail.setString("itemdesc", deliDetail.getString("itemdesc"));
                    dsDetail.setString("whid", deliDetail.getString("whid"));
                    // Cost and conversion are copied from the delivery line.
                    dsDetail.setBigDecimal("cost", deliDetail.getBigDecimal("cost"));
                    dsDetail.setBigDecimal("conv", deliDetail.getBigDecimal("conv"));
                    if (!deliDetail.isNull("pid")) {
                        dsDetail.setString("pid", deliDetail.getString("pid"));
                    }

                    doAdditionalProcess(dsDetail, deliDetail);


                    if (!soDetail.isNull("discexp")) {
                        dsDetail.setString("discexp", soDetail.getString("discexp"));
                    }
                    if (!deliDetail.isNull("delidnote")) {
                        dsDetail.setString("salednote", deliDetail.getString("delidnote"));
                    }
                    if (!soDetail.isNull("TaxID")) {
                        dsDetail.setString("TaxID", soDetail.getString("TaxID"));
                    }
                    if (!deliDetail.isNull("deptid")) {
                        dsDetail.setString("deptid", deliDetail.getString("deptid"));
                    }
                    if (!deliDetail.isNull("prjid")) {
                        dsDetail.setString("prjid", deliDetail.getString("prjid"));
                    }


                    saled.setTaxed(dsMaster.getBoolean("istaxed"));
                    saled.setTaxInc(dsMaster.getBoolean("taxinc"));
                    saled.calcItemDisc();
                    saled.calcItemBaseprice();
                    saled.calcItemTax();
                    saled.calcItemSubtotal();

                    // Links the line to the delivery so saleD_Cancel_Deli can find it.
                    al.add(new LinkDeliAndSale(delino, lastdelidno));
                }
            }
        } finally {
            totalCalc();
            recalcMasterData();
            replaceSRep = false;
            delitrans.enableDataSetEvents(true);
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }

    }
    /**
     * Hook for POS payment calculation; a no-op here.
     */
    protected void calcPOSPayment() {
        return;
    }
    public void saleD_Cancel_SO(final String sono) {
        // Removes each link to sono with its line. After each removal it recurses, starting the
        // scan again, because removal shifts the indexes in al.
        calculate = false;

        for (int i = 0; i < al.size(); i++) {
            LinkSoAndSale lsas = (LinkSoAndSale) al.get(i);
            if (lsas.no.equalsIgnoreCase(sono)) {
                al.remove(i);
                deleteDetailBySaledNo(lsas.dno);
                saleD_Cancel_SO(sono);
            }
        }
        calculate = true;
        totalCalc();
    }

    protected void deleteDetailBySaledNo(short saledno) {
        // Deletes the first line with this saledno, renumbers through setSo_SaleDNO and returns.
        // The finally block restores events and position and recomputes totals.
        final DataSet dsDetail = getDataSetDetail();

        calculate = false;

        int bookmark = dsDetail.getRow();
        dsDetail.enableDataSetEvents(false);
        try {
            for (int i = 0; i < dsDetail.getRowCount(); i++) {
                dsDetail.goToRow(i);

                if (dsDetail.getShort("saledno") == saledno) {
                    dsDetail.deleteRow();
                    this.setSo_SaleDNO();
                    return;
                }
            }
        } finally {
            dsDetail.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            calculate = true;
            totalCalc();
        }
    }

    // === ADD/REMOVE RELATED LOGIC ===================
    // Renumbers the detail rows and updates the linked SO entries to the new numbers.
    protected void setSo_SaleDNO() {
        // Numbers become row index plus one, and links holding the old number are moved to the new
        // one.
        DataSet dsDetail = getDataSetDetail(); calculate = false;
        dsDetail.first();
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            short old = dsDetail.getShort("saledno");
            dsDetail.setShort("saledno", (short) (dsDetail.getRow() + 1));
            short newno = dsDetail.getShort("saledno");

            for (int j = 0; j < al.size(); j++) {
                LinkSoAndSale llpds = (LinkSoAndSale) al.get(j);
                if (llpds.dno == old) {
                    llpds.dno = newno;
                    al.set(j, llpds);
                }
            }
            dsDetail.next();
        }

        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    // === DATASET SYNC HELPERS =======================
    public void saleD_Cancel_Deli(String delino) {
        // Same scheme as saleD_Cancel_SO for delivery links, recursing after each removal.
        calculate = false;
        LinkDeliAndSale ldns;
        for (int i = 0; i < al.size(); i++) {

            ldns = (LinkDeliAndSale) al.get(i);
            if (ldns.no.equalsIgnoreCase(delino)) {
                al.remove(i);
                deleteDeliDetailBySaledNo(ldns.dno);
                saleD_Cancel_Deli(delino);
            }
        }
        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    protected void deleteDeliDetailBySaledNo(short saledno) {
        // Deletes the first line with this saledno and renumbers the remaining ones and the
        // delivery links.
        DataSet dsDetail = getDataSetDetail(); calculate = false;
        dsDetail.first();
        for (int i = 0; i < dsDetail.getRowCount();i++) {
            if (dsDetail.getShort("saledno") == saledno) {
                dsDetail.deleteRow();
                setDeli_SaleDNO();
                break;
            }
            dsDetail.next();
        }
        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    // Renumbers the detail rows and updates the linked delivery entries to the new numbers.
    protected void setDeli_SaleDNO() {
        // Same renumbering as setSo_SaleDNO for delivery links.
        DataSet dsDetail = getDataSetDetail(); calculate = false;
        dsDetail.first();
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            short old = dsDetail.getShort("saledno");
            dsDetail.setShort("saledno", (short) (dsDetail.getRow() + 1));
            short newno = dsDetail.getShort("saledno");

            for (int j = 0; j < al.size(); j++) {
                LinkDeliAndSale llpds = (LinkDeliAndSale) al.get(j);
                if (llpds.dno == old) {
                    llpds.dno = newno;
                    al.set(j, llpds);
                }
            }
            dsDetail.next();
        }

        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }
    /**
     * Imports consignment lines from a dataset that also carries the consignment's master columns,
     * under the same checks as Import_Cons. The type k_cons also copies the canvas id.
     */
    public void ImportSaleFromCons(DataSet dsv,String Tipe) throws Exception {
        if(dsv.getString("custid")!=null && dsv.getString("custid").length()>0){
            getDataSetMaster().setString("custid", dsv.getString("custid"));
        }

        MathContext mc = BLUtil.MC_FOUR;
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet dsConsSale=getDataSetDetail(4);
        BigDecimal listprice = null;
        int count = dsv.rowCount();
        if (!dsv.getBoolean("active")) {
            throw new Exception(getResourcesBL("importcons.inactive"));
        }
        if (dsv.getBoolean("isdraft")) {
            throw new Exception(getResourcesBL("importso.isdraft"));
        }
        if (count < 1) {
            throw new Exception(getResourcesBL("importcons.notransaction"));
        }
        if (!dsv.getString("custid").equalsIgnoreCase(dsMaster.getString("custid"))) {
            throw new Exception(getResourcesBL("importcons.custnotsame"));
        }


        if (lastCrcID != null) {
            if (!dsv.getString("crcid").equals(lastCrcID)) {
                throw new IllegalArgumentException(getResourcesBL("importcons.crcidnotsamewithlastcrcid"));
            }
        } else {
            lastCrcID = dsv.getString("crcid");
        }

        if (lastBranchID != null) {
            if (!dsv.getString("branchid").equals(lastBranchID)) {
                throw new IllegalArgumentException(getResourcesBL("importcons.branchidnotsamewithlastbranchid"));
            }
        } else {
            lastBranchID = dsv.getString("branchid");
        }

        if (lastIsTaxed != null) {
            if (dsv.getBoolean("istaxed") != lastIsTaxed.booleanValue()) {
                throw new IllegalArgumentException(getResourcesBL("importcons.istaxednotsamewithlastistaxed"));
            }
        } else {
            lastIsTaxed = dsv.getBoolean("istaxed");
        }

        if (lastTaxInc != null) {
            if (dsv.getBoolean("taxinc") != lastTaxInc.booleanValue()) {
                throw new IllegalArgumentException(getResourcesBL("importcons.taxincnotsamewithlasttaxinc"));
            }
        } else {
            lastTaxInc = dsv.getBoolean("taxinc");
        }
        setBypass(true);
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        try {
            calculate = false;
            dsMaster.setBoolean("istaxed", dsv.getBoolean("istaxed"));
            dsMaster.setBoolean("taxinc", dsv.getBoolean("taxinc"));
            if (!dsv.isNull("crcid")) dsMaster.setString("crcid", dsv.getString("crcid"));
            if (!dsv.isNull("excrate")) dsMaster.setBigDecimal("excrate", dsv.getBigDecimal("excrate"));
            if (!dsv.isNull("fisrate")) dsMaster.setBigDecimal("fisrate", dsv.getBigDecimal("fisrate"));
            // Due days and cash account are taken only when positive or non-empty.
            if (!dsv.isNull("duedays") && dsv.getShort("duedays")>0)dsMaster.setShort("duedays", dsv.getShort("duedays"));
            if (!dsv.isNull("cashid") && dsv.getString("cashid").length()>0) dsMaster.setString("cashid", dsv.getString("cashid"));
            if(Tipe.equalsIgnoreCase("k_cons")){
                if (!dsv.isNull("canvasid") && dsv.getString("canvasid").length()>0) dsMaster.setString("canvasid", dsv.getString("canvasid"));
            }
            if (!dsv.isNull("discexp")) dsMaster.setString("discexp", dsv.getString("discexp"));
            if (!dsv.isNull("freight")) dsMaster.setBigDecimal("freight", dsv.getBigDecimal("freight"));
            // The branch written is lastBranchID, which the check above has made equal to the
            // source branch.
            if (!dsv.isNull("branchid")) dsMaster.setString("branchid", lastBranchID);
            DataRow datarow = new DataRow(dsConsSale);
            datarow.setString("consno", dsv.getString("consno"));
            datarow.setString("saleno", dsMaster.getString("saleno"));
            dsConsSale.addRow(datarow);
            
            alCtrlDel.add(dsv.getString("consno"));
            short LocallastSaleDNo = getDetail(0).getShort_LastRow("saledno");
            
            
            
            boolean isEmpty = false;

            for (int i = 0; i < count; i++) {
                dsv.goToRow(i);
                String itemid = dsv.getString("itemid");
                BigDecimal Qty;
                // Quantity still open on the consignment: sold in minus sold out minus customer
                // returns, e.g. 10, 6 and 1 give 3. With split_qty only the sell-in is converted
                // to the first unit; without it, sell-out and returns are converted to the line's
                // unit.
                BigDecimal QtySellout = dsv.getBigDecimal("qtysellout");
                BigDecimal Qtycret = dsv.getBigDecimal("qtycret");
                if (split_qty) {
                    BigDecimal QtySellin = ItemList.getInstance().getQtyZToQty1(itemid, dsv.getBigDecimal("qtysellin"), dsv.getString("unit"));
                    Qty = QtySellin.subtract(QtySellout).subtract(Qtycret);
                } else {
                    BigDecimal QtySellin = dsv.getBigDecimal("qtysellin");
                    Qty = QtySellin.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, QtySellout, dsv.getString("unit"))).subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, Qtycret, dsv.getString("unit")));
                };
                String unit = dsv.getString("unit");
                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = dsv.getBigDecimal("listprice");
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        listprice = (dsv.getBigDecimal("listprice")).divide(ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        listprice = (dsv.getBigDecimal("listprice")).divide(ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = dsv.getBigDecimal("listprice");
                };
                ItemExplode itemexp = tc.itemExplode(dsv, "SALE", Qty, listprice, split_qty);
                BigDecimal QtyXSellin = dsv.getBigDecimal("qtyxsellin");
                BigDecimal QtyXSellout = dsv.getBigDecimal("qtyxsellout");
                BigDecimal QtyXcret = dsv.getBigDecimal("qtyxcret");
                // The same subtraction for the secondary quantity, with no conversion.
                BigDecimal QtyX = QtyXSellin.subtract(QtyXSellout).subtract(QtyXcret);
                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    itemid = itemexp.getString("itemid");
                    getDetail().New();
                    dsDetail.setString("itemid", itemid);
                    dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    dsDetail.setBigDecimal("qtyx", QtyX);
                    dsDetail.setString("unit", itemexp.getString("unit"));
                    dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                    dsDetail.setString("saleno", dsMaster.getString("saleno"));


                    LocallastSaleDNo++;
                    dsDetail.setShort("saledno", LocallastSaleDNo);
                    dsDetail.setString("consno", dsv.getString("consno"));
                    dsDetail.setShort("consdno", dsv.getShort("consdno"));
                    dsDetail.setString("itemdesc", dsv.getString("itemdesc"));
                    dsDetail.setString("pid", dsv.getString("pid"));
                    dsDetail.setString("whid", dsv.getString("whid"));
                    dsDetail.setBigDecimal("cost", dsv.getBigDecimal("cost"));
                    dsDetail.setString("discexp", dsv.getString("discexp"));
                    if (!dsv.isNull("TaxID"))dsDetail.setString("TaxID", dsv.getString("TaxID"));
                    if (!dsv.isNull("deptid")) dsDetail.setString("deptid", dsv.getString("deptid"));
                    if (!dsv.isNull("prjid")) dsDetail.setString("prjid", dsv.getString("prjid"));
                    al.add(new LinkConsAndSale(dsv.getString("consno"), LocallastSaleDNo));
                }
            }
            // The per-line calculation calls run once after the loop, on whichever line is then
            // current.
            calculate = true;
            saled.setTaxed(dsMaster.getBoolean("istaxed"));
            saled.setTaxInc(dsMaster.getBoolean("taxinc"));
            saled.calcItemDisc();
            saled.calcItemBaseprice();
            saled.calcItemTax();
            saled.calcItemSubtotal();
        } catch (Exception e) {
            throw e;
        } finally {
            // Totals are recomputed after all lines exist, then once more after events are back
            // on.
            totalCalc();
            recalcMasterData();
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
            // recalculate totals once more after events are enabled again
            totalCalc();
        }
    };

    /**
     * Import dari Cons
     *
     * @param consno
     * @throws Exception
     */
    
    public void Import_Cons(String consno) throws Exception {
        
        // Loads the consignment by number and imports its open quantities. The checks match
        // ImportSaleFromCons, and the salesman is copied without the replace prompt.
        MathContext mc = BLUtil.MC_FOUR;
        BigDecimal listprice = null;
        ConsTrans localCons;
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet dsConsSale = getDataSetDetail(4);
        localCons = new ConsTrans();
        DataSet consMaster = localCons.getDataSetMaster();
        DataSet consDetail = localCons.getDataSetDetail();
        localCons.LoadID(consno);

        int count = consDetail.rowCount();
        if (!consMaster.getBoolean("active")) {
            throw new Exception(getResourcesBL("importcons.inactive"));
        }
        if (consMaster.getBoolean("isdraft")) {
            throw new Exception(getResourcesBL("importso.isdraft"));
        }
        if (count < 1) {
            throw new Exception(getResourcesBL("importcons.notransaction"));
        }
        if (!consMaster.getString("custid").equalsIgnoreCase(dsMaster.getString("custid"))) {
            throw new Exception(getResourcesBL("importcons.custnotsame"));
        }

        if (lastCrcID != null) {
            if (!consMaster.getString("crcid").equals(lastCrcID)) {
                throw new IllegalArgumentException(getResourcesBL("importcons.crcidnotsamewithlastcrcid"));
            }
        } else {
            lastCrcID = consMaster.getString("crcid");
        }

        if (lastBranchID != null) {
            if (!consMaster.getString("branchid").equals(lastBranchID)) {
                throw new IllegalArgumentException(getResourcesBL("importcons.branchidnotsamewithlastbranchid"));
            }
        } else {
            lastBranchID = consMaster.getString("branchid");
        }

        if (lastIsTaxed != null) {
            if (consMaster.getBoolean("istaxed") != lastIsTaxed) {
                throw new IllegalArgumentException(getResourcesBL("importcons.istaxednotsamewithlastistaxed"));
            }
        } else {
            lastIsTaxed = consMaster.getBoolean("istaxed");
        }

        if (lastTaxInc != null) {
            if (consMaster.getBoolean("taxinc") != lastTaxInc) {
                throw new IllegalArgumentException(getResourcesBL("importcons.taxincnotsamewithlasttaxinc"));
            }
        } else {
            lastTaxInc = consMaster.getBoolean("taxinc");
        }

        setBypass(true);
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        localCons.enableDataSetEvents(false);
        try {
            calculate = false;
            dsMaster.setBoolean("istaxed", consMaster.getBoolean("istaxed"));
            dsMaster.setBoolean("taxinc", consMaster.getBoolean("taxinc"));
            if (!consMaster.isNull("crcid")) {
                dsMaster.setString("crcid", consMaster.getString("crcid"));
            }
            if (!consMaster.isNull("excrate")) {
                dsMaster.setBigDecimal("excrate", consMaster.getBigDecimal("excrate"));
            }
            if (!consMaster.isNull("fisrate")) {
                dsMaster.setBigDecimal("fisrate", consMaster.getBigDecimal("fisrate"));
            }
            // Due days, cash account and canvas id are copied only when positive or non-empty.
            if (!consMaster.isNull("duedays")) {
                if (consMaster.getShort("duedays") > 0) {
                    dsMaster.setShort("duedays", consMaster.getShort("duedays"));
                }
            }
            if (!consMaster.isNull("cashid")) {
                if (consMaster.getString("cashid").length() > 0) {
                    dsMaster.setString("cashid", consMaster.getString("cashid"));
                }
            }
            if (!consMaster.isNull("canvasid")) {
                if (consMaster.getString("canvasid").length() > 0) {
                    dsMaster.setString("canvasid", consMaster.getString("canvasid"));
                }
            }
            if (!consMaster.isNull("discexp")) {
                dsMaster.setString("discexp", consMaster.getString("discexp"));
            }
            if (!consMaster.isNull("freight")) {
                dsMaster.setBigDecimal("freight", consMaster.getBigDecimal("freight"));
            }
            if (!consMaster.isNull("branchid")) {
                dsMaster.setString("branchid", lastBranchID);
            }
            if (!consMaster.isNull("srepid")) {
                dsMaster.setString("srepid", consMaster.getString("srepid"));
            }

            DataRow datarow = new DataRow(dsConsSale);
            datarow.setString("consno", consno);
            datarow.setString("saleno", dsMaster.getString("saleno"));
            dsConsSale.addRow(datarow);

            alCtrlDel.add(consno);
            short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");
            boolean isEmpty = false;

            for (int i = 0; i < count; i++) {
                consDetail.goToRow(i);

                String itemid = consDetail.getString("itemid");
                BigDecimal QtySellout = consDetail.getBigDecimal("qtysellout");
                BigDecimal Qtycret = consDetail.getBigDecimal("qtycret");
                BigDecimal Qty;

                if (split_qty) {
                    BigDecimal QtySellin = ItemList.getInstance().getQtyZToQty1(itemid, consDetail.getBigDecimal("qtysellin"), consDetail.getString("unit"));
                    Qty = QtySellin.subtract(QtySellout).subtract(Qtycret);
                } else {
                    BigDecimal QtySellin = consDetail.getBigDecimal("qtysellin");
                    Qty = QtySellin.subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, QtySellout, consDetail.getString("unit"))).subtract(ItemList.getInstance().getQty1ToQtyZ(itemid, Qtycret, consDetail.getString("unit")));
                }

                String unit = consDetail.getString("unit");
                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = consDetail.getBigDecimal("listprice");
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        listprice = consDetail.getBigDecimal("listprice").divide(ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        listprice = consDetail.getBigDecimal("listprice").divide(ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = consDetail.getBigDecimal("listprice");
                }
                ItemExplode itemexp = tc.itemExplode(consDetail, "SALE", Qty, listprice, split_qty);

                BigDecimal QtyXSellin = consDetail.getBigDecimal("qtyxsellin");
                BigDecimal QtyXSellout = consDetail.getBigDecimal("qtyxsellout");
                BigDecimal QtyXcret = consDetail.getBigDecimal("qtyxcret");
                BigDecimal QtyX = QtyXSellin.subtract(QtyXSellout).subtract(QtyXcret);

                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    itemid = itemexp.getString("itemid");
                    getDetail().New();

                    dsDetail.setString("itemid", itemid);
                    dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    dsDetail.setBigDecimal("qtyx", QtyX);
                    dsDetail.setString("unit", itemexp.getString("unit"));
                    dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                    dsDetail.setString("saleno", dsMaster.getString("saleno"));

                    localLastSaleDNo++;
                    dsDetail.setShort("saledno", localLastSaleDNo);

                    dsDetail.setString("consno", consno);
                    dsDetail.setShort("consdno", consDetail.getShort("consdno"));
                    dsDetail.setString("itemdesc", consDetail.getString("itemdesc"));
                    dsDetail.setString("pid", consDetail.getString("pid"));
                    dsDetail.setString("whid", consDetail.getString("whid"));
                    dsDetail.setBigDecimal("cost", consDetail.getBigDecimal("cost"));
                    dsDetail.setString("discexp", consDetail.getString("discexp"));

                    if (!consDetail.isNull("TaxID")) {
                        dsDetail.setString("TaxID", consDetail.getString("TaxID"));
                    }
                    if (!consDetail.isNull("deptid")) {
                        dsDetail.setString("deptid", consDetail.getString("deptid"));
                    }
                    if (!consDetail.isNull("prjid")) {
                        dsDetail.setString("prjid", consDetail.getString("prjid"));
                    }

                    al.add(new LinkConsAndSale(consno, localLastSaleDNo));
                }
            }
            calculate = true;
            saled.setTaxed(dsMaster.getBoolean("istaxed"));
            saled.setTaxInc(dsMaster.getBoolean("taxinc"));
            saled.calcItemDisc();
            saled.calcItemBaseprice();
            saled.calcItemTax();
            saled.calcItemSubtotal();
            
        } catch (Exception e) {
            throw e;
        } finally {
            totalCalc();
            recalcMasterData();
            enableDataSetEvents(true);
            localCons.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }

    /**
     * Import dari Canvas
     *
     * @param sttrno
     * @throws Exception
     */
    public void Import_Canvas(String sttrno) throws Exception {

        // Loads a stock transfer, requires a canvas id and lines, and imports its lines priced
        // from the price list with the canvas's cash account and warehouse.
        MathContext mc = BLUtil.MC_FOUR;
        BigDecimal listprice = null;
        StTrTrans sttr = new StTrTrans();
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet sttrMaster = sttr.getDataSetMaster();
        DataSet sttrDetail = sttr.getDataSetDetail();

        sttr.LoadID(sttrno);

        int count = sttrDetail.rowCount();

        String canvasid = sttrMaster.getString("canvasid");
        if (canvasid == null || canvasid.length() == 0) {
            throw new Exception(getResourcesBL("importcanvas.canvasid"));
        }
        if (count < 1) {
            throw new Exception(getResourcesBL("importcanvas.notransaction"));
        }

        setBypass(true);
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        sttr.enableDataSetEvents(false);
        try {
            calculate = false;
            if (!sttrMaster.isNull("canvasid")) {
                if (sttrMaster.getString("canvasid").length() > 0) {
                    dsMaster.setString("canvasid", sttrMaster.getString("canvasid"));
                }
            }

            String cashid = Canvas.getInstance().getCashID(canvasid);
            String whid = Canvas.getInstance().getWhID(canvasid);

            dsMaster.setString("termtype", "C");
            dsMaster.setString("cashid", cashid);
            // A row carrying only saleno is added to the line items before the transfer lines.
            DataRow datarow = new DataRow(dsDetail);
            datarow.setString("saleno", dsMaster.getString("saleno"));

            dsDetail.addRow(datarow);

            alCtrlDel.add(sttrno);
            short localLastSaleDNo = getDetail(0).getShort_LastRow("saledno");
            boolean isEmpty = false;
            for (int i = 0; i < count; i++) {
                sttrDetail.goToRow(i);

                String itemid = sttrDetail.getString("itemid");

                BigDecimal Qty;

                if (split_qty) {
                    Qty = ItemList.getInstance().getQtyZToQty1(itemid, sttrDetail.getBigDecimal("qty"), sttrDetail.getString("unit"));
                } else {
                    Qty = sttrDetail.getBigDecimal("qty");
                }

                String unit = sttrDetail.getString("unit");

                Price price = iPriceList.getPrice_BP(this, dsMaster.getString("crcid"),
                        sttrDetail.getString("itemid"),
                        sttrDetail.getBigDecimal("qty"),
                        sttrDetail.getString("unit"),
                        dsMaster.getString("custid"),
                        null);

                if (split_qty) {
                    if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit1(itemid))) {
                        listprice = price.getListPrice();
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit2(itemid))) {
                        listprice = price.getListPrice().divide(ItemList.getInstance().getConv2(itemid), mc);
                    } else if (unit.equalsIgnoreCase(ItemList.getInstance().getUnit3(itemid))) {
                        listprice = price.getListPrice().divide(ItemList.getInstance().getConv3(itemid), mc);
                    }
                } else {
                    listprice = price.getListPrice();
                }
                ItemExplode itemexp = tc.itemExplode(sttrDetail, "SALE", Qty, listprice, split_qty);

                for (int j = 0; j < itemexp.getDataSet().getRowCount(); j++) {
                    itemexp.getDataSet().goToRow(j);
                    itemid = itemexp.getString("itemid");
                    getDetail().New();

                    dsDetail.setString("itemid", itemid);
                    dsDetail.setBigDecimal("qty", itemexp.getBigDecimal("qty"));
                    dsDetail.setBigDecimal("qtyx", sttrDetail.getBigDecimal("qtyx"));
                    dsDetail.setString("unit", itemexp.getString("unit"));
                    dsDetail.setBigDecimal("listprice", itemexp.getBigDecimal("price"));
                    dsDetail.setBigDecimal("baseprice", itemexp.getBigDecimal("price"));
                    dsDetail.setString("saleno", dsMaster.getString("saleno"));

                    localLastSaleDNo++;
                    dsDetail.setShort("saledno", localLastSaleDNo);

                    dsDetail.setString("itemdesc", sttrDetail.getString("itemdesc"));
                    dsDetail.setString("pid", sttrDetail.getString("pid"));
                    dsDetail.setString("whid", whid);

                    if (!sttrDetail.isNull("deptid")) {
                        dsDetail.setString("deptid", sttrDetail.getString("deptid"));
                    }
                    if (!sttrDetail.isNull("prjid")) {
                        dsDetail.setString("prjid", sttrDetail.getString("prjid"));
                    }
                    if (dsMaster.getBoolean("istaxed")) {
                        dsDetail.setString("taxid", ItemList.getInstance().getSaleTaxID(dsDetail.getString("itemid")));
                    } else {
                        dsDetail.setString("taxid", null);
                    }

                    // Transfer lines are linked with LinkConsAndSale under the transfer number.
                    al.add(new LinkConsAndSale(sttrno, localLastSaleDNo));
                }
            }
            calculate = true;
            
            for (int b = 0; b < dsDetail.getRowCount(); b++) {
                dsDetail.goToRow(b);
                totalCalc();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            sttr.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }

    public void PromoDisc() {

        // Promo pricing runs only when PROMO_USE is on. A discount marked P is cleared and totals
        // recalculated; then a promo for date, customer, total and customer group is looked up. A
        // non-empty result replaces discexp, including any manual discount, and marks it P.
        if (Reg.getInstance().getValueBoolean("PROMO_USE")) {
            DataSet dsMaster = getDataSetMaster();
            String disc = "";

            if (!dsMaster.isNull("disccode")) {
                if (dsMaster.getString("disccode").equalsIgnoreCase("P")) {
                    sale.setString("discexp", "");
                    dsMaster.setAssignedNull("disccode");
                    totalCalc();
                }
            }

            disc = PPrc.getInstance().getPrcPromo(null, BigDecimal.ZERO, null, sale.getDate("saledate"), sale.getString("custid"), sale.getBigDecimal("total"), BPList.getInstance().getBPGrpID(sale.getString("custid")));
            if (disc != null) {
                if (disc.length() > 0) {
                    sale.setString("discexp", disc);
                    dsMaster.setString("disccode", "P");
                    totalCalc();
                }
            }
        }
    }

    public void saleD_Cancel_Cons(String consno) {
        // Same scheme as saleD_Cancel_SO for consignment and canvas links.
        calculate = false;
        for (int i = 0; i < al.size(); i++) {
            LinkConsAndSale lcas = (LinkConsAndSale) al.get(i);
            if (lcas.no.equalsIgnoreCase(consno)) {
                al.remove(i);
                deleteConsDetailBySaledNo(lcas.dno);
                saleD_Cancel_Cons(consno);
            }
        }
        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    protected void deleteConsDetailBySaledNo(short saledno) {
        // Deletes the first line with this saledno and renumbers the remaining ones and the
        // consignment links.
        DataSet dsDetail = getDataSetDetail();
        calculate = false;
        dsDetail.first();
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            if (dsDetail.getShort("saledno") == saledno) {
                dsDetail.deleteRow();
                setCons_SaleDNO();
                break;
            } else {
                dsDetail.next();
            }
        }
        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    protected void setCons_SaleDNO() {
        // Same renumbering as setSo_SaleDNO for consignment links.
        DataSet dsDetail = getDataSetDetail();
        calculate = false;
        dsDetail.first();
        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            short old = dsDetail.getShort("saledno");
            dsDetail.setShort("saledno", (short) (dsDetail.getRow() + 1));
            short newNo = dsDetail.getShort("saledno");
            for (int j = 0; j < al.size(); j++) {
                LinkConsAndSale lcas = (LinkConsAndSale) al.get(j);
                if (lcas.dno == old) {
                    lcas.dno = newNo;
                    al.set(j, lcas);
                }
            }
            dsDetail.next();
        }
        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    /**
     * Menghitung Bonus
     *
     */
    public void CalcBns() {
        // Does nothing while calculate is false or BONUS_USE is off. Bonuses come from the detail
        // lines directly rather than the summary used by CalcBnsAll.
        if (!calculate || !Reg.getInstance().getValueBoolean("BONUS_USE")) {
            return;
        }
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet dsBonus = getDataSetDetail(3);

        // Generated (non-manual) bonus rows are removed; after each deletion the index and count
        // step back because the rows shift up.
        int rowCount = dsBonus.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            dsBonus.goToRow(i);
            if (!dsBonus.getBoolean("manual")) {
                dsBonus.deleteRow();
                i = i - 1;
                rowCount = rowCount - 1;
            }
        }
        int bookmark = dsDetail.getRow();
        dsDetail.enableDataSetEvents(false);
        int count = dsDetail.getRowCount();

        try {
            ArrayList<String> ArrBonus = new ArrayList<String>();
            ArrayList<BigDecimal> ArrQty = new ArrayList<BigDecimal>();
            ArrayList<String> ArrRemove = new ArrayList<String>();
            BnsT bnst = (BnsT) BTableProvider.createTable(BnsT.class);
            Bns bns = (Bns) BTableProvider.createTable(Bns.class);
            String bpgrpid = BPList.getInstance().getBPGrpID(dsMaster.getString("custid"));
            StringBuffer filter = new StringBuffer();
            // Active item bonus schemes whose date range covers the sale date and that apply to
            // all customers, this customer, or a group containing this customer.
            JBSQL.ANDFilter(filter, "startdate<='" + getMaster().getDate("saledate") + "'");
            JBSQL.ANDFilter(filter, "enddate>='" + getMaster().getDate("saledate") + "'");
            JBSQL.ANDFilter(filter, "active=true");
            JBSQL.ANDFilter(filter, String.format("(tbptype='ALL' OR (custid=%s AND tbptype='BPID') OR "
                    + "(fbpgrpin(%s, %s) AND tbptype='BPGRP' AND bpgrpid=%s))",
                    BHelp.QuoteSingle(dsMaster.getString("custid")),
                    BHelp.QuoteSingle(dsMaster.getString("custid")),
                    BHelp.QuoteSingle(bpgrpid),
                    BHelp.QuoteSingle(bpgrpid)));
            JBSQL.ANDFilter(filter, "titemtype='ITEM'");
            bns.Load(filter.toString());

            filter = new StringBuffer();
            // Builds an OR filter of the matching scheme numbers, so their rule lines load in one
            // query.
            for (int i = 0; i < bns.getDataSet().getRowCount(); i++) {
                bns.getDataSet().goToRow(i);
                if (filter.length() == 0) {
                    filter.append(String.format("bnsno=%s",
                            BHelp.QuoteSingle(bns.getString("bnsno"))));
                } else {
                    filter.append(String.format(" OR bnsno=%s",
                            BHelp.QuoteSingle(bns.getString("bnsno"))));
                }
            }
            if (filter.length() > 0) {
                bnst.Load(filter.toString());
            }

            // Each line's quantity, converted to the first unit, is offered to the rules;
            // BnsT.ItemBonus fills qtydummy from it.
            for (int i = 0; i < count; i++) {
                dsDetail.goToRow(i);
                BigDecimal qty1sale = ItemList.getInstance()
                        .getQtyZToQty1(dsDetail.getString("itemid"),
                                dsDetail.getBigDecimal("qty"),
                                dsDetail.getString("unit"));
                if (filter.length() > 0) {
                    bnst.ItemBonus(dsDetail.getString("itemid"), qty1sale);
                }
            }

            //check bonus subtotal
            String bnsno = fBnsTotal.getInstance().getBnsNo(dsMaster.getDate("saledate"), dsMaster.getString("custid"),
                    dsMaster.getBigDecimal("subtotal"));
            if (bnsno != null) {
                ImportBns(bnsno, fBnsTotal.getInstance().getMulti());
            }

            // Merge per scheme: the first positive qtydummy is kept, a smaller later one replaces
            // it, and any zero or negative one drops the scheme for good. Example: rows 3 and 2
            // give 2; rows 3 and 0 drop it.
            if (filter.length() > 0) {
                for (int i = 0; i < bnst.getDataSet().getRowCount(); i++) {
                    bnst.getDataSet().goToRow(i);
                    if (bnst.getBigDecimal("qtydummy").compareTo(BigDecimal.ZERO) > 0) {
                        final boolean nil = ArrBonus.contains(bnst.getString("bnsno"));
                        final boolean nil2 = ArrRemove.contains(bnst.getString("bnsno"));
                        if (!nil && !nil2) {
                            ArrBonus.add(bnst.getString("bnsno"));
                            ArrQty.add(bnst.getBigDecimal("qtydummy"));
                        } else if (nil && !nil2) {
                            int indek = ArrBonus.indexOf(bnst.getString("bnsno"));
                            if (bnst.getBigDecimal("qtydummy").compareTo(ArrQty.get(indek)) < 0) {
                                ArrQty.set(indek, bnst.getBigDecimal("qtydummy"));
                            }
                        }
                    } else {
                        int indek = ArrBonus.indexOf(bnst.getString("bnsno"));
                        if (indek >= 0) {
                            ArrBonus.remove(indek);
                            ArrQty.remove(indek);
                        }
                        ArrRemove.add(bnst.getString("bnsno"));
                    }
                }
            }
            for (int i = 0; i < ArrBonus.size(); i++) {
                if (ArrBonus.get(i) != null && ArrBonus.get(i).length() > 0) {
                    ImportBns(ArrBonus.get(i), ArrQty.get(i));
                }
            }
            // The new bonus rows are numbered and given the saleno.
            setSaleBnsSaleNo();
        } catch (Exception e) {
            logger.error("Failed Calculating Bonus", e);
        } finally {
            dsDetail.enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
        }
    }

    private void calcBonus() {
        // Summarizes the lines and computes bonuses from the summary, then restores the line
        // position.
        if (getDataSetDetail().getRowCount() > 0) {
            int bookmark = getDataSetDetail().getRow();
            rekap.RekapDetail(getDataSetDetail());
            CalcBnsAll(rekap.getDataSet());
            getDataSetDetail().goToRow(bookmark);
        }
    }

    public void CalcBnsAll(DataSet rekap) {
        // Item, item-group and brand bonuses in that order, with bonus events and SaleBnsAdapter
        // off so the rows ImportBns fills are not given its defaults.
        if (!calculate || !Reg.getInstance().getValueBoolean("BONUS_USE")) {
            return;
        }
        isBypass_SaleBnsAdapter = true;
        getDataSetDetail(3).enableDataSetEvents(false);
        try {
            calcBnsItem(rekap);
            calcBnsItGrp(rekap);
            calcBnsBrand(rekap);
        } finally {
            getDataSetDetail(3).enableDataSetEvents(true);
            isBypass_SaleBnsAdapter = false;
        }

    }

    /**
     * Same procedure as CalcBns, applied to the summary dataset.
     */
    public void calcBnsItem(DataSet rekap) {
        DataSet dsMaster = getDataSetMaster();
        DataSet dsBonus = getDataSetDetail(3);

        // delete row terakhir dataset bonus
        if (dsBonus.getRowCount() > 0) {
            dsBonus.last();
            if (dsBonus.getRowCount() > 0) {
                dsBonus.last();
                if (dsBonus.isNull("itemid")
                        || dsBonus.getString("itemid").length() == 0) {
                    dsBonus.deleteRow();
                }
            }
        }

        // Generated bonus rows are cleared here; calcBnsItGrp and calcBnsBrand only add rows, so
        // they rely on this step having run first.
        int rowCount = dsBonus.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            dsBonus.goToRow(i);
            if (!dsBonus.getBoolean("manual")) {
                dsBonus.deleteRow();
                i = i - 1;
                rowCount = rowCount - 1;
            }
        }

        int bookmark = rekap.getRow();
        rekap.enableDataSetEvents(false);
        int count = rekap.getRowCount();

        try {
            ArrayList<String> ArrBonus = new ArrayList<String>();
            ArrayList<BigDecimal> ArrQty = new ArrayList<BigDecimal>();
            ArrayList<String> ArrRemove = new ArrayList<String>();
            BnsT bnst = (BnsT) BTableProvider.createTable(BnsT.class);
            Bns bns = (Bns) BTableProvider.createTable(Bns.class);
            String bpgrpid = BPList.getInstance().getBPGrpID(dsMaster.getString("custid"));
            StringBuffer filter = new StringBuffer();
            JBSQL.ANDFilter(filter, "startdate<='" + getMaster().getDate("saledate") + "'");
            JBSQL.ANDFilter(filter, "enddate>='" + getMaster().getDate("saledate") + "'");
            JBSQL.ANDFilter(filter, "active=true");
            JBSQL.ANDFilter(filter, String.format("(tbptype='ALL' OR (custid=%s AND tbptype='BPID') OR "
                    + "(fbpgrpin(%s, %s) AND tbptype='BPGRP' AND bpgrpid=%s))",
                    BHelp.QuoteSingle(dsMaster.getString("custid")),
                    BHelp.QuoteSingle(dsMaster.getString("custid")),
                    BHelp.QuoteSingle(bpgrpid),
                    BHelp.QuoteSingle(bpgrpid)));
            JBSQL.ANDFilter(filter, "titemtype='ITEM'");
            bns.Load(filter.toString());

            filter = new StringBuffer();
            for (int i = 0; i < bns.getDataSet().getRowCount(); i++) {
                bns.getDataSet().goToRow(i);
                if (filter.length() == 0) {
                    filter.append(String.format("bnsno=%s",
                            BHelp.QuoteSingle(bns.getString("bnsno"))));
                } else {
                    filter.append(String.format(" OR bnsno=%s",
                            BHelp.QuoteSingle(bns.getString("bnsno"))));
                }
            }
            if (filter.length() > 0) {
                bnst.Load(filter.toString());
            }

            for (int i = 0; i < count; i++) {
                rekap.goToRow(i);
                BigDecimal qty1sale = ItemList.getInstance()
                        .getQtyZToQty1(rekap.getString("itemid"),
                                rekap.getBigDecimal("qty"),
                                rekap.getString("unit"));
                if (filter.length() > 0) {
                    bnst.ItemBonus(rekap.getString("itemid"), qty1sale);
                }
            }

            //check bonus subtotal
            String bnsno = fBnsTotal.getInstance().getBnsNo(dsMaster.getDate("saledate"), dsMaster.getString("custid"),
                    dsMaster.getBigDecimal("subtotal"));
            if (bnsno != null) {
                ImportBns(bnsno, fBnsTotal.getInstance().getMulti());
            }

            if (filter.length() > 0) {
                for (int i = 0; i < bnst.getDataSet().getRowCount(); i++) {
                    bnst.getDataSet().goToRow(i);
                    if (bnst.getBigDecimal("qtydummy").compareTo(BigDecimal.ZERO) > 0) {
                        final boolean nil = ArrBonus.contains(bnst.getString("bnsno"));
                        final boolean nil2 = ArrRemove.contains(bnst.getString("bnsno"));
                        if (!nil && !nil2) {
                            ArrBonus.add(bnst.getString("bnsno"));
                            ArrQty.add(bnst.getBigDecimal("qtydummy"));
                        } else if (nil && !nil2) {
                            int indek = ArrBonus.indexOf(bnst.getString("bnsno"));
                            if (bnst.getBigDecimal("qtydummy").compareTo(ArrQty.get(indek)) < 0) {
                                ArrQty.set(indek, bnst.getBigDecimal("qtydummy"));
                            }
                        }
                    } else {
                        int indek = ArrBonus.indexOf(bnst.getString("bnsno"));
                        if (indek >= 0) {
                            ArrBonus.remove(indek);
                            ArrQty.remove(indek);
                        }
                        ArrRemove.add(bnst.getString("bnsno"));
                    }
                }
            }
            for (int i = 0; i < ArrBonus.size(); i++) {
                if (ArrBonus.get(i) != null && ArrBonus.get(i).length() > 0) {
                    ImportBns(ArrBonus.get(i), ArrQty.get(i));
                }
            }
            setSaleBnsSaleNo();
        } catch (Exception e) {
            logger.error("Failed Calculating Bonus", e);
        } finally {
            rekap.enableDataSetEvents(true);
            rekap.goToRow(bookmark);
        }
    }

    /**
     * Asks fbnsitgrp for the item-group schemes matching date, customer and the item list. Each
     * returned row adds 1 to its scheme's multiplier, e.g. rows A, A, B give A 2 and B 1.
     */
    public void calcBnsItGrp(DataSet rekap) {
        DataSet dsMaster = getDataSetMaster();
        int bookmark = rekap.getRow();
        rekap.enableDataSetEvents(false);
        int count = rekap.getRowCount();
        try {
            if (count > 0) {
                StringBuilder sql = new StringBuilder();
                String custid = dsMaster.getString("custid");
                Date saledate = dsMaster.getDate("saledate");
                StringBuffer itemid_coma = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    rekap.goToRow(i);
                    String itemid = rekap.getString("itemid");
                    BUtil.addComma(itemid_coma, BHelp.QuoteSingle(itemid));
                }
                // The query reads as SELECT * FROM fbnsitgrp('date', 'cust',
                // ARRAY['item1','item2']).
                sql.append("SELECT * FROM fbnsitgrp ('").append(saledate).append("'").append(",")
                        .append(BHelp.QuoteSingle(custid)).append("").append(",ARRAY[").append(itemid_coma)
                        .append("])");
                if (qds_bns_itgrp.isOpen()) {
                    qds_bns_itgrp.close();
                }
                qds_bns_itgrp.setQuery(
                        new QueryDescriptor(BDM.getDefault().getDatabase(),
                                sql.toString()));
                qds_bns_itgrp.open();
                mapItemGroupBonus.clear();
                for (int i = 0; i < qds_bns_itgrp.getRowCount(); i++) {
                    qds_bns_itgrp.goToRow(i);
                    String bnsno = qds_bns_itgrp.getString("bnsno");
                    if (mapItemGroupBonus.containsKey(bnsno)) {
                        mapItemGroupBonus.put(bnsno,
                                new BigDecimal(mapItemGroupBonus.get(bnsno).toString()).add(
                                        BigDecimal.ONE));
                    } else {
                        mapItemGroupBonus.put(bnsno, BigDecimal.ONE);
                    }
                }
                // No matching scheme returns early; the finally block still restores the summary.
                if (mapItemGroupBonus == null || mapItemGroupBonus.isEmpty()) {
                    return;
                }
                Iterator iter = mapItemGroupBonus.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String bnsno = (String) entry.getKey();
                    BigDecimal qty = (BigDecimal) entry.getValue();
                    if (null != bnsno && qty.compareTo(BigDecimal.ZERO) > 0) {
                        // Each scheme is added once with its count as the multiplier.
                        ImportBns(bnsno, qty, "ITGRP");
                    }

                }
                setSaleBnsSaleNo();
            }

        } catch (Exception e) {
            logger.error("Failed Calculating Bonus", e);
        } finally {
            rekap.enableDataSetEvents(true);
            rekap.goToRow(bookmark);
        }
    }

    /**
     * Same as calcBnsItGrp using fbnsbrand, with rows added under type BRAND.
     */
    public void calcBnsBrand(DataSet rekap) {
        DataSet dsMaster = getDataSetMaster();
        int bookmark = rekap.getRow();
        rekap.enableDataSetEvents(false);
        int count = rekap.getRowCount();
        try {
            if (count > 0) {
                StringBuilder sql = new StringBuilder();
                String custid = dsMaster.getString("custid");
                Date saledate = dsMaster.getDate("saledate");
                StringBuffer itemid_coma = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    rekap.goToRow(i);
                    String itemid = rekap.getString("itemid");
                    BUtil.addComma(itemid_coma, BHelp.QuoteSingle(itemid));
                }
                sql.append("SELECT * FROM fbnsbrand ('").append(saledate).append("'").append(",")
                        .append(BHelp.QuoteSingle(custid)).append("").append(",ARRAY[").append(itemid_coma)
                        .append("])");
                if (qds_bns_itgrp.isOpen()) {
                    qds_bns_itgrp.close();
                }
                qds_bns_itgrp.setQuery(
                        new QueryDescriptor(BDM.getDefault().getDatabase(),
                                sql.toString()));
                qds_bns_itgrp.open();
                mapBrandBonus.clear();
                for (int i = 0; i < qds_bns_itgrp.getRowCount(); i++) {
                    qds_bns_itgrp.goToRow(i);
                    String bnsno = qds_bns_itgrp.getString("bnsno");
                    if (mapBrandBonus.containsKey(bnsno)) {
                        mapBrandBonus.put(bnsno,
                                new BigDecimal(mapBrandBonus.get(bnsno).toString()).add(
                                        BigDecimal.ONE));
                    } else {
                        mapBrandBonus.put(bnsno, BigDecimal.ONE);
                    }
                }
                if (mapBrandBonus == null || mapBrandBonus.isEmpty()) {
                    return;
                }
                Iterator iter = mapBrandBonus.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String bnsno = (String) entry.getKey();
                    BigDecimal qty = (BigDecimal) entry.getValue();
                    if (null != bnsno && qty.compareTo(BigDecimal.ZERO) > 0) {
                        ImportBns(bnsno, qty, "BRAND");
                    }

                }
                setSaleBnsSaleNo();
            }
        } catch (Exception e) {
            logger.error("Failed Calculating Bonus", e);
        } finally {
            rekap.enableDataSetEvents(true);
            rekap.goToRow(bookmark);
        }
    }

    /**
     * Appends one bonus row per line of the scheme. Multi-schemes multiply the line quantity by
     * the multiplier rounded down, keeping the integer part: 2 times 3.7 gives 6; 1.5 times 3
     * gives 4. manual false marks the row for removal on the next recalculation.
     */
    public void ImportBns(String bnsno, BigDecimal multi, String tipe) {
        BnsTrans bnstrans = new BnsTrans();
        DataSet dsMaster = getDataSetMaster();
        DataSet dsBonus = getDataSetDetail(3);
        DataSet bnsMaster = bnstrans.getDataSetMaster();
        DataSet bnsDetail = bnstrans.getDataSetDetail();
        try {
            // A load failure is logged and the copy goes on with whatever loaded.
            bnstrans.LoadID(bnsno);
        } catch (Exception ex) {
            logger.error("", ex);
        }
        boolean ismulti = bnsMaster.getBoolean("ismulti");
        calculate = false;
        int count = bnsDetail.getRowCount();
        for (int i = 0; i < count; i++) {
            bnsDetail.goToRow(i);
            getDetail(3).New();
            dsBonus.setString("saleno", dsMaster.getString("saleno"));
            // New bonus rows are numbered by row index plus one.
            dsBonus.setShort("salebnsno", (short) (dsBonus.getRow() + 1));
            dsBonus.setString("bnsno", bnsno);
            dsBonus.setString("itemid", bnsDetail.getString("itemid"));
            dsBonus.setString("whid",
                    whbns != null && whbns.length() > 0 ? whbns : Reg.getInstance().getValueString("WHSALE"));
            if (ismulti) {
                dsBonus.setBigDecimal("qty", new BigDecimal(bnsDetail.getBigDecimal("qty").multiply(
                        multi.setScale(0, RoundingMode.DOWN)).intValue()));
            } else {
                dsBonus.setBigDecimal("qty", bnsDetail.getBigDecimal("qty"));
            }
            dsBonus.setString("unit", bnsDetail.getString("unit"));
            dsBonus.setBoolean("manual", false);
        }
        calculate = true;
        saled.calcItemTax();
        totalCalc();
    }

    public void ImportBns(String bnsno, BigDecimal multi) {
        ImportBns(bnsno, multi, null);
    }

    /**
     * Builds a quoted, comma-separated list of distinct item group ids from the summary and counts
     * the rows per group in mapItemGroupBonus, which it clears first.
     */
    private String sumItGrpID(DataSet rekap) {
        ArrayList<String> itGrpIDArr = new ArrayList();
        StringBuffer result = new StringBuffer();
        rekap.getRow();
        rekap.enableDataSetEvents(false);
        int count = rekap.getRowCount();
        mapItemGroupBonus.clear();
        for (int i = 0; i < count; i++) {
            rekap.goToRow(i);
            String itGrpID = ItemList.getInstance().getStringValue(rekap.getString("itemid"), "itgrpid");
            if (!itGrpID.isEmpty()) {
                if (!itGrpIDArr.contains(itGrpID)) {
                    itGrpIDArr.add(itGrpID);
                }
                if (mapItemGroupBonus.containsKey(itGrpID)) {
                    System.out.println("Contains + " + mapItemGroupBonus.get(itGrpID));
                    mapItemGroupBonus.put(itGrpID,
                            new BigDecimal(mapItemGroupBonus.get(itGrpID).toString()).add(
                                    BigDecimal.ONE));
                } else {
                    mapItemGroupBonus.put(itGrpID, BigDecimal.ONE);
                    System.out.println(mapItemGroupBonus.get(itGrpID));
                }
            }
        }
        for (int i = 0; i < itGrpIDArr.size(); i++) {
            BUtil.addComma(result, BHelp.QuoteSingle(itGrpIDArr.get(i)));
        }
        return result.toString();
    }

    /**
     * Checks the sold qty of each detail row against the stock in its warehouse.
     *
     * @param check if false, a row short of stock throws; if true, it only marks the transaction as authenticated
     * @throws Exception
     */
    public void cek_QtyInWh(boolean check) throws Exception {
        // Runs only with CEK_STOCK on and checks only purchasable items, with quantity in the
        // first unit against stock for item, PID and warehouse. Missing stock counts as zero. Once
        // isAuthenticated is set, later lines pass.
        if (!Reg.getInstance().getValueBoolean("CEK_STOCK")) {
            return;
        }
        DataSet dsDetail = getDataSetDetail();
        if (dsDetail.getRowCount() > 0) {
            for (int i = 0; i < dsDetail.rowCount(); i++) {
                dsDetail.goToRow(i);
                // cek barang yg ispurc saja
                if (ItemList.getInstance().getBooleanField(dsDetail.getString("itemid"), "ispurc")) {
                    BigDecimal QtySaled = ItemList.getInstance().
                            getQtyZToQty1(dsDetail.getString("itemid"), dsDetail.getBigDecimal("qty"), dsDetail.getString("unit"));
                    BigDecimal QtyStock = Stock.getInstance().getQty(dsDetail.getString("itemid"), dsDetail.getString("pid"), dsDetail.getString("whid"));
                    if (QtyStock == null) {
                        QtyStock = BigDecimal.ZERO;
                    }
                    if (!isAuthenticated && QtySaled.compareTo(QtyStock) == 1) {
                        if (!check) {
                            throw new Exception(String.format(getResourcesBL("ex.outofstock"),
                                    dsDetail.getString("itemdesc"), dsDetail.getString("whid")));
                        } else {
                            isAuthenticated = true;
                        }
                    }
                }
            }
        }
    }
    
    public void isAuth_Access(boolean isSave) throws Exception {
        // Save mode: a record not in edit state passes; otherwise the user needs UPD on any of
        // four objects for the sale date. Void mode needs VOI on any of the same objects.
        DataSet dsMaster = getDataSetMaster();
        if(isSave) {
            if (!BAuthMgr.getDefault().getAuth("815005", "UPD", dsMaster.getDate("saledate")) && state.getState() == BdbState.stEDIT) {
                if (!BAuthMgr.getDefault().getAuth("825005", "UPD", dsMaster.getDate("saledate"))) {
                    if (!BAuthMgr.getDefault().getAuth("835105", "UPD", dsMaster.getDate("saledate"))) {
                        if (!BAuthMgr.getDefault().getAuth("825105", "UPD", dsMaster.getDate("saledate"))) {
                            throw new Exception(getResourcesBL("ex.authsave"));
                        }
                    }
                }
            }
        } else {
        if (!BAuthMgr.getDefault().getAuth("815005", "VOI", dsMaster.getDate("saledate"))) {
            if (!BAuthMgr.getDefault().getAuth("825005", "VOI", dsMaster.getDate("saledate"))) {
                if (!BAuthMgr.getDefault().getAuth("835105", "VOI", dsMaster.getDate("saledate"))) {
                    if (!BAuthMgr.getDefault().getAuth("825105", "VOI", dsMaster.getDate("saledate"))) {
                        throw new Exception(getResourcesBL("ex.authvoid"));
                        }
                    }
                }
            }
        }
    }
    
    public void isAuth_Access(boolean isSave, String usrid) throws Exception {
        // Same checks for a given user, and in save mode they apply whatever the form state.
        DataSet dsMaster = getDataSetMaster();
        if(isSave) {
            if (!BAuthMgr.getDefault().getAuth(usrid, "815005", "UPD", dsMaster.getDate("saledate"))) {
                if (!BAuthMgr.getDefault().getAuth(usrid, "825005", "UPD", dsMaster.getDate("saledate"))) {
                    if (!BAuthMgr.getDefault().getAuth(usrid, "835105", "UPD", dsMaster.getDate("saledate"))) {
                        if (!BAuthMgr.getDefault().getAuth(usrid, "825105", "UPD", dsMaster.getDate("saledate"))) {
                            throw new Exception(getResourcesBL("ex.authsave"));
                        }
                    }
                }
            }
        } else {
        if (!BAuthMgr.getDefault().getAuth(usrid, "815005", "VOI", dsMaster.getDate("saledate"))) {
            if (!BAuthMgr.getDefault().getAuth(usrid, "825005", "VOI", dsMaster.getDate("saledate"))) {
                if (!BAuthMgr.getDefault().getAuth(usrid, "835105", "VOI", dsMaster.getDate("saledate"))) {
                    if (!BAuthMgr.getDefault().getAuth(usrid, "825105", "VOI", dsMaster.getDate("saledate"))) {
                        throw new Exception(getResourcesBL("ex.authvoid"));
                        }
                    }
                }
            }
        }
    }

    public void validate_Sale() throws Exception {
        // Runs both the below-cost check and the bonus recalculation.
        validate_Sale(true, true);
    }

    /**
     *
     * @param validateSLBLW whether to check for items sold below cost
     * @throws Exception
     */
    public void validate_Sale(boolean validateSLBLW) throws Exception {
        validate_Sale(validateSLBLW, true);
    }

    public void validate_Sale(boolean validateSLBLW, boolean calcbns) throws Exception {
        // Master checks, then line checks under BL_ITEMCHECK, then the salesman and trailing bonus
        // row. The finally block recalculates bonuses for sale kind S when calcbns is set, even if
        // a check threw.
        LimitFeature limit = new LimitFeature();
        boolean isUKMPlus = false;
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        // detail dataset 3 holds the bonus items
        DataSet dsBonus = getDataSetDetail(3);
        if (BLConst.getPRODUK().contains("UKM") && BLConst.getPRODUK().contains("PLUS")) {
            isUKMPlus = true;
        }

        // The sale limit is evaluated before any check and is used only for UKM products.
        boolean limitSale = limit.limitSaleCost(dsMaster.getBigDecimal("subtotal"), dsMaster.getDate("saledate"), isUKMPlus);

        setBypass(true);
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        try {

            if (dsMaster.getString("saletype").equalsIgnoreCase("B")) {
                if (dsMaster.getBigDecimal("total").compareTo(BigDecimal.ZERO) < 0) {
                    throw new Exception(getResourcesBL("validatesale.begbalminus"));
                }
            }
            if (dsMaster.isNull("saleno") || dsMaster.getString("saleno").length() == 0) {
                throw new Exception(getResourcesBL("validatesale.saleno"));
            }

            if (dsMaster.isNull("saledate") || dsMaster.getDate("saledate").
                    toString().length() == 0) {
                throw new Exception(getResourcesBL("validatesale.saledate"));
            }

            if (dsMaster.isNull("custid") || dsMaster.getString("custid").length() == 0) {
                throw new Exception(getResourcesBL("validatesale.custid"));
            }

            if (dsMaster.isNull("termtype") || dsMaster.getString("termtype").length() == 0) {
                throw new Exception(getResourcesBL("validatesale.termtype"));
            }

            // Credit terms need due days; any other term needs a cash account.
            if (!dsMaster.isNull("termtype") || dsMaster.getString("termtype").length() > 0) {
                if (dsMaster.getString("termtype").equalsIgnoreCase("R")) {
                    if (dsMaster.isNull("duedays")) {
                        throw new Exception(getResourcesBL("validatesale.termtypecredit"));
                    }

                } else {
                    if (dsMaster.isNull("cashid")) {
                        throw new Exception(getResourcesBL("validatesale.termtypecash"));
                    }
                }
            }

            if (getSaletype().equalsIgnoreCase("C")) {
                if (dsMaster.isNull("canvasid")) {
                    throw new Exception(getResourcesBL("validatesale.iscanvasandcanvasid"));
                }
            }

            if (dsMaster.isNull("crcid") || dsMaster.getString("crcid").length() == 0) {
                throw new Exception(getResourcesBL("validatesale.crcid"));
            }

            if (dsDetail.getRowCount() <= 0) {
                throw new Exception(getResourcesBL("validatesale.notransaction"));
            }

            // A trailing line without an item is removed before validation.
            dsDetail.last();
            if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
                dsDetail.deleteRow();
            }

            // Throws when BPAcc.isValidBP_Crc returns true for this customer and currency.
            if (BPAcc.getInstance().isValidBP_Crc(dsMaster.getString("custid"), dsMaster.getString("crcid"))) {
                throw new Exception(getResourcesBL("validatesale.crcnotregisteredforbp"));
            }

            if (dsMaster.getBigDecimal("fisrate").compareTo(BigDecimal.ZERO) == 0 || dsMaster.getBigDecimal("excrate").compareTo(BigDecimal.ZERO) == 0) {
                throw new Exception(getResourcesBL("validatesale.excrateandfisratezero"));
            }

            if (BLConst.getPRODUK().contains("UKM") && limitSale) {
                throw new Exception(getResourcesBL("validatesale.limitsale"));
            }

            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {

                StringBuffer logslblw = new StringBuffer();
                logslblw.append("");
                boolean errorslblw = true;
                isAuthenticated = false;

                // Per-line loop. Lines without an item are emptied, and the index steps back so
                // the same position is checked again.
                for (long i = 0; i < dsDetail.getRowCount(); i++) {
                    // With SLBLW_DETAIL, each line needs its own authorization; otherwise one
                    // authorization covers the rest of the loop.
                    if (validateSLBLW && Reg.getInstance().getValueBoolean("SLBLW_DETAIL")) {
                        isAuthenticated = false;
                    }

                    dsDetail.goToRow(i);
                    if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
                        dsDetail.emptyRow();
                        i--;
                    } else {
                        String itemid = dsDetail.getString("itemid");
                        boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
                        String pid = dsDetail.getString("pid");
                        // With PID_ENABLED, PID items must have a PID and other items must not;
                        // the message gives the one-based line number.
                        if (isUsePID && (pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL("validatesale.pidenabledandnull"), itemid, (i + 1)));
                        }

                        if (!isUsePID && (pid != null && pid.length() > 0) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL("validatesale.notusepid"), itemid, (i + 1)));
                        }

                        if (Reg.getInstance().getValueBoolean("QTYX_ENABLED") && Reg.getInstance().getValueBooleanDefaultTrue("CHECK_QTYX")) {
                            if (!ItemList.getInstance().checkQtyX(itemid, dsDetail.getBigDecimal("qtyx"))) {
                                throw new Exception(String.format(getResourcesBL("validatesale.qtyxenabledandnull"), itemid, (i + 1)));
                            }
                        }

                        // validasi jual rugi
                        if (validateSLBLW) {
                            if (ItemList.getInstance().isStock(itemid)) {
                                cost = fUnitCost.getInstance().getUnitCostPID(itemid, dsDetail.getString("whid"), dsDetail.getString("pid"), dsDetail.getBigDecimal("qty"), dsDetail.getString("unit"));
                                if ((cost != null) && (!isAuthenticated) && (cost.compareTo(BigDecimal.ZERO) != 0) && dsDetail.getBigDecimal("subtotal").multiply(getExcRate()).compareTo(cost) == -1) {
                                    if (logslblw.length() == 0) {
                                        logslblw.append("Item tidak boleh di jual dibawah HPP \n");
                                    }

                                    logslblw.append(String.format("- %s | %s  \n", dsDetail.getString("itemid"), dsDetail.getString("itemdesc")));
                                    // With SLBLW_DETAIL, the authorization dialog opens per
                                    // offending line. Approval clears the log; refusal stops
                                    // further prompts and fails at the last line.
                                    if (Reg.getInstance().getValueBoolean("SLBLW_DETAIL") && errorslblw) {
                                        if (BAuthMgr.getDefault().
                                                getAuthDlg("BIZRULE", "SLBLW", logslblw.toString())) {
                                            isAuthenticated = true;
                                            logslblw.delete(0, logslblw.length());
                                        } else {
                                            errorslblw = false;
                                        }
                                    }
                                }
                            }

                            // Without SLBLW_DETAIL, one dialog listing every offending line opens
                            // at the last line.
                            if ((!Reg.getInstance().getValueBoolean("SLBLW_DETAIL")) && (dsDetail.getRowCount() - i == 1 || dsDetail.atLast()) && logslblw.length() > 0) {
                                if (BAuthMgr.getDefault().
                                        getAuthDlg("BIZRULE", "SLBLW", logslblw.toString())) {
                                    isAuthenticated = true;
                                } else {
                                    errorslblw = false;
                                }
                            }
                        }

                        if (dsDetail.getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
                            throw new Exception(String.format(getResourcesBL("validatesale.qtyiszerominus"), dsDetail.getString("itemid"), (i + 1)));
                        }
                        if (!ItemList.getInstance().isSale(itemid)) {
                            throw new Exception(String.format(getResourcesBL("validatesale.notforsale"), itemid, (i + 1)));
                        }

                    }

                    if (validateSLBLW && ((i + 1) == dsDetail.getRowCount()) && !errorslblw) {
                        throw new Exception(logslblw.toString());
                    }
                }
            }

            //validasi Nilai Piutang saldo awal Tidak boleh 0
            if (dsMaster.getString("saletype").equalsIgnoreCase("B")) {
                if (dsDetail.getBigDecimal("listprice").compareTo(BigDecimal.ZERO) == 0) {
                    throw new Exception("Nilai Piutang Tidak boleh 0");
                }
            }

            //validasi Nilai Piutang Tidak boleh Minus
            if (dsMaster.getString("saletype").equalsIgnoreCase("B")) {
                if (dsDetail.getBigDecimal("listprice").compareTo(BigDecimal.ZERO) < 0) {
                    throw new Exception("Nilai Piutang Tidak boleh Minus");
                }
            }

            // The salesman is required unless NULL_SREP is on.
            if (!Reg.getInstance().getValueBoolean("NULL_SREP")) {
                if (dsMaster.getString("srepid") == null || dsMaster.getString("srepid").length() <= 0) {
                    throw new Exception("Salesman tidak boleh kosong!");
                }
            }

            if (dsBonus.getRowCount() > 0) {
                dsBonus.last();
                if (dsBonus.getRowCount() > 0) {
                    dsBonus.last();
                    if (dsBonus.isNull("itemid") || dsBonus.getString("itemid").length() == 0) {
                        dsBonus.deleteRow();
                    }
                }
            }

        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);

            if (calcbns) {
                if (dsMaster.getString("saletype").equalsIgnoreCase("S")) {
                    calcBonus();
                }
            }
        }
    }

    /**
     * Below-cost check alone, with the same rules as in validate_Sale; the caller handles bypass
     * and events.
     */
    private void validateSLBLW() throws Exception {
        DataSet dsDetail = getDataSetDetail();
        try {
            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {

                StringBuffer logslblw = new StringBuffer();
                logslblw.append("");
                boolean errorslblw = true;
                isAuthenticated = false;

                for (long i = 0; i < dsDetail.getRowCount(); i++) {
                    if (Reg.getInstance().getValueBoolean("SLBLW_DETAIL")) {
                        isAuthenticated = false;
                    }

                    dsDetail.goToRow(i);
                    if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
                        dsDetail.emptyRow();
                        i--;
                    } else {
                        String itemid = dsDetail.getString("itemid");

                        // validasi jual rugi
                        if (ItemList.getInstance().isStock(itemid)) {
                            cost = fUnitCost.getInstance().getUnitCostPID(itemid, dsDetail.getString("whid"), dsDetail.getString("pid"), dsDetail.getBigDecimal("qty"), dsDetail.getString("unit"));
                            if ((cost != null) && (!isAuthenticated) && (cost.compareTo(BigDecimal.ZERO) != 0) && dsDetail.getBigDecimal("subtotal").multiply(getExcRate()).compareTo(cost) == -1) {
                                if (logslblw.length() == 0) {
                                    logslblw.append("Item tidak boleh di jual dibawah HPP \n");
                                }

                                logslblw.append(String.format("- %s | %s  \n", dsDetail.getString("itemid"), dsDetail.getString("itemdesc")));
                                if (Reg.getInstance().getValueBoolean("SLBLW_DETAIL") && errorslblw) {
                                    if (BAuthMgr.getDefault().
                                            getAuthDlg("BIZRULE", "SLBLW", logslblw.toString())) {
                                        isAuthenticated = true;
                                        logslblw.delete(0, logslblw.length());
                                    } else {
                                        errorslblw = false;
                                    }
                                }
                            }
                        }

                        if ((!Reg.getInstance().getValueBoolean("SLBLW_DETAIL")) && (dsDetail.getRowCount() - i == 1 || dsDetail.atLast()) && logslblw.length() > 0) {
                            if (BAuthMgr.getDefault().
                                    getAuthDlg("BIZRULE", "SLBLW", logslblw.toString())) {
                                isAuthenticated = true;
                            } else {
                                errorslblw = false;
                            }
                        }
                        if (((i + 1) == dsDetail.getRowCount()) && !errorslblw) {
                            throw new Exception(logslblw.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public void validatePrice() throws Exception {
        // Runs the below-cost check with events off and restores the row position afterwards.
        DataSet dsDetail = getDataSetDetail();
        setBypass(true);
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        try {
            validateSLBLW();
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Rejects any line with a negative subtotal, reporting its one-based line number.
     */
    public void validate_Subtotal() throws Exception {

        DataSet dsDetail = getDataSetDetail();

        setBypass(true);
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        try {

            for (int i = 0; i < dsDetail.getRowCount(); i++) {
                dsDetail.goToRow(i);

                if (dsDetail.getBigDecimal("subtotal").compareTo(BigDecimal.ZERO) < 0) {
                    throw new Exception(String.format(getResourcesBL("validatesale.subtotalminus"), dsDetail.getString("itemid"), (i + 1)));
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * POS version of the line checks: PID rules and positive quantity under BL_ITEMCHECK, plus a
     * required salesman when POS_SREP is on.
     */
    public void validatePOS() throws Exception {

        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        try {

            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
                for (long i = 0; i < dsDetail.getRowCount(); i++) {

                    dsDetail.goToRow(i);
                    if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
                        dsDetail.emptyRow();
                        i--;
                    } else {
                        String itemid = dsDetail.getString("itemid");
                        boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
                        String pid = dsDetail.getString("pid");
                        if (isUsePID && (pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL("validatepos.pidenabledandnull"), itemid, (i + 1)));
                        }

                        if (!isUsePID && (pid != null && pid.length() > 0) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL("validatepos.notusepid"), itemid, (i + 1)));
                        }

                        if (dsDetail.getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
                            throw new Exception(String.format(getResourcesBL("validatepos.qtyiszerominus"), dsDetail.getString("itemid"), (i + 1)));
                        }

                    }
                }
            }

            if (Reg.getInstance().getValueBooleanDefaultFalse("POS_SREP")) {
                if (dsMaster.getString("srepid") == null || dsMaster.getString("srepid").length() == 0) {
                    throw new Exception(getResourcesBL("validatepos.srepenabledandsrepnull"));
                }
            }

        } catch (Exception e) {
            throw e;
        }
    }

    public void validateCanvas() throws Exception {

        DataSet dsMaster = getDataSetMaster();

        if (dsMaster.isNull("canvasid") || dsMaster.getString("canvasid").length() == 0) {
            throw new Exception(getResourcesBL("ex.canvasid"));
        }

    }

    /**
     * Loads the consignment in master consno. It rejects credit terms when SELLOUT_TERM is C, and
     * checks that each line's item exists on the consignment with a quantity at most sell-in minus
     * sell-out. Only the first consignment line with the same item is compared, and an empty
     * consignment passes.
     */
    public void validate_cons() throws Exception {

        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet consDetail = this.cons.getDataSetDetail();

        //load consignment
        String consno = dsMaster.getString("consno");
        cons.LoadID(consno);

        String sellOutTerm = Reg.getInstance().getValueString("SELLOUT_TERM");
        if (null != sellOutTerm) {
            if (sellOutTerm.equals("C")
                    && dsMaster.getString("termtype").equals("R")) {
                throw new Exception(getResourcesBL(
                        "validatecons.sellouttermiscashandtermtypeiscredit"));
            }
        }

        for (int i = 0; i < dsDetail.getRowCount(); i++) {
            dsDetail.goToRow(i);
            String itemsale = dsDetail.getString("itemid");
            BigDecimal qtysale = dsDetail.getBigDecimal("qty");
            for (int j = 0; j < consDetail.getRowCount(); j++) {
                consDetail.goToRow(j);
                String itemcons = consDetail.getString("itemid");
                BigDecimal qtycons = consDetail.getBigDecimal("qtysellin").
                        subtract(consDetail.getBigDecimal("qtysellout"));
                if (itemsale.equalsIgnoreCase(itemcons)) {
                    if (qtysale.compareTo(qtycons) > 0) {
                        throw new Exception(getResourcesBL(
                                "validatecons.qtysalemorethanqtycons"));
                    }
                    break;
                } else if (j == consDetail.getRowCount() - 1) {
                    throw new Exception(getResourcesBL(
                            "validatecons.notransaction"));
                }
            }
        }
    }

    /**
     * Finds which entry of alCtrlDel no longer appears among the given column's values of the
     * given link detail (sono of detail 1 by default), then removes it from alCtrlDel and returns
     * it. alCtrlDel must not be empty, or the get call throws.
     */
    protected String getDeletedID() {
        // Order links live in detail 1, column sono.
        return getDeletedID(SOSALE, "sono");
    }

    /**
     * The link values are copied to temp and compared with alCtrlDel at positions 0 up to size
     * minus 2. The first mismatch is the deleted id; with no mismatch the last entry is. Example:
     * [A,B,C] against [A,C] gives B; against [A,B] gives C. An empty link table removes entry 0.
     */
    protected String getDeletedID(int detail, String column) {
        DataSet dsLink = getDataSetDetail(detail);
        int k = 0;
        int rowNumImport = dsLink.getRowCount();
        String deletedID = null;

        if (rowNumImport > 0) {
            try {
                for (int i = 0; i < rowNumImport; i++) {
                    dsLink.goToRow(i);
                    temp.add(dsLink.getString(column));
                }
                for (int i = 0; i < alCtrlDel.size() - 1; i++) {
                    k = i;
                    if (!temp.get(i).toString().
                            equalsIgnoreCase(alCtrlDel.get(i).toString())) {
                        deletedID = alCtrlDel.get(i).toString();
                        alCtrlDel.remove(i);
                        break;
                    }
                }
                if (deletedID == null) {
                    deletedID = alCtrlDel.get(k + 1).toString();
                    alCtrlDel.remove(k + 1);
                }
            } finally {
                temp.clear();
            }
        } else {
            deletedID = alCtrlDel.get(k).toString();
            alCtrlDel.remove(k);
        }
        return deletedID;
    }

    public SaleD createSaleD() {
        return saled;
    }

    protected void initSale() {
        // The addDetail order sets the detail indexes used everywhere as 0 to 5.
        setMaster(createMaster());
        addDetail(createSaleD());
        addDetail(sosale);
        addDetail(delisale);
        addDetail(salebns);
        addDetail(conssale);
        addDetail(salecrcv);
        this.setspNew(spsalenew);
        this.setspVoid(spsalevoid);
        this.setspLog(splogtransnew);
        setRefType("SALE");
        setCrtBy(BAuthMgr.getDefault().getUserID());
        // Row listeners: line and bonus adapters apply defaults to new rows, and the link adapters
        // cancel imports on deletion.
        this.getDataSetDetail().addDataChangeListener(saledAdapter);
        this.getDataSetDetail(3).addDataChangeListener(saleBnsAdapter);
        this.getDataSetDetail(1).addDataChangeListener(soSaleAdapter);
        this.getDataSetDetail(2).addDataChangeListener(deliSaleAdapter);
        this.getDataSetDetail(4).addDataChangeListener(consSaleAdapter);

        // SaleD reads exchange and fiscal rates from this transaction and reports currency changes
        // to it.
        saled.setRateGetter(this);
        // Line fields whose changes reach SaleDAdapter, which recalculates promo, tax and totals.
        saled.addPropertyChangeListener("itemid", saledAdapter);
        saled.addPropertyChangeListener("unit", saledAdapter);
        saled.addPropertyChangeListener("qty", saledAdapter);
        saled.addPropertyChangeListener("qtyx", saledAdapter);
        saled.addPropertyChangeListener("listprice", saledAdapter);
        saled.addPropertyChangeListener("discexp", saledAdapter);
        saled.addPropertyChangeListener("subtotal", saledAdapter);
        saled.addPropertyChangeListener("taxamt", saledAdapter);
        saled.addPropertyChangeListener("resetmaster", saledAdapter);
        saled.addPropertyChangeListener("basesubtotal", saledAdapter);
        saled.addPropertyChangeListener("basetotaltaxamt", saledAdapter);
        saled.addPropertyChangeListener("basftotaltaxamt", saledAdapter);
        saled.addPropertyChangeListener("taxid", saledAdapter);
        saled.setCrcListener(this);
        // Master fields whose changes reach SaleAdapter.
        sale.addPropertyChangeListener("custid", saleAdapter);
        sale.addPropertyChangeListener("istaxed", saleAdapter);
        sale.addPropertyChangeListener("taxinc", saleAdapter);
        sale.addPropertyChangeListener("resetTax", saleAdapter);
        sale.addPropertyChangeListener("freight", saleAdapter);
        sale.addPropertyChangeListener("discexp", saleAdapter);
        sale.addPropertyChangeListener("canvasid", saleAdapter);
        sale.addPropertyChangeListener("crcid", saleAdapter);
        sale.addPropertyChangeListener("excrate", saleAdapter);
        sale.addPropertyChangeListener("fisrate", saleAdapter);

        // Sets kind S last, which also sets term defaults and the bonus warehouse in the master.
        setSaleType("S");
    }

    /**
     * @return Sale
     */
    public Sale createMaster() {
        return sale;
    }

    /**
     * Generate SaleCRcv rows, replacing the existing ones
     * @param edcidCredit
     * @param edcidDebit
     * @param debitCardNo
     * @param creditCardNo
     * @param creditTRefNo
     * @param cashAmt
     * @param debitAmt
     * @param creditAmt
     * @param voucherAmt
     * @param changeAmt
     */
    public void generateSaleCRcv(String edcidCredit,
            String edcidDebit,
            String debitCardNo,
            String creditCardNo,
            String creditTRefNo,
            BigDecimal cashAmt,
            BigDecimal debitAmt,
            BigDecimal creditAmt,
            BigDecimal voucherAmt,
            BigDecimal changeAmt) {
        // Replaces all receipt rows with one row per non-zero amount. CASH, VOUC and CHG use the
        // master cash account, while DC and CC use the EDC terminal's cash account. A null amount
        // throws when compared with zero.
        DataSet dsMaster = getDataSetMaster();
        DataSet dsSaleCRcv = this.
                getDataSetDetail(5);
        dsSaleCRcv.emptyAllRows();
        if (BigDecimal.ZERO.compareTo(cashAmt) != 0) {
            DataRow localDr = new DataRow(dsSaleCRcv);
            localDr.setString("saleno", dsMaster.getString("saleno"));
            localDr.setString("rcvtype", "CASH");
            localDr.setString("cashid", dsMaster.getString("cashid"));
            localDr.setBigDecimal("rcvamt", cashAmt);
            dsSaleCRcv.addRow(localDr);
        }
        if (BigDecimal.ZERO.compareTo(debitAmt) != 0) {
            DataRow localDr = new DataRow(dsSaleCRcv);
            localDr.setString("saleno", dsMaster.getString("saleno"));
            localDr.setString("rcvtype", "DC");
            localDr.setString("cashid", Edc.getInstance().
                              getCashID(edcidDebit));
            localDr.setString("cardno", debitCardNo);
            localDr.setString("edcid", edcidDebit);
            localDr.setBigDecimal("rcvamt", debitAmt);
            dsSaleCRcv.addRow(localDr);
        }
        if (BigDecimal.ZERO.compareTo(creditAmt) != 0) {
            DataRow localDr = new DataRow(dsSaleCRcv);
            localDr.setString("saleno", dsMaster.getString("saleno"));
            localDr.setString("rcvtype", "CC");
            localDr.setString("edcid", edcidCredit);

            localDr.setString("cashid", Edc.getInstance().
                              getCashID(edcidCredit));

            localDr.setString("cardno", creditCardNo);
            localDr.setString("trefno", creditTRefNo);
            localDr.setBigDecimal("rcvamt", creditAmt);
            dsSaleCRcv.addRow(localDr);
        }
        if (BigDecimal.ZERO.compareTo(voucherAmt) != 0) {
            DataRow localDr = new DataRow(dsSaleCRcv);
            localDr.setString("saleno", dsMaster.getString("saleno"));
            localDr.setString("rcvtype", "VOUC");
            localDr.setString("cashid", dsMaster.getString("cashid"));
            localDr.setBigDecimal("rcvamt", voucherAmt);
            dsSaleCRcv.addRow(localDr);
        }
        if (BigDecimal.ZERO.compareTo(changeAmt) != 0) {
            DataRow localDr = new DataRow(dsSaleCRcv);
            localDr.setString("saleno", dsMaster.getString("saleno"));
            localDr.setString("rcvtype", "CHG");
            localDr.setString("cashid", dsMaster.getString("cashid"));
            localDr.setBigDecimal("rcvamt", changeAmt);
            dsSaleCRcv.addRow(localDr);
        }
    }

    /**
     * Generate SaleCrcv
     * @param salecrcv
     * @param cashAmt BigDecimal
     * @param voucherAmt BigDecimal
     * @param changeAmt BigDecimal
     */
    public void generateSaleCRcv(DataSet salecrcv, BigDecimal cashAmt,
                                 BigDecimal voucherAmt, BigDecimal changeAmt) {
        // Updates, or adds, the CASH, VOUC and CHG rows located by receipt type. A zero amount
        // leaves any existing row of that type untouched.
        DataSet dsMaster = getDataSetMaster();
        DataSet dsSaleCRcv = this.
                getDataSetDetail(5);
        String[] lookupColumn = {"rcvtype"};
        DataRow lookupRow = new DataRow(dsSaleCRcv, lookupColumn);
        if (BigDecimal.ZERO.compareTo(cashAmt) != 0) {
            lookupRow.setString("rcvtype", "CASH");
            if (dsSaleCRcv.locate(lookupRow, Locate.FIRST)) {
                dsSaleCRcv.setBigDecimal("rcvamt", cashAmt);
                dsSaleCRcv.setString("cashid", dsMaster.getString("cashid"));
            } else {
                DataRow localDr = new DataRow(dsSaleCRcv);
                localDr.setString("saleno", dsMaster.getString("saleno"));
                localDr.setString("rcvtype", "CASH");
                localDr.setString("cashid", dsMaster.getString("cashid"));
                localDr.setBigDecimal("rcvamt", cashAmt);
                dsSaleCRcv.addRow(localDr);
            }
        }
        if (BigDecimal.ZERO.compareTo(voucherAmt) != 0) {
            lookupRow.setString("rcvtype", "VOUC");
            if (dsSaleCRcv.locate(lookupRow, Locate.FIRST)) {
                dsSaleCRcv.setBigDecimal("rcvamt", voucherAmt);
            } else {
                DataRow localDr = new DataRow(dsSaleCRcv);
                localDr.setString("saleno", dsMaster.getString("saleno"));
                localDr.setString("rcvtype", "VOUC");
                localDr.setString("cashid", dsMaster.getString("cashid"));
                localDr.setBigDecimal("rcvamt", voucherAmt);
                dsSaleCRcv.addRow(localDr);
            }
        }
        if (BigDecimal.ZERO.compareTo(changeAmt) != 0) {
            lookupRow.setString("rcvtype", "CHG");
            if (dsSaleCRcv.locate(lookupRow, Locate.FIRST)) {
                dsSaleCRcv.setBigDecimal("rcvamt", changeAmt);
            } else {
                DataRow localDr = new DataRow(dsSaleCRcv);
                localDr.setString("saleno", dsMaster.getString("saleno"));
                localDr.setString("rcvtype", "CHG");
                localDr.setString("cashid", dsMaster.getString("cashid"));
                localDr.setBigDecimal("rcvamt", changeAmt);
                dsSaleCRcv.addRow(localDr);
            }
        }
    }

    /**
     * Adds the rows of a consignment PID to the sale detail
     */
    public void addConsPID(Pid pid) {
        // Adds one line per consignment PID row, linking each line and adding a consignment link
        // row the first time its consignment appears.
        try {
            ConsDList.getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        DataSet dsConsSale = getDataSetDetail(4);

        int bookmark = dsDetail.getRow();
        // suspend dataset events while the rows are added
        enableDataSetEvents(false);
        setBypass(true);
        try {
            //set canvasid to the sale master.
            if (!pid.getString("canvasid").isEmpty()) {
                getDataSetMaster().setString("canvasid", pid.getString("canvasid"));
            }

            short localLastSaleDNo = getDetail().getShort_LastRow("saledno");

            for (int i = 0; i < pid.getDataSet().getRowCount(); i++) {
                pid.getDataSet().goToRow(i);
                String ConsNo = pid.getDataSet().getString("consno");
                short ConsdNo = pid.getDataSet().getShort("consdno");

                getDetail().New();
                dsDetail.setString("saleno", dsMaster.getString("saleno"));
                localLastSaleDNo = (short) (localLastSaleDNo + 1);
                dsDetail.setShort("saledno", localLastSaleDNo);
                dsDetail.setString("consno", ConsNo);
                dsDetail.setShort("consdno", ConsdNo);
                dsDetail.setString("itemid", pid.getString("itemid"));
                dsDetail.setString("itemdesc", pid.getString("itemdesc"));
                dsDetail.setString("pid", pid.getString("pid"));
                dsDetail.setString("unit", pid.getString("unit"));
                dsDetail.setString("discexp", pid.getString("discexp"));
                dsDetail.setBigDecimal("qty", pid.getBigDecimal("qty"));
                dsDetail.setBigDecimal("listprice",
                                       pid.getBigDecimal("listprice"));
                dsDetail.setString("whid", pid.getString("whid"));

                saled.resetItemTax();
                saled.calcItemDisc();
                saled.calcItemBaseprice();
                saled.calcItemTax();
                saled.calcItemSubtotal();
                dsDetail.post();

                // find returns the saleno of the link row for this consignment; empty means the
                // consignment is not yet linked.
                String checker = this.getBTableDetail(4).
                        find("consno", ConsNo,
                             "saleno");
                if (checker == null || checker.length() <= 0) {
                    // Create new row in conssale
                    DataRow datarow = new DataRow(dsConsSale);
                    datarow.setString("consno", ConsNo);
                    datarow.setString("saleno", dsMaster.getString("saleno"));
                    dsConsSale.addRow(datarow);
                    // remember the added consignment
                    alCtrlDel.add(ConsNo);
                }

                // link the consignment to the sale detail row
                al.add(new LinkConsAndSale(ConsNo, localLastSaleDNo));

            }
            totalCalc();
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Renumbers the saleBns rows and sets their saleno to the saleno
     * of the master if the saleno of the saleBns is null
     */
    protected void setSaleBnsSaleNo() {
        // Numbering follows row order, so it must run after rows are added or deleted.
        DataSet dsBonus = getDataSetDetail(3);
        int row = dsBonus.getRow();
        try {
            for (int i = 0; i < dsBonus.getRowCount(); i++) {
                dsBonus.goToRow(i);
                dsBonus.setShort("salebnsno", (short) (i + 1));
                if (dsBonus.isNull("saleno")) {
                    dsBonus.setString("saleno", getDataSetMaster().getString("saleno"));
                }
            }
        } finally {
            dsBonus.goToRow(row);
        }
    }

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        // The master column and the field are set together so getSaletype and the record agree.
        DataSet dsMaster = getDataSetMaster();
        this.saletype = saletype;
        dsMaster.setString("saletype", saletype);
        if ("B".equals(saletype)) {
            dsMaster.setString("termtype", "R");
        }
        // A credit term takes the customer's AR due days, so custid must already be set. Zero
        // falls back to the registry DUEDAYS value read at construction. Any other term gets zero
        // due days.
        if (dsMaster.getString("termtype").equals("R")) {
            dsMaster.setShort("duedays",
                              BPAccList.getInstance().getARDueDays(dsMaster.
                    getString(
                            "custid")));
            if (dsMaster.getShort("duedays") == 0) {
                dsMaster.setShort("duedays", defDueDays);
            }
        } else {
            dsMaster.setShort("duedays", (short) 0);
        }
        // Canvas kinds use the configured canvas bonus warehouse and kind S the local setting;
        // other kinds keep the previous value.
        if (getSaletype().equalsIgnoreCase("C") ||
            getSaletype().equalsIgnoreCase("CK")) {
            whbns = ConfMgr.getConfig().getValByTag("CANVAS_WHBNS");
        } else if (getSaletype().equalsIgnoreCase("S")) {
            whbns = LocalSetting.getInstance().getString("WHID_BNS");
        }
    }

    public boolean isFromBrowseDeli() {
        return fromBrowseDeli;
    }

    public void setFromBrowseDeli(boolean fromBrowseDeli) {
        this.fromBrowseDeli = fromBrowseDeli;
    }

    public String getLastWHID() {
        return lastWHID;
    }

    public void setLastWHID(String LastWHID) {
        this.lastWHID = LastWHID;
    }

    public String getLastCust() {
        // Order of choice: the last saved customer, then a non-blank local CustID setting, then
        // the registry CUST_DEFAULT.
        if (lastCust != null && lastCust.length() > 0) {
            return lastCust;
        }
        String defaultCustomer = LocalSetting.getInstance().getString("CustID");
        String result = null != defaultCustomer && defaultCustomer.trim().length() > 0
                   ? defaultCustomer
                   : Reg.getInstance().getValueString("CUST_DEFAULT");
        return result;
    }

    public void setLastCust(String lastCust) {
        this.lastCust = lastCust;
    }

    public void setFromPOS(boolean fromPOS) {
        saled.fromPOS = fromPOS;
    }

    public void setOldPOS(boolean oldPOS) {
        saled.oldPOS = oldPOS;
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

    @Override
    public void setSaving(boolean saving) {
        // The saving flag lives on SaleD, so both tables share one state; Save clears it in its
        // finally block.
        saled.setSaving(saving);
    }

    @Override
    public boolean isSaving() {
        return saled.isSaving();
    }

    @Override
    public BigDecimal getExcRate() {
        // Read by SaleD for currency conversion and by the below-cost check, which multiplies the
        // line subtotal by it.
        BigDecimal rate = getDataSetMaster().getBigDecimal("excrate");
        return rate;
    }

    @Override
    public BigDecimal getFisRate() {
        BigDecimal rate = getDataSetMaster().getBigDecimal("fisrate");
        return rate;
    }

    protected Class getSubclass() {
        return this.getClass();
    }

    @PreVoidEvent
    public void checkVersioning() throws Exception {
        DataSet dsMaster = this.getDataSetMaster();
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT version FROM sale WHERE saleno=%s",
                BHelp.QuoteSingle(dsMaster.getString("saleno")))));
        qds.open();
        Long version = qds.getLong("version");
        if (version.compareTo(Long.valueOf(dsMaster.getLong("version"))) > 0) {
            throw new IllegalArgumentException(LocaleInstance.getInstance().getMessageBL(null, "ex.version"));
        }
    }

    @PostSaveEvent
    public void saveUpdateRecurring() throws Exception {
        DataSet dsMaster = this.getDataSetMaster();
        if (!dsMaster.isNull("recurno")) {
            spRecurringUpdate.execute(
                    dsMaster.getString("saleno"),
                    dsMaster.getString("salenote"),
                    dsMaster.getString("recurno"),
                    dsMaster.getShort("recurdno"),
                    true,
                    dsMaster.getBigDecimal("total")
            );
        }
    }

    @PostVoidEvent
    public void voidUpdateRecurring() throws Exception {
        DataSet dsMaster = this.getDataSetMaster();
        if (!dsMaster.isNull("recurno")) {
            spRecurringUpdate.execute(
                    null,
                    null,
                    dsMaster.getString("recurno"),
                    dsMaster.getShort("recurdno"),
                    false,
                    dsMaster.getBigDecimal("total")
            );
        }
    }

    @Override
    public void memorized(String memorizedNote) throws MemorizedException {
        DataSet dsMaster = this.getDataSetMaster();

        if (dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(this.getResourcesBL("ex.already.memorized"));
        }

        try {
            boolean memorized = true;
            spMemorizedUtil.execute("sale", "saleno", dsMaster.getString("saleno"), memorized, memorizedNote);
            dsMaster.setBoolean("ismemorized", memorized);
            dsMaster.setString("memorizednote", memorizedNote);
        } catch (Exception ex) {
            throw new MemorizedException(this.getResourcesBL("ex.memorized.failed"), ex);
        }
    }

    @Override
    public void unmemorized() throws MemorizedException {
        DataSet dsMaster = this.getDataSetMaster();

        if (!dsMaster.getBoolean("ismemorized")) {
            throw new MemorizedException(this.getResourcesBL("ex.not.memorized"));
        }

        try {
            boolean memorized = false;
            spMemorizedUtil.execute("sale", "saleno", dsMaster.getString("saleno"), memorized, "");
            dsMaster.setBoolean("ismemorized", memorized);
            dsMaster.setString("memorizednote", "");
        } catch (Exception ex) {
            throw new MemorizedException(this.getResourcesBL("ex.unmemorized.failed"), ex);
        }
    }

    @Override
    public boolean isMemorized() {
        return this.getDataSetMaster().getBoolean("ismemorized");
    }


    @Override
    public boolean isMemorizedEnabled() {
        DataSet dsMaster = this.getDataSetMaster();
        return !dsMaster.getBoolean("isautogen")
                && !dsMaster.getBoolean("isdraft");
    }

    @Override
    public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
        // A null list does nothing; references are imported in list order.
        if (memorizedRefs != null) {
            for (String memorizeRef : memorizedRefs) {
                importMemorized(memorizeRef);
            }
        }
    }

    @Override
    public void importMemorized(String memorizedRef) throws MemorizedException {
        try {
            // Appends the lines of a memorized sale with events off. The taxed flag is set on
            // SaleD but not the inclusive flag, and any failure becomes a MemorizedException with
            // an empty message.
            if (memorizedRef == null) {
                return;
            }
            DataSet dsMaster = this.getDataSetMaster();
            DataSet dsDetail = this.getDataSetDetail();
            SaleD localSaleD = (SaleD) BTableProvider.createTable(SaleD.class);
            localSaleD.LoadID(memorizedRef);
            // New rows are numbered on after the saledno of the current last detail row.
            dsDetail.last();
            short lastDetailNumber = dsDetail.getShort("saledno");
            boolean isTaxed = dsMaster.getBoolean("istaxed");
            String saleno = dsMaster.getString("saleno");

            int rowCount = localSaleD.getDataSet().getRowCount();
            setBypass(true);
            this.enableDataSetEvents(false);
            try {
                for (int i = 0; i < rowCount; i++) {
                    localSaleD.getDataSet().goToRow(i);
                    // insertRow(false) adds a row without posting the current one; rows are filled
                    // while events are off.
                    dsDetail.insertRow(false);
                    dsDetail.setString("saleno", saleno);
                    dsDetail.setShort("saledno", ++lastDetailNumber);
                    dsDetail.setString("whid", localSaleD.getString("whid"));
                    dsDetail.setString("itemid", localSaleD.getString("itemid"));
                    dsDetail.setString("itemdesc", localSaleD.getString("itemdesc"));
                    dsDetail.setString("pid", localSaleD.getString("pid"));
                    this.doAdditionalProcess(dsDetail, localSaleD.getDataSet());
                    dsDetail.setString("unit", localSaleD.getString("unit"));
                    dsDetail.setString("discexp", localSaleD.getString("discexp"));
                    if (!localSaleD.getDataSet().isNull("taxid")) {
                        dsDetail.setString("taxid", localSaleD.getString("taxid"));
                    }
                    dsDetail.setString("salednote", localSaleD.getString("salednote"));
                    dsDetail.setBigDecimal("qty", localSaleD.getBigDecimal("qty"));
                    dsDetail.setBigDecimal("conv", localSaleD.getBigDecimal("conv"));
                    dsDetail.setBigDecimal("qtyx", localSaleD.getBigDecimal("qtyx"));
                    dsDetail.setBigDecimal("listprice", localSaleD.getBigDecimal("listprice"));
                    dsDetail.setBigDecimal("baseprice", localSaleD.getBigDecimal("baseprice"));
                    if (!localSaleD.getDataSet().isNull("prjid")) {
                        dsDetail.setString("prjid", localSaleD.getString("prjid"));
                    }
                    if (!localSaleD.getDataSet().isNull("deptid")) {
                        dsDetail.setString("deptid", localSaleD.getString("deptid"));
                    }
                    saled.setTaxed(isTaxed);
                    saled.calcItemDisc();
                    saled.calcItemBaseprice();
                    saled.calcItemTax();
                    saled.calcItemSubtotal();
                }
            } finally {
                // Totals and master data are recomputed even if copying failed partway.
                totalCalc();
                recalcMasterData();
                this.enableDataSetEvents(true);
                setBypass(false);
            }
        } catch (Exception ex) {
            throw new MemorizedException("", ex);
        }
    }

    private void init() {
        initSale();
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public boolean isExistItemid(String ItemID) {
        // Counts the lines with this item and the current line's PID; since the current line
        // counts itself, true means another matching line exists. Example: two lines of item X
        // with PID 7 give count 2, so true.
        int count = 0;
        DataSet ds = this.getDataSetDetail();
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

    class SaleBnsAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Rows added by ImportBns already carry their values, so the adapter steps aside
            // during CalcBnsAll.
            if (isBypass_SaleBnsAdapter) {
                return;
            }
            DataSet DSBNS = SaleTrans.this.getDataSetDetail(3);
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
            } else if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                // A bonus row added without saleno gets saleno, a number from its row position and
                // the bonus warehouse, or WHSALE if none.
                if (DSBNS.isNull("saleno")) {
                    SaleTrans.this.getDetail(3).setString("saleno", getMaster().getString("saleno"));
                    SaleTrans.this.getDetail(3).setShort("salebnsno", (short) (DSBNS.getRow() + 1));
                    SaleTrans.this.getDetail(3).setString("whid", (whbns != null && whbns.length() > 0) ? whbns : Reg.getInstance().getValueString("WHSALE"));
                }
            } else if (dataChangeEvent.getID() == DataChangeEvent.ROW_CHANGE_POSTED) {
            }
        }
    }

    class SaleAdapter implements DataChangeListener, PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            DataSet dsMaster = SaleTrans.this.getDataSetMaster();
            String propertyName = propertyChangeEvent.getPropertyName();

            // A master discount change recalculates master and line discounts and all line taxes.
            if ("discexp".equalsIgnoreCase(propertyName)) {
                SaleTrans.this.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                SaleTrans.this.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                saled.recalcAllTax();
            } else if ("custid".equalsIgnoreCase(propertyName)) {
                CustID_Changed();
                saled.resetAllTax(true);
                saled.recalcAllTax();
                totalCalc();
            } else if ("istaxed".equalsIgnoreCase(propertyName)) {
                saled.setTaxed(dsMaster.getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(propertyName)) {
                saled.setTaxInc(dsMaster.getBoolean("taxinc"));
                // Switching tax-inclusive mode recalculates discounts only when a master discount
                // amount exists.
                if (dsMaster.getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
                    saled.resetAllTax(true);
                    SaleTrans.this.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                    SaleTrans.this.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                }
            } else if ("resettax".equalsIgnoreCase(propertyName)) {
                saled.resetAllTax(true);
            } else if ("canvasid".equalsIgnoreCase(propertyName)) {
                CanvasID_Changed();
            } else if ("cashid".equalsIgnoreCase(propertyName)) {
                // The cash account's ledger account is copied to acccash when it is non-empty.
                if (Cash.getInstance().getAccNo(dsMaster.getString("cashid")) != null && Cash.getInstance().getAccNo(dsMaster.getString("cashid")).length() > 0) {
                    SaleTrans.this.getMaster().setString("acccash", Cash.getInstance().getAccNo(dsMaster.getString("cashid")));
                }
            } else if ("termtype".equalsIgnoreCase(propertyName)) {
                Term_Changed();
            } else if ("freight".equalsIgnoreCase(propertyName)) {
            } else if ("crcid".equalsIgnoreCase(propertyName)
                    || "excrate".equalsIgnoreCase(propertyName)
                    || "fisrate".equalsIgnoreCase(propertyName)) {
                // A currency change reloads the customer row for that currency to set the AR
                // account and term. Any rate or currency change recalculates totals unless New is
                // running.
                if ("crcid".equalsIgnoreCase(propertyName)) {
                    DataRow dataRow = BPListCustom.getInstance().getSale_BPIDChanged(dsMaster.getString("custid"), dsMaster.getString("crcid"));
                    dsMaster.setString("accar", dataRow.getString("accar"));
                    dsMaster.setString("termtype", dataRow.getString("saletermtype"));
                }
                if (!isNew) {
                    totalCalc();
                }
            }
        }

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void dataChanged(DataChangeEvent dataEvent) {
        }
    }

    class SaleDAdapter implements DataChangeListener, PropertyChangeListener {

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Bulk operations set bypass, and their finally blocks recalculate instead.
            if (isBypass()) {
                return;
            }
            DataSet dsDetail = SaleTrans.this.getDataSetDetail();
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                // A deleted line can change promo eligibility, so promo runs before totals.
                PromoDisc();
                totalCalc();
            } else if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                // A line added without saleno gets its number, the default warehouse and the sale
                // date on SaleD.
                if (dsDetail.isNull("saleno")) {
                    SaleTrans.this.getDetail().setString("saleno", getMaster().getString("saleno"));
                    getDetail().setShort("saledno", (short) (dsDetail.getRow() + 1));
                    getDetail().setString("whid", getWhID());
                    saled.setSaleDate(getMaster().getDate("saledate"));
                }
            } else if (dataChangeEvent.getID() == DataChangeEvent.ROW_CHANGE_POSTED) {
            }
        }

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();

            // Value-bearing line changes rerun promo and totals; a unit change first rebuilds
            // master data.
            if ("subtotal".equalsIgnoreCase(propertyName)
                    || "qty".equalsIgnoreCase(propertyName)
                    || "listprice".equalsIgnoreCase(propertyName)
                    || "unit".equalsIgnoreCase(propertyName)
                    || "itemid".equalsIgnoreCase(propertyName)
                    || "discexp".equalsIgnoreCase(propertyName)) {
                if ("unit".equalsIgnoreCase(propertyName)) {
                    recalcMasterData();
                }
                PromoDisc();
                totalCalc();
            } else if ("taxamt".equalsIgnoreCase(propertyName)) {
                // Incremental tax, subtotal and base changes are applied to the master from the
                // old and new values.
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

    public DPList getDPList() {
        return dpList;
    }

    public DPTransBLList getDPTransList() {
        return dpTransBLList;
    }

    @Override
    public String getNewCrc() {
        return this.getDataSetMaster().getString("crcid");
    }

    @Override
    public boolean isRecurring() {
        return this.getDataSetMaster().getBoolean("isrecurring");
    }

    @Override
    public boolean isRecurringEnabled() {
        DataSet dsMaster = this.getDataSetMaster();
        return !dsMaster.getBoolean("isdraft")
                && !dsMaster.getBoolean("isautogen");
    }

    @Override
    public Date getReferenceDate() {
        return this.getDataSetMaster().getDate("saledate");
    }

    @Override
    public BigDecimal getReferenceTotal() {
        return this.getDataSetMaster().getBigDecimal("total");
    }

    @Override
    public String getReferenceDesc() {
        return this.getDataSetMaster().getString("salenote");
    }

    @Override
    public String getReferenceType() {
        return "SALE";
    }

    @Override
    public String getReferenceNumber() {
        return getDataSetMaster().getString("saleno");
    }

    @Override
    public String getRecurringNumber() {
        return getDataSetMaster().getString("recurno");
    }

    public boolean checkAuthDraft() {
        // Editing a draft needs the DRAFT right on OBJID; without an isdraft column, or for a
        // non-draft record, access is granted.
        boolean status;
        if (this.getDataSetMaster().getColumn("isdraft") == null) {
            status = true;
        } else if (getDataSetMaster().getBoolean("isdraft")) {
            status = BAuthMgr.getDefault().getAuth(this.OBJID, "DRAFT");
        } else {
            status = true;
        }
        return status;
    }

    public boolean checkAuthRePRN(String key, String OBJID) {
        // Reprint rights are checked for this sale number under the SALE type.
        return Reprn.getInstance().checkAuthRePRN(key, OBJID, "SALE", getDataSetMaster().getString("saleno"));
    }

    public void AddPidEdit(Pid pid) {
        // Writes the first PID row's warehouse and PID into the current line, but only when the
        // PID table has rows and that PID is non-empty.
        if (pid == null) {
            return;
        }
        if (!(pid.getDataSet().getRowCount() >= 1
                && pid.getDataSet().getString("pid").length() >= 1)) {
            return;
        }
        this.getDataSetDetail().setString("whid", pid.getDataSet().getString("whid"));
        this.getDataSetDetail().setString("pid", pid.getDataSet().getString("pid"));
    }    

    
}
