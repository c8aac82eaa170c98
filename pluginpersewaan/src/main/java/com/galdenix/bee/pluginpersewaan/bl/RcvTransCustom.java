/*
 * Runs a receipt transaction on the BTrans framework. One Rcv master row has two detail tables:
 * SPaid rows at index 0 hold the settled items, and RcvD rows at index 1 hold the amounts
 * received. Listeners wired in initRcv recompute the master totals whenever an amount, a rate, a
 * fiscal flag or a row changes. The totals are totspaid, totrcvdisc, totrcvamt, their bc
 * counterparts, and the overrcv balance. Builders fill DP-type receipts, beginning balances, sale
 * settlements and memorized-template imports, each ending with a recompute. Save stamps the update
 * user and time and renumbers both details, and the framework annotations hook version checks and
 * recurring updates around save and void.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.Per;
import com.galdenix.bee.bl.Rcv;
import com.galdenix.bee.bl.RcvD;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SPaid;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.procedure.SPRecurringUpdate;
import com.galdenix.bee.bl.procedure.fGetLastDPID;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.bl.procedure.spRcv_New;
import com.galdenix.bee.bl.procedure.spRcv_Void;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PostSaveEvent;
import com.galdenix.lib.annotation.PostVoidEvent;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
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
import java.sql.Date;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Also acts as a memorized source and target and as a recurring reference. The master always comes
 * from the rcv table, and the detail indices follow the order in which initRcv adds the tables.
 */
