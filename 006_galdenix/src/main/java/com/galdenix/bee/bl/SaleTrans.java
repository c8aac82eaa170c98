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
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.openide.util.Exceptions;
import org.slf4j.LoggerFactory;

public class SaleTrans extends BTrans implements SaveSetter, CurrencyRateGetter, CrcChangeAdapter, MemorizedObject, MemorizedSubject, RecurringObject, RegConstants {

    protected static org.slf4j.Logger logger = LoggerFactory.getLogger(SaleTrans.class);

    protected Sale sale = (Sale) BTableProvider.createTable(Sale.class);
    protected SaleD saled = (SaleD) BTableProvider.createTable(SaleD.class);
    protected SOSale sosale = (SOSale) BTableProvider.createTable(SOSale.class);
    protected DeliSale delisale = (DeliSale) BTableProvider.createTable(DeliSale.class);
    protected SPaid spaid = (SPaid) BTableProvider.createTable(SPaid.class);
    protected SaleBns salebns = (SaleBns) BTableProvider.createTable(SaleBns.class);
    protected ConsTrans cons = new ConsTrans();

    protected ConsSale conssale = (ConsSale) BTableProvider.createTable(ConsSale.class);
    protected SaleCRcv salecrcv = (SaleCRcv) BTableProvider.createTable(SaleCRcv.class);