public class RcvTransCustom extends BTrans implements MemorizedObject, MemorizedSubject,
        RecurringObject {

    private static Logger logger = LoggerFactory.getLogger(RcvTransCustom.class);

    /**
     * Index passed to getDataSetDetail(int) for the SPaid detail, which initRcv adds first.
     */
    public static final int SPAID = 0;
    /**
     * Index of the RcvD detail, which initRcv adds second.
     */
    public static final int RCVD = 1;

    /**
     * Copied into the master "_xt" column by every New_setDefaultValues call and by
     * setAlwaysTaxed.
     */
    private boolean alwaysTaxed = false;

    private RcvAdapter rcvAdapter = new RcvAdapter();
    private RcvDAdapter rcvDAdapter = new RcvDAdapter();
    private PaidAdapter paidAdapter = new PaidAdapter();

    /**
     * Master table; it is also the master of spaid, set in initRcv.
     */
    private Rcv rcv = BTableProvider.createTable(Rcv.class);
    private RcvD rcvd = BTableProvider.createTable(RcvD.class);
    private SPaid spaid = BTableProvider.createTable(SPaid.class);
    

    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Read once per instance from Reg. It is used as the rounding scale in CalcOverPay and in the
     * per-row currency conversion of CalcTotalrcvd.
     */
    private int ROUND = Reg.getInstance().getValueInt("ROUND");

    /**
     * Set by CalcTotalrcvd to 1 plus the number of RcvD rows whose crcid differs from the master.
     * With a master in IDR and rows in IDR, USD and USD, it becomes 3. Rows are counted, not
     * distinct currencies. validateData reads it, so it is only current after CalcTotalrcvd has
     * run.
     */
    private int rcvdCurrencyCounter;

    /**
     * Reused by checkVersioning, which closes it before setting a new query.
     */
    private QueryDataSet qds = new QueryDataSet();

    private SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();
    private SPRecurringUpdate spRecurringUpdate = new SPRecurringUpdate();
    //flag for mode DP (for import Iteration handling)
    private boolean isModeDP = false;

    public RcvTransCustom() {
        // Uses "RCV" as the noid passed to the framework.
        this("RCV");
    }

    public RcvTransCustom(String noid) {
        // Gives the framework the date, branch and number column names of the master. initRcv must
        // run next so that the tables and listeners exist before any New or Load.
        super(BDM.getDefault(), noid, "rcvdate", "branchid", "rcvno",
                "Pembayaran Piutang");

        initRcv();
    }

    @Override
    public void New() {
        super.New();
        // Defaults are applied after super.New(), so they overwrite whatever the framework put
        // into the new master row.
        New_setDefaultValues();
    }

    @Override
    public void Save() throws Exception {
        // The audit stamp is written before renumbering and before super.Save, so it is part of
        // the persisted row.
        getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        // Both detail sequence columns go through BLUtil.renumberDetail before persisting.
        // Adapters and imports assign spaidno and rcvdno in different ways, so these numbers are
        // only settled here.
        BLUtil.renumberDetail(RcvTransCustom.this, "spaidno");
        BLUtil.renumberDetail(RcvTransCustom.this, "rcvdno", 1);
        super.Save();
    }

    public void New_setDefaultValues() {
        // "AUTO" is the placeholder number; generateDP also restores it when the number comes out
        // empty.
        getDataSetMaster().setString("rcvno", "AUTO");
        getDataSetMaster().setString("rcvtype", "RCV");
        getDataSetMaster().setDate("rcvdate", BHelp.getCurrentDate_SQL());
        // The customer default comes from the registry key CUST_DEFAULT. New(String), generateDP
        // and generateDP_Paid replace it.
        getDataSetMaster().setString("bpid", Reg.getInstance().getValueString("CUST_DEFAULT"));
        getDataSetMaster().setBoolean("isautogen", false);
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());

        getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());

        // Keeps the tax flag consistent with the last setAlwaysTaxed call for every new receipt.
        getDataSetMaster().setBoolean("_xt", alwaysTaxed);
    }

    public void New(String custid) {
        // New() already applies the defaults. They are applied once more here before bpid is
        // replaced with custid.
        New();
        New_setDefaultValues();
        getDataSetMaster().setString("bpid", custid);
    }

    /**
     * Creates a DP receipt holding a single SPaid row numbered 1 with reftype DP and a null refno.
     * The row copies crcid and both rates from the master. spaidamt is left for the caller;
     * generateDP fills it, for example.
     */
    public void NewDP() {
        New();
        getDataSetMaster().setString("rcvtype", "DP");
        DataRow dataRow = new DataRow(getDataSetDetail());
        dataRow.setShort("spaidno", (short) 1);
        dataRow.setString("reftype", "DP");
        dataRow.setString("spaidnote", "Deposit Customer");
        dataRow.setString("crcid", getDataSetMaster().getString("crcid"));
        dataRow.setString("refno", null);
        dataRow.setBigDecimal("excrate",
                getDataSetMaster().getBigDecimal("excrate"));
        dataRow.setBigDecimal("fisrate",
                getDataSetMaster().getBigDecimal("fisrate"));
        getDataSetDetail().addRow(dataRow);
    }

    /**
     * Fills the detail with a beginning balance DP entry and its balancing entry.
     */
    public void insertBegBalDP(String rcvno, BigDecimal amt) {
        // Clears every SPaid row first, so the receipt holds only the two rows built below. RcvD
        // rows are left as they are.
        getDataSetDetail(0).emptyAllRows();
        getDataSetMaster().setString("rcvtype", "DP");
        getDataSetMaster().setString("reftype", "BEG");
        getDataSetMaster().setBoolean("isautogen", true);
        getDataSetMaster().setBoolean("isautogendp", true);
        // With amt = 1000, the first row gets +1000 as DP and the second gets -1000 as ACC against
        // the BEGBAL default account. For non-fiscal rows, totspaid therefore sums to 0.
        DataRow dataRow = new DataRow(getDataSetDetail());
        dataRow.setShort("spaidno", (short) 1);
        dataRow.setString("reftype", "DP");
        dataRow.setString("spaidnote", "Deposit Customer");
        dataRow.setString("crcid", getDataSetMaster().getString("crcid"));
        dataRow.setString("refno", null);
        dataRow.setBigDecimal("spaidamt", amt);
        dataRow.setBigDecimal("excrate",
                getDataSetMaster().getBigDecimal("excrate"));
        dataRow.setBigDecimal("fisrate",
                getDataSetMaster().getBigDecimal("fisrate"));
        getDataSetDetail().addRow(dataRow);

        // The same DataRow buffer is reused for the second row. Every column set for the first row
        // is set again before the next addRow.
        dataRow.setShort("spaidno", (short) 2);
        dataRow.setString("reftype", "ACC");
        dataRow.setString("spaidnote", "Set Saldo Awal");
        dataRow.setString("crcid", getDataSetMaster().getString("crcid"));
        dataRow.setString("refno", Defa.getInstance().getValue("BEGBAL"));
        dataRow.setBigDecimal("spaidamt", amt.negate());
        dataRow.setBigDecimal("excrate",
                getDataSetMaster().getBigDecimal("excrate"));
        dataRow.setBigDecimal("fisrate",
                getDataSetMaster().getBigDecimal("fisrate"));
        getDataSetDetail().addRow(dataRow);

        // An empty rcvno leaves the detail rows' rcvno untouched. A failure while stamping it is
        // logged and not rethrown, so the totals below still run.
        if (!rcvno.isEmpty()) {
            //set rcvno on spaid detail.
            try {
                getDetail().setStringAllRows("rcvno", rcvno);
            } catch (Exception ex) {
                logger.error("",ex);
            }
        }

        // All totals and the overpay are recomputed after both rows are in. The cursor then
        // returns to the first SPaid row.
        CalcTotalPaid();
        CalcTotalPaidBC();
        CalcTotalrcvd();
        CalcTotalrcvdBC();
        CalcOverPay();

        getDataSetDetail().goToRow(0);
    }

    public void NewDP(String custid, String crcid, BigDecimal excRate,
            BigDecimal fisRate, String reftype, String refno) {
        // New(custid) runs first so that the master defaults and customer are in place. Master
        // crcid and rates are set before the detail row, so the row copies the caller's values.
        New(custid);
        getDataSetMaster().setString("rcvtype", "DP");
        getDataSetMaster().setString("reftype", reftype);
        getDataSetMaster().setString("refno", refno);
        getDataSetMaster().setString("crcid", crcid);
        getDataSetMaster().setBigDecimal("excrate", excRate);
        getDataSetMaster().setBigDecimal("fisrate", fisRate);
        DataRow dataRow = new DataRow(getDataSetDetail());
        dataRow.setShort("spaidno", (short) 1);
        dataRow.setString("reftype", "DP");
        dataRow.setString("spaidnote", "Deposit Customer");
        dataRow.setString("crcid", getDataSetMaster().getString("crcid"));
        dataRow.setString("refno", null);
        dataRow.setBigDecimal("excrate",
                getDataSetMaster().getBigDecimal("excrate"));
        dataRow.setBigDecimal("fisrate",
                getDataSetMaster().getBigDecimal("fisrate"));
        getDataSetDetail().addRow(dataRow);
    }

    /**
     * The framework New() runs first, then LoadID replaces the row with the stored receipt. Any
     * load failure is logged and rethrown as IllegalStateException.
     */
    public void MasterNewFromSale(String rcvno) {
        New();
        try {
            LoadID(rcvno);
        } catch (Exception ex) {
            logger.error("",ex);
            throw new IllegalStateException(ex);
        }
    }

    /**
     * overrcv = totrcvamt - (totchg + (totspaid - totrcvdisc)). For example, 1000 - (50 + (900 -
     * 20)) = 70. The bc column repeats this with the bc totals, and both results pass through
     * BLUtil.setScaling with ROUND.
     */
    protected void CalcOverPay() {
        getDataSetMaster().setBigDecimal(
                "overrcv",
                BLUtil.setScaling(getDataSetMaster().getBigDecimal("totrcvamt")
                .subtract(getDataSetMaster().getBigDecimal("totchg")
                .add(getDataSetMaster().getBigDecimal("totspaid")
                .subtract(getDataSetMaster().getBigDecimal("totrcvdisc")))), ROUND, 4));
        getDataSetMaster().setBigDecimal(
                "overrcvbc",
                BLUtil.setScaling(getDataSetMaster().getBigDecimal("totrcvamtbc")
                .subtract(getDataSetMaster().getBigDecimal("totchgbc")
                .add(getDataSetMaster().getBigDecimal("totspaidbc")
                .subtract(getDataSetMaster().getBigDecimal("totrcvdiscbc")))), ROUND, 4));
    }

    /**
     * Sums the SPaid rows into totspaid and totrcvdisc in the master currency. It then chains into
     * CalcTotalPaidBC and CalcOverPay, so one call refreshes every paid-side figure.
     */
    protected void CalcTotalPaid() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);
        BigDecimal disc = new BigDecimal(0);

        // The row count and master rate are read once before the loop. Rows added while the loop
        // runs are not counted.
        final DataSet ds = getDataSetDetail(0);
        final int bookmark = ds.getRow();
        final int rowCount = ds.getRowCount();
        final BigDecimal masterExcRate = getDataSetMaster().getBigDecimal("excrate");

        // The bypass flag and disabled events cover the cursor walk. The finally block restores
        // both and returns to the bookmarked row, so the user's current row does not move.
        setBypass(true);
        ds.enableDataSetEvents(false);
        try {
            for (int i = 0; i < rowCount; i++) {
                ds.goToRow(i);
                // Non-fiscal rows add both amount and discount. Fiscal rows add only spaidamt
                // divided by the master excrate; with a rate of 15000, 1,500,000 adds 100. A zero
                // master excrate makes divide throw when a fiscal row exists.
                if (!ds.getBoolean("isfiscal")) {
                    total = total.add(
                            ds.getBigDecimal("spaidamt"), BLUtil.MC_FOUR);
                    disc = disc.add(
                            ds.getBigDecimal("spaiddiscamt"), BLUtil.MC_FOUR);
                } else {
                    // Jika fiscal, spaidamt dibagi dengan excrate master
                    total = total.add(ds.getBigDecimal("spaidamt").divide(masterExcRate, MC_FOUR), BLUtil.MC_FOUR);                    
                }
            }

        } finally {
            // Runs in finally, so the totals gathered so far are written even when a row fails
            // part way.
            getDataSetMaster().setBigDecimal("totspaid", total);
            getDataSetMaster().setBigDecimal("totrcvdisc", disc);
            CalcTotalPaidBC();
            CalcOverPay();
            ds.enableDataSetEvents(true);
            ds.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Converts every SPaid row to the base currency with that row's own excrate, fiscal or not. A
     * row of 100 at rate 15000 adds 1,500,000 to totspaidbc, and its discount is converted the
     * same way.
     */
    protected void CalcTotalPaidBC() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);
        BigDecimal disc = new BigDecimal(0);
        int bookmark = getDataSetDetail(0).getRow();
        setBypass(true);
        getDataSetDetail(0).enableDataSetEvents(false);
        try {
            for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
                getDataSetDetail(0).goToRow(i);
                total = total.add(
                        getDataSetDetail(0).getBigDecimal("spaidamt").
                        multiply(getDataSetDetail(0).getBigDecimal("excrate"),
                                BLUtil.MC_FOUR));
                disc = disc.add(getDataSetDetail(0).getBigDecimal("spaiddiscamt").
                        multiply(getDataSetDetail(0).getBigDecimal("excrate"),
                        BLUtil.MC_FOUR));
            }
        } finally {
            getDataSetMaster().setBigDecimal("totspaidbc", total);
            getDataSetMaster().setBigDecimal("totrcvdiscbc", disc);
            CalcOverPay();
            getDataSetDetail(0).enableDataSetEvents(true);
            getDataSetDetail(0).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Converts each RcvD row into the master currency: rcvdamt times the row excrate, divided by
     * the master excrate. With master USD at 15000 and a row of 1,500,000 IDR at 1, the row adds
     * 100. Each row is rounded to ROUND half-up before summing. The same walk also refreshes
     * rcvdCurrencyCounter.
     */
    protected void CalcTotalrcvd() {
        boolean eof = false;
        String crcId = getDataSetMaster().getString("crcid");
        rcvdCurrencyCounter = 1;
        BigDecimal total = new BigDecimal(0);
        final DataSet dsRcvD = getDataSetDetail(RCVD);
        setBypass(true);
        dsRcvD.enableDataSetEvents(false);
        final int bookmark = dsRcvD.getRow();
        try {
            for (int i = 0; i < dsRcvD.getRowCount(); i++) {
                dsRcvD.goToRow(i);
                // crcid is compared case-sensitively here, while setRateRcvd compares it ignoring
                // case.
                if (!dsRcvD.getString("crcid").equals(crcId)) {
                    rcvdCurrencyCounter++;
                }
                total = total.add(dsRcvD.getBigDecimal("rcvdamt").
                        multiply(dsRcvD.getBigDecimal("excrate")).
                        divide(getDataSetMaster().getBigDecimal("excrate"), ROUND, BigDecimal.ROUND_HALF_UP));
            }
        } finally {
            // Written in finally, then chained into the bc total and overpay.
            getDataSetMaster().setBigDecimal("totrcvamt", total);
            CalcTotalrcvdBC();
            CalcOverPay();
            dsRcvD.enableDataSetEvents(true);
            dsRcvD.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Sums rcvdamt times the row excrate into totrcvamtbc at four-digit precision, with no
     * division by the master rate.
     */
    protected void CalcTotalrcvdBC() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);
        setBypass(true);
        getDataSetDetail(1).enableDataSetEvents(false);
        int bookmark = getDataSetDetail(1).getRow();
        try {
            for (int i = 0; i < getDataSetDetail(1).getRowCount(); i++) {
                getDataSetDetail(1).goToRow(i);
                total = total.add(getDataSetDetail(1).getBigDecimal("rcvdamt").
                        multiply(getDataSetDetail(1).getBigDecimal("excrate"),
                        BLUtil.MC_FOUR));
            }
        } finally {
            getDataSetMaster().setBigDecimal("totrcvamtbc", total);
            CalcOverPay();
            getDataSetDetail(1).enableDataSetEvents(true);
            getDataSetDetail(1).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Copies the master's rate column into every SPaid row, whatever its currency, then recomputes
     * the paid totals. CalcTotalPaid re-enables detail events and clears the bypass flag on its
     * own exit, before the lines after it run.
     */
    protected void setRateSPaid(String column) {
        setBypass(true);
        getDataSetDetail(0).enableDataSetEvents(false);
        int bookmark = getDataSetDetail(0).getRow();
        try {
            for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
                getDataSetDetail(0).goToRow(i);
                getDataSetDetail(0).setBigDecimal(column,
                        getDataSetMaster().getBigDecimal(column));
            }
        } finally {
            CalcTotalPaid();
            getDataSetDetail(0).enableDataSetEvents(true);
            getDataSetDetail(0).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Only rows whose crcid matches the master, ignoring case, take the master rate. Rows in
     * another currency keep their own rate. The receipt totals are recomputed in finally.
     */
    protected void setRateRcvd(String column) {
        setBypass(true);
        getDataSetDetail(1).enableDataSetEvents(false);
        int bookmark = getDataSetDetail(1).getRow();
        try {
            for (int i = 0; i < getDataSetDetail(1).getRowCount(); i++) {
                getDataSetDetail(1).goToRow(i);
                if (getDataSetMaster().getString("crcid").equalsIgnoreCase(getDataSetDetail(1).getString("crcid"))) {
                    getDataSetDetail(1).setBigDecimal(column,
                        getDataSetMaster().getBigDecimal(column));
                }
            }
        } finally {
            CalcTotalrcvd();
            getDataSetDetail(1).enableDataSetEvents(true);
            getDataSetDetail(1).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Fills print-only master columns. The customer's tax numbers are copied only when BPList
     * returns a row for bpid. Company data comes from the current row of the Cmp dataset, and the
     * city id is turned into a name through City.
     */
    public void initPrint() {
        DataRow localDr;
        localDr = BPList.getInstance().getSale_BPIDChanged(getDataSetMaster().getString("bpid"));
        DataSet drcmp = Cmp.getInstance().getDataSet();

        if (localDr != null) {
            getDataSetMaster().setString("taxregno", localDr.getString("taxregno"));
            getDataSetMaster().setString("vatregno", localDr.getString("vatregno"));
            getDataSetMaster().setDate("vatregdate", localDr.getDate("vatregdate"));
        }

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
     * Reacts to master column changes registered in initRcv. A bpid change is re-fired as this
     * transaction's property with a null old value.
     */
    class RcvAdapter implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("bpid".equalsIgnoreCase(propertyName)) {
                firePropertyChange("bpid", null, getDataSetMaster().getString("bpid"));
            } else if ("crcid".equalsIgnoreCase(propertyName)) {
                // For DP receipts, a currency change is pushed onto the current row of the default
                // detail, the one NewDP fills. For other receipt types, a crcid change updates
                // nothing here.
                if (getDataSetMaster().getString("rcvtype").equalsIgnoreCase("DP")) {
                    getDataSetDetail().setBigDecimal("excrate", 
                            getDataSetMaster().getBigDecimal("excrate"));
                    getDataSetDetail().setBigDecimal("fisrate", 
                            getDataSetMaster().getBigDecimal("fisrate"));
                    getDataSetDetail().setString("crcid",
                            getDataSetMaster().getString("crcid"));
                }
            } else if ("excrate".equalsIgnoreCase(propertyName)) {
                // DP receipts copy a new rate only into the current detail row. Other receipts
                // spread it over all SPaid rows and over the RcvD rows in the master currency,
                // each followed by its totals.
                if (getDataSetMaster().getString("rcvtype").equalsIgnoreCase("DP")) {
                    getDataSetDetail().setBigDecimal("excrate",
                            getDataSetMaster().getBigDecimal("excrate"));
                } else {
                    setRateSPaid("excrate");
                    setRateRcvd("excrate");
                }
            } else if ("fisrate".equalsIgnoreCase(propertyName)) {
                if (getDataSetMaster().getString("rcvtype").equalsIgnoreCase("DP")) {
                    getDataSetDetail().setBigDecimal("fisrate",
                            getDataSetMaster().getBigDecimal("fisrate"));
                } else {
                    setRateSPaid("fisrate");
                    setRateRcvd("fisrate");
                }
            }
        }
    }

    /**
     * Keeps the received-side totals in step with edits on the RcvD detail.
     */
    class RcvDAdapter implements DataChangeListener, PropertyChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // For event ID 1, a row without rcvno gets the master number and rcvdno = rowCount +
            // 1. Every ID 1 or ID 2 event recomputes the received totals.
            if (dataChangeEvent.getID() == 1) {
                if (getDataSetDetail(RCVD).isNull("rcvno")) {
                    getDataSetDetail(RCVD).setString("rcvno", getDataSetMaster().getString("rcvno"));
                    getDataSetDetail(RCVD).setShort("rcvdno", (short) (getDataSetDetail(RCVD).getRowCount() + 1));
                }
                CalcTotalrcvd();
            } else if (dataChangeEvent.getID() == 2) {
                CalcTotalrcvd();
            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            // An amount change runs the full received recompute. A row rate change refreshes only
            // the bc total and the overpay.
            if ("rcvdamt".equalsIgnoreCase(propertyName)) {
                CalcTotalrcvd();
            } else if ("excrate".equalsIgnoreCase(propertyName)) {
                CalcTotalrcvdBC();
            }
        }
    }

    /**
     * Keeps the paid-side totals in step with edits on the SPaid detail.
     */
    class PaidAdapter implements DataChangeListener, PropertyChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception { }

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // For event ID 1, a row without rcvno takes the master number and spaidno = rowCount,
            // with no +1 unlike RcvDAdapter, and no recompute. Only ID 2 recomputes here.
            if (dataChangeEvent.getID() == 1) {
                if (getDataSetDetail(SPAID).isNull("rcvno")) {
                    getDataSetDetail(SPAID).setString("rcvno",
                            getMaster().getString("rcvno"));
                    getDataSetDetail(SPAID).setShort("spaidno",
                            (short) getDataSetDetail(SPAID).getRowCount());
                }
            } else if (dataChangeEvent.getID() == 2) {
                CalcTotalPaid();
            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            // netto recomputes the master-currency totals, which also chain the bc total. excrate
            // refreshes only the bc side. isfiscal runs both, because it changes how the row is
            // summed in CalcTotalPaid.
            if ("netto".equalsIgnoreCase(propertyName)) {
                CalcTotalPaid();
            } else if ("excrate".equalsIgnoreCase(propertyName)) {
                CalcTotalPaidBC();
            } else if ("isfiscal".equalsIgnoreCase(propertyName)) {
                CalcTotalPaid();
                CalcTotalPaidBC();
            }
        }
    }

    public boolean Rcv_Validate(boolean isSave) {
        return true;
    }

    /**
     * Checks that the customer matches the master and the transaction is not a contra.
     *
     * @param custID customer to compare with the master bpid
     * @param iscontra contra flag; an exception is thrown when true
     * @throws Exception
     */
    public void validateFCN(String custID, boolean iscontra) throws Exception {
        // The customer is compared ignoring case and is checked before the contra flag. When both
        // fail, the customer message is the one thrown.
        if (!getDataSetMaster().getString("bpid").equalsIgnoreCase(custID)) {
            throw new Exception(getResourcesBL("ex.custnotsame"));
        }
        if (iscontra == true) {
            throw new Exception(getResourcesBL("ex.iscontra"));
        }
    }

    public void validateData() throws Exception {
        // A receipt without rows in the default detail is rejected before the overpay rule is
        // tried.
        if (getDataSetDetail().getRowCount() <= 0) {
            throw new Exception(getResourcesBL("ex.notransaction"));
        }
        // An overpayment is rejected only when rcvdCurrencyCounter exceeds 1. With master IDR, one
        // USD row and overrcv 5, the counter is 2 and the receipt is refused. The same overpay
        // with all rows in IDR passes.
        if (rcvdCurrencyCounter > 1 && getDataSetMaster().getBigDecimal("overrcv").compareTo(BigDecimal.ZERO) > 0) {
            throw new IllegalArgumentException(getResourcesBL("ex.overrcv"));
        }
    }

    /**
     * Builds a DP receipt from the current row of trans. The master takes the customer, date,
     * references, branch, currency and rates. The single SPaid row from NewDP takes dpamt, and one
     * RcvD row takes the matching received amount. All totals are recomputed at the end.
     */
    public void generateDP(DataSet trans, String refno, String reftype) {
        NewDP();

        // A non-empty dppaidno becomes the receipt number. Otherwise the "AUTO" default from New
        // stays, and it is restored if the number ends up empty.
        if (trans.getString("dppaidno") != null && trans.getString("dppaidno").length() > 0) {
            getDataSetMaster().setString("rcvno", trans.getString("dppaidno"));
        }

        if (getDataSetMaster().getString("rcvno").isEmpty()) {
            getDataSetMaster().setString("rcvno", "AUTO");
        }
        getDataSetMaster().setString("bpid", trans.getString("bpid"));
        getDataSetMaster().setDate("rcvdate", trans.getDate("dpdate"));
        getDataSetMaster().setString("reftype", reftype);
        getDataSetMaster().setString("refno", refno);

        // The branch is replaced only when trans supplies a non-empty one.
        if (trans.getString("branchid").length() > 0) {
            getDataSetMaster().setString("branchid", trans.getString("branchid"));
        }

        getDataSetMaster().setString("crcid", trans.getString("crcid"));
        getDataSetMaster().setBigDecimal("excrate", trans.getBigDecimal("excrate"));
        getDataSetMaster().setBigDecimal("fisrate", trans.getBigDecimal("fisrate"));
        getDataSetMaster().setBoolean("isautogen", true);
        getDataSetMaster().setBoolean("isautogendp", true);

        // refno takes trans dpid only when the row's current refno is not null and dpid is not 0.
        // Otherwise it is cleared to null.
        if (getDataSetDetail(0).getString("refno") != null
                && !Long.toString(trans.getLong("dpid")).equalsIgnoreCase("0")) {
            getDataSetDetail(0).setString("refno", Long.toString(trans.getLong("dpid")));
        } else {
            getDataSetDetail(0).setString("refno", null);
        }
        getDataSetDetail(0).setString("crcid", trans.getString("crcid"));
        getDataSetDetail(0).setBigDecimal("excrate", trans.getBigDecimal("excrate"));
        getDataSetDetail(0).setBigDecimal("fisrate", trans.getBigDecimal("fisrate"));
        getDataSetDetail(0).setBigDecimal("spaidamt", trans.getBigDecimal("dpamt"));

        getDetail(1).New();
        DataRow dataRow = new DataRow(getDataSetDetail(1));
        dataRow.setString("rcvno", getDataSetMaster().getString("rcvno"));
        // rcvdno is the current RcvD row count plus 1. Save renumbers it anyway.
        dataRow.setShort("rcvdno", (short) (getDataSetDetail(1).getRowCount() + 1));
        dataRow.setString("crcid", trans.getString("paidcrcid"));
        // When the paid currency equals the master currency, the row takes the master rates, so
        // CalcTotalrcvd converts at 1:1. Otherwise it takes paidexcrate and paidfisrate from
        // trans.
        if (getDataSetMaster().getString("crcid").equalsIgnoreCase(trans.getString("paidcrcid"))) {
            dataRow.setBigDecimal("excrate", getDataSetMaster().getBigDecimal("excrate"));
            dataRow.setBigDecimal("fisrate", getDataSetMaster().getBigDecimal("fisrate"));
        } else {
            dataRow.setBigDecimal("excrate", trans.getBigDecimal("paidexcrate"));
            dataRow.setBigDecimal("fisrate", trans.getBigDecimal("paidfisrate"));
        }

        // Optional text fields are copied only when non-empty, leaving the column as created
        // otherwise.
        if (trans.getString("refno").length() > 0) {
            dataRow.setString("refno", trans.getString("refno"));
        }
        if (trans.getString("note").length() > 0) {
            dataRow.setString("rcvdnote", trans.getString("note"));
        }
        if (trans.getString("cashid").length() > 0) {
            dataRow.setString("cashid", trans.getString("cashid"));
        }
        if (trans.getString("cbgid").length() > 0) {
            dataRow.setString("cbgid", trans.getString("cbgid"));
        }
        if (trans.getString("mtd").length() > 0) {
            dataRow.setString("rcvdmtd", trans.getString("mtd"));
        }
        // Received amount equals the DP amount, so a same-currency DP ends with overrcv =
        // totrcvamt - (totchg + dpamt - 0).
        dataRow.setBigDecimal("rcvdamt", trans.getBigDecimal("dpamt"));
        getDataSetDetail(1).addRow(dataRow);
        CalcTotalPaid();
        CalcTotalPaidBC();
        CalcTotalrcvd();
        CalcTotalrcvdBC();
        CalcOverPay();
    }

    /**
     * Builds an ordinary receipt, since rcvtype stays at the default, that settles a sale against
     * its DP. A SALE row of +dpamt and a DP row of -dpamt cancel, so with dpamt = 500 the
     * non-fiscal totspaid is 0. No RcvD row is added.
     */
    public void generateDP_Paid(DataSet trans, String refno, String reftype) {
        New();

        if (trans.getString("paidno") != null && trans.getString("paidno").length() > 0) {
            getDataSetMaster().setString("rcvno", trans.getString("paidno"));
        }
        getDataSetMaster().setString("bpid", trans.getString("bpid"));
        getDataSetMaster().setDate("rcvdate", trans.getDate("dpdate"));
        getDataSetMaster().setString("reftype", reftype);
        getDataSetMaster().setString("refno", refno);

        if (trans.getString("branchid").length() > 0) {
            getDataSetMaster().setString("branchid", trans.getString("branchid"));
        }

        getDataSetMaster().setString("crcid", trans.getString("crcid"));
        getDataSetMaster().setBigDecimal("excrate", trans.getBigDecimal("excrate"));
        getDataSetMaster().setBigDecimal("fisrate", trans.getBigDecimal("fisrate"));
        getDataSetMaster().setBoolean("isautogen", true);
        getDataSetMaster().setBoolean("isautogendp", true);

        getDetail(0).New();
        DataRow dataRow1 = new DataRow(getDataSetDetail(0));
        DataRow dataRow2 = new DataRow(getDataSetDetail(0));

        /*Row Sale*/
        dataRow1.setString("rcvno", getMaster().getString("rcvno"));
        // spaidno is the current row count plus 1 at each addRow, so the two rows get consecutive
        // numbers.
        dataRow1.setShort("spaidno", (short) (getDataSetDetail(0).getRowCount() + 1));
        dataRow1.setString("reftype", "SALE");
        dataRow1.setString("refno", refno);
        dataRow1.setString("crcid", trans.getString("crcid"));
        dataRow1.setBigDecimal("excrate", trans.getBigDecimal("excrate"));
        dataRow1.setBigDecimal("fisrate", trans.getBigDecimal("fisrate"));
        dataRow1.setBigDecimal("spaidamt", trans.getBigDecimal("dpamt"));
        dataRow1.setString("reftype", "SALE");
        dataRow1.setString("spaidnote", "Penjualan " + refno);
        getDataSetDetail(0).addRow(dataRow1);

        /*Row DP Customer*/
        dataRow2.setString("rcvno", getMaster().getString("rcvno"));
        dataRow2.setShort("spaidno", (short) (getDataSetDetail(0).getRowCount() + 1));
        dataRow2.setString("reftype", "DP");
        // The DP row points at the last DP id returned by fGetLastDPID for this sale number and
        // type SALE. The note repeats the same lookup.
        dataRow2.setString("refno", "" + fGetLastDPID.getInstance().getLastDPID(refno, "SALE"));
        dataRow2.setBigDecimal("spaidamt", trans.getBigDecimal("dpamt").negate());
        dataRow2.setString("crcid", trans.getString("crcid"));
        dataRow2.setBigDecimal("excrate", trans.getBigDecimal("excrate"));
        dataRow2.setBigDecimal("fisrate", trans.getBigDecimal("fisrate"));
        dataRow2.setString("spaidnote", ("Uang Muka#" + fGetLastDPID.getInstance().getLastDPID(refno, "SALE")));
        getDataSetDetail(0).addRow(dataRow2);

        CalcTotalPaid();
        CalcTotalPaidBC();
        CalcTotalrcvd();
        CalcTotalrcvdBC();
        CalcOverPay();
    }

    /**
     * The order matters: spaid is added before rcvd, which makes them detail indices 0 and 1 as
     * SPAID and RCVD expect. The procedures for new, void and log are registered before any Save
     * or Void can run.
     */
    private void initRcv() {
        setMaster(rcv);
        addDetail(spaid);
        spaid.setMaster(rcv);
        addDetail(rcvd);
        setspNew(new spRcv_New());
        setspVoid(new spRcv_Void());
        setspLog(new spLogTrans_New());
        setRefType("RCV");
        setCrtBy(BAuthMgr.getDefault().getUserID());

        // Row-level events go to the adapters through the detail datasets. Column-level changes
        // are registered per column on the tables just below.
        getDataSetDetail(0).addDataChangeListener(paidAdapter);
        getDataSetDetail(1).addDataChangeListener(rcvDAdapter);

        spaid.addPropertyChangeListener("isfiscal", paidAdapter);
        spaid.addPropertyChangeListener("netto", paidAdapter);
        spaid.addPropertyChangeListener("spaidamt", paidAdapter);
        spaid.addPropertyChangeListener("excrate", paidAdapter);

        rcvd.addPropertyChangeListener("rcvdamt", rcvDAdapter);
        rcvd.addPropertyChangeListener("excrate", rcvDAdapter);
        rcv.addPropertyChangeListener("bpid", rcvAdapter);
        rcv.addPropertyChangeListener("crcid", rcvAdapter);
        rcv.addPropertyChangeListener("excrate", rcvAdapter);
        rcv.addPropertyChangeListener("fisrate", rcvAdapter);

        // Keeps RcvD rows sorted by receipt number and then by detail number.
        rcvd.setOrderBy("rcvno,rcvdno");
    }

    /**
     * Updates the flag for later New calls and also writes it into the current master row at once.
     */
    public void setAlwaysTaxed(boolean b) {
        alwaysTaxed = b;
        getDataSetMaster().setBoolean("_xt", b);
    }

    /**
     * Loads the sale first. If loading fails, the failure is logged and rethrown as
     * IllegalArgumentException and no detail row is created.
     */
    public void import_sale(String saleno) {
        SaleTrans saletrans = new SaleTrans();
        try {
            saletrans.LoadID(saleno);
        } catch (Exception ex) {
            logger.error("",ex);
            throw new IllegalArgumentException(ex);
        }

        // The new SPaid row settles the sale's full dueamt, read from the loaded sale master.
        getDetail(0).New();
        getDataSetDetail(0).setString("reftype", "SALE");
        getDataSetDetail(0).setString("refno", saleno);
        getDataSetDetail(0).setBigDecimal("spaidamt",
                saletrans.getDataSetMaster().getBigDecimal("dueamt"));
        getDataSetDetail(0).setString("reftype", "SALE");
        getDataSetDetail(0).setString("spaidnote", "Penjualan " + saleno);
    }

    /**
     * Starts a RcvD row linked to the master number, with rcvdno = row count + 1 and a cleared
     * cashid.
     */
    public void detailNew() {
        getDetail(1).New();
        getDataSetDetail(1).setString("rcvno", getDataSetMaster().getString("rcvno"));
        getDataSetDetail(1).setShort("rcvdno", (short) (getDataSetDetail(1).getRowCount() + 1));
        getDataSetDetail(1).setString("cashid", null);
    }

    /**
     * Inserts one SPaid row per DP record. Each row carries the DP id as refno, the negated dpbal,
     * and the DP's currency and excrate. A dpbal of 200 becomes -200, which lowers totspaid.
     * Afterwards the cursor moves to the last row; an empty DP set changes nothing.
     */
    public void addDefaultDP(DP dp) {
        if (dp.getDataSet().rowCount() > 0) {
            for (int i = 0; i < dp.getDataSet().rowCount(); i++) {
                dp.getDataSet().goToRow(i);
                DataSet ds = getDataSetDetail(0);
                ds.insertRow(false);
                ds.setString("reftype", "DP");
                ds.setString("refno", "" + dp.getDataSet().getLong("dpid"));
                ds.setBigDecimal("spaidamt", dp.getDataSet().getBigDecimal("dpbal").negate());
                ds.setString("crcid", dp.getDataSet().getString("crcid"));
                ds.setBigDecimal("excrate", dp.getDataSet().getBigDecimal("excrate"));
                ds.setString("spaidnote", "Uang Muka#" + dp.getDataSet().getLong("dpid"));
            }
            getDataSetDetail().last();
        }
    }

    /**
     * Returns the runtime class, so a subclass reports itself and not RcvTransCustom.
     */
    protected Class getSubclass() {
        return this.getClass();
    }

    /**
     * Runs before a void. It reads the stored version of this receipt number from the database and
     * refuses the void when that version is greater than the loaded one. Loaded 3 against stored 4
     * throws; equal versions proceed.
     */
    @PreVoidEvent
    public void checkVersioning() throws Exception {
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT version FROM rcv WHERE rcvno=%s", BHelp.QuoteSingle(getDataSetMaster().getString("rcvno")))));
        qds.open();
        Long version = qds.getLong("version");
        if (version.compareTo(getDataSetMaster().getLong("version")) > 0) {
            throw new IllegalArgumentException(LocaleInstance.getInstance().getMessageBL(null, "ex.version"));
        }
    }

    /**
     * Runs after a save, only for receipts linked to a recurring entry. It reports the receipt
     * number, note, recurring keys, true and totspaid to the recurring procedure.
     */
    @PostSaveEvent
    public void saveUpdateRecurring() throws Exception {
        if (!getDataSetMaster().isNull("recurno")) {
            spRecurringUpdate.execute(getDataSetMaster().getString("rcvno"),
                    getDataSetMaster().getString("rcvnote"),
                    getDataSetMaster().getString("recurno"),
                    getDataSetMaster().getShort("recurdno"),
                    true, getDataSetMaster().getBigDecimal("totspaid"));
        }
    }

    /**
     * The void counterpart: it sends null number and note, false, and the same recurring keys and
     * totspaid.
     */
    @PostVoidEvent
    public void voidUpdateRecurring() throws Exception {
        if (!getDataSetMaster().isNull("recurno")) {
            spRecurringUpdate.execute(null, null,
                    getDataSetMaster().getString("recurno"),
                    getDataSetMaster().getShort("recurdno"), false,
                    getDataSetMaster().getBigDecimal("totspaid"));
        }
    }

    /**
     * Memorized Rcv
     *
     * @param memorizedNote : String
     * @throws MemorizedException
     */
    @Override
    public void memorized(String memorizedNote) throws MemorizedException {
        //already memorized
        if (getDataSetMaster().getBoolean("ismemorized")) {
            // Memorizing twice is refused before the stored procedure is called.
            throw new MemorizedException(getResourcesBL("ex.already.memorized"));
        }

        try {
            boolean memorized = true;
            // The database is updated first. The master flag and note are changed only after the
            // procedure returns, so a failure leaves the row as it was and is wrapped in
            // MemorizedException.
            spMemorizedUtil.execute("rcv", "rcvno", getDataSetMaster().getString("rcvno"),
                    memorized, memorizedNote);

            getDataSetMaster().setBoolean("ismemorized", memorized);
            getDataSetMaster().setString("memorizednote", memorizedNote);
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.memorized.failed"),
                    ex);
        }
    }

    @Override
    public void unmemorized() throws MemorizedException {
        //No Memorized data 
        if (!getDataSetMaster().getBoolean("ismemorized")) {
            // Unmemorizing a receipt that is not memorized is refused before the procedure runs.
            throw new MemorizedException(getResourcesBL("ex.not.memorized"));
        }

        try {
            boolean memorized = false;

            // Clears the flag in the database with an empty note, then mirrors both into the
            // master row. A failure is wrapped the same way as in memorized.
            spMemorizedUtil.execute("rcv", "rcvno",
                    getDataSetMaster().getString("rcvno"), memorized, "");

            getDataSetMaster().setBoolean("ismemorized", memorized);
            getDataSetMaster().setString("memorizednote", "");
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.unmemorized.failed"),
                    ex);
        }
    }

    @Override
    public boolean isMemorized() {
        return getDataSetMaster().getBoolean("ismemorized");
    }

    @Override
    public boolean isMemorizedEnabled() {
        return !getDataSetMaster().getBoolean("isautogen") && !getDataSetMaster().getBoolean("isdraft");
    }

    @Override
    public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
        // A null list is a no-op.
        if (memorizedRefs == null) {
            return;
        }
        String rcvType = getDataSetMaster().getString("rcvtype");
        try {            
            // For a DP receipt, only the first reference is imported, because DP mode fills the
            // one existing SPaid row and does not append rows. The finally block clears the mode
            // even when an import fails.
            if ("DP".equals(rcvType)) {
                isModeDP = true;
            }
            for(String memorizeRef : memorizedRefs) {
                importMemorized(memorizeRef);
                if (isModeDP) {
                    break;
                }
            }             
        } finally {
            isModeDP = false;            
        }
    }

    @Override
    public void importMemorized(String memorizedRef) throws MemorizedException {
        // Copies one memorized receipt's details into this transaction. It loads that receipt's
        // master, SPaid and RcvD rows by reference and requires the same currency as this master.
        try {
            if (memorizedRef == null) {
                return;
            }

            Rcv localRcv = BTableProvider.createTable(Rcv.class);
            SPaid localSPaid = BTableProvider.createTable(SPaid.class);
            RcvD localRcvD = BTableProvider.createTable(RcvD.class);

            localRcv.LoadID(memorizedRef);
            localSPaid.LoadID(memorizedRef);
            localRcvD.LoadID(memorizedRef);

            // This MemorizedException is thrown inside the try block, so the catch at the end
            // rewraps it. Callers see it as the cause of an exception with an empty message.
            if (!localRcv.getString("crcid").equals(getDataSetMaster().getString("crcid"))) {
                throw new MemorizedException("Mata uang tidak sama !");
            }

            // Moving to the last rows reads the highest existing sequence numbers. It also leaves
            // the SPaid cursor on the last row, which is the row DP mode writes into.
            getDataSetDetail(0).last();//SPaid
            short lastSPaidNo = getDataSetDetail(0).getShort("spaidno");

            getDataSetDetail(1).last();//RcvD
            short lastRcvDNo = getDataSetDetail(1).getShort("rcvdno");

            String rcvNo = getDataSetMaster().getString("rcvno");
            String crcId = getDataSetMaster().getString("crcid");

            int sPaidRowCount = localSPaid.getRowCount();
            int rcvDRowCount = localRcvD.getRowCount();

            // Bypass is set and events are disabled for the whole copy. The adapters therefore
            // neither number nor total the new rows, and the finally block recomputes everything
            // once.
            setBypass(true);
            enableDataSetEvents(false);
            try {
                // Mode DP hanya mengisi spaidamt pada baris SPaid yang sudah ada
                if (isModeDP) {
                    // In DP mode, only spaidamt is taken from the template's current SPaid row.
                    // Nothing else in the existing row changes.
                    getDataSetDetail(0).setBigDecimal("spaidamt", localSPaid.getBigDecimal("spaidamt"));
                } else {
                    for (int i = 0; i < sPaidRowCount; i++) {
                        localSPaid.getDataSet().goToRow(i);
                        DataRow localDr = new DataRow(getDataSetDetail(0));
                        // Every appended SPaid row gets lastSPaidNo + 1 and this receipt's rcvno
                        // and crcid. Reference type, amount and rates come from the template.
                        // Optional columns are copied only when they are not null.
                        localDr.setShort("spaidno", (short) (lastSPaidNo + 1));
                        localDr.setString("rcvno", rcvNo);
                        localDr.setString("reftype", localSPaid.getString("reftype"));
                        localDr.setString("crcid", crcId);
                        localDr.setBigDecimal("spaidamt", localSPaid.getBigDecimal("spaidamt"));
                        localDr.setBigDecimal("excrate", localSPaid.getBigDecimal("excrate"));
                        localDr.setBigDecimal("fisrate", localSPaid.getBigDecimal("fisrate"));
                        if (!localSPaid.getDataSet().isNull("refno")) {
                            localDr.setString("refno", localSPaid.getString("refno"));
                        }
                        if (!localSPaid.getDataSet().isNull("deptid")) {
                            localDr.setString("deptid", localSPaid.getString("deptid"));
                        }
                        if (!localSPaid.getDataSet().isNull("prjid")) {
                            localDr.setString("prjid", localSPaid.getString("prjid"));
                        }
                        if (!localSPaid.getDataSet().isNull("spaidnote")) {
                            localDr.setString("spaidnote", localSPaid.getString("spaidnote"));
                        }
                        getDataSetDetail(0).addRow(localDr);
                    }
                }

                for (int i = 0; i < rcvDRowCount; i++) {
                    localRcvD.getDataSet().goToRow(i);
                    DataRow localDr = new DataRow(getDataSetDetail(1));
                    // Appended RcvD rows likewise all get lastRcvDNo + 1. Unlike SPaid rows, they
                    // keep the template's own crcid and payment method.
                    localDr.setShort("rcvdno", (short) (lastRcvDNo + 1));
                    localDr.setString("rcvno", rcvNo);
                    localDr.setString("crcid", localRcvD.getString("crcid"));
                    localDr.setString("rcvdmtd", localRcvD.getString("rcvdmtd"));
                    localDr.setBigDecimal("rcvdamt", localRcvD.getBigDecimal("rcvdamt"));
                    localDr.setBigDecimal("excrate", localRcvD.getBigDecimal("excrate"));
                    localDr.setBigDecimal("fisrate", localRcvD.getBigDecimal("fisrate"));
                    if (!localRcvD.getDataSet().isNull("refno")) {
                        localDr.setString("refno", localRcvD.getString("refno"));
                    }
                    if (!localRcvD.getDataSet().isNull("cbgid")) {
                        localDr.setString("cbgid", localRcvD.getString("cbgid"));
                    }
                    if (!localRcvD.getDataSet().isNull("cashid")) {
                        localDr.setString("cashid", localRcvD.getString("cashid"));
                    }
                    if (!localRcvD.getDataSet().isNull("rcvdnote")) {
                        localDr.setString("rcvdnote", localRcvD.getString("rcvdnote"));
                    }
                    getDataSetDetail(1).addRow(localDr);
                }
            } finally {
                // Totals are recomputed in finally, so partially appended rows are still summed.
                // Events and bypass are restored afterwards.
                CalcTotalPaid();
                CalcTotalPaidBC();
                CalcTotalrcvd();
                CalcTotalrcvdBC();
                enableDataSetEvents(true);
                setBypass(false);
            }
        } catch (Exception ex) {
            throw new MemorizedException("", ex);
        }       
    }

    //UI resources properties
    @Override
    public String getResourcesUI(String key) {
        // Message lookups are keyed by the runtime class, so a subclass resolves its own resource
        // entries.
        return l.getMessageUI(this.getClass(), key);
    }

    /*Bussines Logic resources properties*/
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    //Library Resources properties
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Recurring section
     */
    @Override
    public boolean isRecurring() {
        // Reads the stored isrecurring flag of the current master row.
        return this.getDataSetMaster().getBoolean("isrecurring");
    }

    @Override
    public boolean isRecurringEnabled() {
        return !getDataSetMaster().getBoolean("isdraft") && !getDataSetMaster().getBoolean("isautogen");
    }

    @Override
    public String getRecurringNumber() {
        return getDataSetMaster().getString("recurno");
    }

    @Override
    public Date getReferenceDate() {
        return getDataSetMaster().getDate("rcvdate");
    }

    @Override
    public BigDecimal getReferenceTotal() {
        // The recurring reference total is the received amount totrcvamt. The post-save and
        // post-void hooks send totspaid.
        return getDataSetMaster().getBigDecimal("totrcvamt");
    }

    @Override
    public String getReferenceDesc() {
        return getDataSetMaster().getString("rcvnote");
    }

    @Override
    public String getReferenceType() {
        // The reference type is the constant "RCV", the same value passed to setRefType in
        // initRcv.
        return "RCV";
    }

    @Override
    public String getReferenceNumber() {
        return getDataSetMaster().getString("rcvno");
    }
}