    private final Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);

    protected spSale_New spsalenew = new spSale_New();
    protected spSale_Void spsalevoid = new spSale_Void();
    protected spLogTrans_New splogtransnew = new spLogTrans_New();
    private final SaleAdapter saleAdapter = new SaleAdapter();
    private final SaleDAdapter saledAdapter = new SaleDAdapter();
    private final SaleBnsAdapter saleBnsAdapter = new SaleBnsAdapter();
    private final SOSaleAdapter soSaleAdapter = new SOSaleAdapter();
    private final DeliSaleAdapter deliSaleAdapter = new DeliSaleAdapter();
    private final ConsSaleAdapter consSaleAdapter = new ConsSaleAdapter();

    protected TransactionCalculator tc = new TransactionCalculator();

    protected LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Registry settings are read once per instance; later changes are not seen by an existing
     * SaleTrans.
     */
    protected boolean split_qty = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
    protected boolean prclvl_change = Reg.getInstance().getValueBoolean("PRCLVL_CHANGE");

    // <editor-fold defaultstate="collapsed" desc="Constant Fields">
    public static final int SALED = 0;
    /**
     * ITEMID and PRCLVLID share the values 0 and 1 with SALED and SOSALE but are a separate set;
     * only SALED to SALECRCV index the detail datasets.
     */
    public static final int ITEMID = 0;
    public static final int SOSALE = 1;
    public static final int PRCLVLID = 1;
    public static final int DELISALE = 2;
    public static final int SALEBNS = 3;
    public static final int CONSSALE = 4;
    public static final int SALECRCV = 5;
    // </editor-fold>
    protected ArrayList al = new ArrayList();
    protected ArrayList alCtrlDel = new ArrayList();
    protected ArrayList temp = new ArrayList();

    public static final String SALETYPE = "SALE";
    protected static final String SALENO = "saleno";
    protected static final String SALEDNO = "saledno";
    protected static final String SALEDATE = "saledate";

    protected int ROUND = Reg.getInstance().getValueInt("ROUND");
    protected int ROUND_TAX = Reg.getInstance().getValueInt("ROUND_TAX");
    protected short saledno = 0;
    protected short term = 0;
    protected boolean isAuthenticated = false;
    protected boolean inAuth = false;
    protected BigDecimal cost = BigDecimal.ZERO;
    protected DataRow setBPID_changed = null;
    protected BigDecimal totalnett = BigDecimal.ZERO;
    protected BigDecimal disc2amt = BigDecimal.ZERO;
    protected String[] _colwatch = {"qty", "listprice", "discexp", "taxid"};
    protected BArrayString colwatch = new BArrayString(_colwatch);

    protected String saletype = "S";
    protected String oldPrcLvlID = null;
    protected FTransNoGet ftransnoget = new FTransNoGet(BDM.getDefault(), "TAXSALENO");
    protected short lastsaledno = 0;
    protected boolean calculate = true;
    protected boolean alwaysTaxed = false;
    protected String whid_default = null;
    protected String OBJID;
    protected BdbState state;
    protected DeliTrans deliTrans = null;

    protected int statusDelete = 0;

    protected boolean isEdit = false;
    protected boolean isSaved = false;
    protected boolean isChanged = false;
    protected boolean fromBrowseDeli = false;
    protected DataRow dr;
    protected String whbns;
    protected String lastWHID;
    protected String usrid = BAuthMgr.getDefault().getUserID();
    protected QueryDataSet qds_spaid = new QueryDataSet();
    protected DataSetView dsv_spaid = new DataSetView();

    protected String lastCrcID;
    protected String lastBranchID;
    protected Boolean lastIsTaxed;
    protected Boolean lastTaxInc;
    protected String lastBPID;
    protected String lastCust = "";
    protected String lastSRepID;
    protected Boolean replaceSRep = false;

    protected short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");

    protected DPList dpList = new DPList(DPList.DP_MODE.SO_DP);
    protected DPTransBLList dpTransBLList = new DPTransBLList(DPTransBLList.DP_MODE.SO_DP);
    protected QueryDataSet qds = new QueryDataSet();

    protected SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();
    protected SPRecurringUpdate spRecurringUpdate = new SPRecurringUpdate();

    protected Map<String, BigDecimal> mapItemGroupBonus = new HashMap<String, BigDecimal>();
    protected Map<String, BigDecimal> mapBrandBonus = new HashMap<String, BigDecimal>();

    private final IPriceList iPriceList = IPriceListFactory.getInstance().getIPriceList();
    protected boolean discPromo = false;

    private boolean isNew = false;
    private DataRandom rand = null;

    private BP bp = null;
    private Item item = null;
    private Prc prc = null;
    private boolean valueSLBLW_underHPP_Authed = false;
    private String posid = "";
    private String cashid = "";
    protected QueryDataSet qds_bns_itgrp = new QueryDataSet();
    private boolean isBypass_SaleBnsAdapter = false;

    // <editor-fold defaultstate="collapsed" desc="Adapter">
    class SOSaleAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent e) {
            // Runs only for event ID 2 while statusDelete is 0; a non-zero statusDelete set
            // through setStatusDelete keeps a row deletion from cancelling the linked order.
            if (e.getID() == 2 && statusDelete == 0) {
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
            // Same rule as the order adapter: event ID 2 with statusDelete 0 cancels the delivery
            // link of the deleted row.
            if (e.getID() == 2 && statusDelete == 0) {
                saleD_Cancel_Deli(getDeletedID());
            }
        }
    }

    class ConsSaleAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent e) {
            // Same rule as the order adapter: event ID 2 with statusDelete 0 cancels the
            // consignment link of the deleted row.
            if (e.getID() == 2 && statusDelete == 0) {
                saleD_Cancel_Cons(getDeletedID());
            }
        }
    }
    // </editor-fold>

    public SaleTrans() {
        this(SALETYPE);
    }

    public SaleTrans(String noid) {
        // The detail indices used with getDataSetDetail, such as SALECRCV, follow the order the
        // base class sets up here.
        super(BDM.getDefault(), noid, SALEDATE, "branchid", SALENO, "Penjualan");

        init();

        // If DataRandom cannot be created the error is only printed and rand stays null.
        try {
            rand = DataRandom.getInstance();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void setStatusDelete(int value) {
        statusDelete = value;
    }

    public void setAlwaysTaxed(boolean aValue) {
        alwaysTaxed = aValue;
        // Writes into the current master row as well, so a master row must exist.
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

    /**
     * The customer is set after the default values so the defaults cannot overwrite it.
     */
    public void New(String custid) {
        isNew = true;
        New();
        New_SetDefaultValues();
        getDataSetMaster().setString("custid", custid);
        isNew = false;
    }

    @Override
    public void New() {
        isNew = true;
        super.New();
        New_SetDefaultValues();
        isSaved = false;
        isEdit = false;
        // The last-seen values are cleared so the new document is not compared against the
        // previous one.
        lastCrcID = null;
        lastBranchID = null;
        lastBPID = null;
        lastIsTaxed = null;
        lastTaxInc = null;
        lastSRepID = null;

        isNew = false;
    }

    /**
     * Like New(), but without New_SetDefaultValues, so the caller fills every field itself.
     */
    public void NewGenerator() {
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

        // The details are emptied before the load so rows of the previous document cannot mix with
        // the loaded ones.
        getDataSetDetail().emptyAllRows();
        super.LoadID(id);

        DataSet dsMaster = getDataSetMaster();
        DataSet dsSaleCRcv = getDataSetDetail(SALECRCV);

        // The detail table takes its tax and customer settings from the loaded master, so this
        // must follow super.LoadID.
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
            // Rows whose rcvtype is none of CASH, DC, CC, VOUC or DP add nothing to any total.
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
                    // Each card row adds its receipt minus its surcharge, so rcvamt 105 with
                    // surcamt 5 adds 100; the surcharge is totalled on its own in totsurcamt.
                    creditAmt = creditAmt.add(dsSaleCRcv.getBigDecimal("rcvamt")).subtract(dsSaleCRcv.getBigDecimal("surcamt"));
                    dsMaster.setString("cccardno", dsSaleCRcv.getString("cardno"));
                    dsMaster.setString("cctrefno", dsSaleCRcv.getString("trefno"));
                } else if (dsSaleCRcv.getString("rcvtype").equals("VOUC")) {
                    dsMaster.setBigDecimal("totvcramt", dsSaleCRcv.getBigDecimal("rcvamt"));
                } else if (dsSaleCRcv.getString("rcvtype").equals("DP")) {
                    dpAmt = dpAmt.add(dsSaleCRcv.getBigDecimal("rcvamt"));
                }
            }
            // These five totals are written even when no row of their type exists, so they end as
            // zero rather than keeping an older value.
            dsMaster.setBigDecimal("totdpamt", dpAmt);
            dsMaster.setBigDecimal("totdebitamt", debitAmt);
            dsMaster.setBigDecimal("totcreditamt", creditAmt);
            dsMaster.setBigDecimal("totmdramt", mdrAmt);
            dsMaster.setBigDecimal("totsurcamt", surcAmt);
        }

        salecrcv.Load(SALENO + "=" + BHelp.QuoteSingle(id));

        // A failed down-payment load is only logged; the document still opens and isEdit is still
        // set.
        try {
            dpList.loadID("SALE", id);
            dpTransBLList.loadID(id, "SALE");
        } catch (Exception ex) {
            logger.error(getResourcesBL("ex.loaddp"), ex);
        }

        isEdit = true;
    }

    public void LoadSPaid(String id) {
        // terbayar is the paid amount in base currency, e.g. spaidamt 100 at excrate 15000 gives
        // 1500000, cast to NUMERIC(19,4).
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
        if (id != null) {
            // Newest receipt first.
            JBSQL.setORDERBY(sql, "sp.rcvno desc");
        } else {
            // With no id, LIMIT 0 returns an empty result that still has every column, so
            // initTableSPaid can caption them and the grid shows no rows.
            JBSQL.setORDERBY(sql, "sp.rcvno desc LIMIT 0 ");
        }

        // The dataset is closed before its query is replaced and reopened.
        if (qds_spaid.isOpen()) {
            qds_spaid.close();
        }

        qds_spaid.setAllRowIds(true);

        //memaksa untuk tidak merubah metadata
        qds_spaid.setMetaDataUpdate(0);

        qds_spaid.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds_spaid.open();

        // init table
        initTableSPaid();

        if (dsv_spaid.isOpen()) {
            dsv_spaid.close();
        }

        // The view shares the query's storage, so callers of getDataSetSPaid see the rows just
        // loaded.
        dsv_spaid.setStorageDataSet(qds_spaid.getStorageDataSet());
        dsv_spaid.open();
    }

    /**
     * Needs qds_spaid open with the aliases from LoadSPaid; a renamed alias there must be renamed
     * here.
     */
    public void initTableSPaid() {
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

    /**
     * Fills the master row with company and customer tax data for printing, then the tax base and
     * down-payment totals.
     */
    public void initPrint() {
        DataSet dsMaster = getDataSetMaster();
        DataSet drcmp = Cmp.getInstance().getDataSet();

        DataRow localDr = BPList.getInstance().getSale_BPIDChanged(dsMaster.getString("custid"));
        // With no customer row the customer tax fields keep their current values.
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
        // The date is set to assigned-null when the company has none, so an earlier date cannot
        // stay on the printout.
        if (drcmp.isNull("vatregdate")) {
            dsMaster.setAssignedNull("cmpvatregdate");
        } else {
            dsMaster.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        }
        dsMaster.setString("formserno", drcmp.getString("formserno"));

        summarizedDPP();
        
        fillDPAmt();
    }
    
    /**
     * Reloads the down payments of the current saleno before reading them.
     */
    protected void fillDPAmt(){
        DataSet dsMaster = getDataSetMaster();
        
        try {
            dpList.loadID("SALE", dsMaster.getString("saleno"));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        
        // dpamt is copied only when there is at most one down-payment row; with more, the master
        // dpamt stays as it was.
        if(getDPList().getDataSet().isOpen() && getDPList().getDataSet().getRowCount()<=1){
            getDataSetMaster().setBigDecimal("dpamt", getDPList().getDataSet().getBigDecimal("dpamt"));
        }
    }    

    
}
