package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

/**
 * Receipt transaction: a master row (rcv) with two detail sets, settled documents at index SPAID
 * (0) and receipt lines at index RCVD (1). Listeners keep the master totals in step with detail
 * edits.
 */
public class RcvTrans extends BTrans {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(RcvTrans.class);
    /**
     * Index into the detail list; must match the addDetail order in initRcv, where spaid is added
     * first.
     */
    public static final int SPAID = 0;
    /**
     * Index into the detail list; rcvd is added second in initRcv, so this must stay 1.
     */
    public static final int RCVD = 1;
    boolean alwaysTaxed = false;
    RcvAdapter rcvAdapter = new RcvAdapter();
    RcvDAdapter rcvDAdapter = new RcvDAdapter();
    PaidAdapter paidAdapter = new PaidAdapter();
    Rcv rcv = new Rcv();
    RcvD rcvd = new RcvD();
    SPaid spaid = new SPaid();
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Read once at class load, so a later change to the ROUND setting is not seen until restart.
     */
    static final int ROUND = Reg.getInstance().getValueInt("ROUND");

    public RcvTrans() {
        super(DM.getDM(), "RCV", "rcvno", "Pembayaran Piutang");
        initRcv();
    }

    public RcvTrans(String noid) {
        super(DM.getDM(), noid, "rcvno", "Pembayaran Piutang");
        initRcv();
    }

    public void New() {
        super.New();
        New_setDefaultValues();
    }

    /**
     * The audit fields and detail renumbering must come before super.Save() so they are written
     * with the row.
     */
    public void Save() throws Exception {
        this.getDataSetMaster().setString("updby", SecMgr.getSecMgr().
                getUserID());
        this.getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        BLUtil.renumberDetail(this, "spaidno");
        super.Save();
    }

    public void New_setDefaultValues() {
        getDataSetMaster().setString("rcvno", "AUTO");
        getDataSetMaster().setString("rcvtype", "RCV");
        getDataSetMaster().setDate("rcvdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("bpid", Reg.getInstance().getValueString("CUST_DEFAULT"));
        getDataSetMaster().setBoolean("isautogen", false);
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        getDataSetMaster().setBoolean("_xt", alwaysTaxed);
    }

    /**
     * New() already applies the defaults, so they are applied twice here; bpid is set last so it
     * overrides CUST_DEFAULT.
     */
    public void New(String custid) {
        New();
        New_setDefaultValues();
        getDataSetMaster().setString("bpid", custid);
    }

    /**
     * Builds a deposit with exactly one SPAID row numbered 1. That row copies crcid and rates from
     * the master as they are at this moment.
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
        dataRow.setBigDecimal("excrate", getDataSetMaster().getBigDecimal("excrate"));
        dataRow.setBigDecimal("fisrate", getDataSetMaster().getBigDecimal("fisrate"));
        getDataSetDetail().addRow(dataRow);
    }

    /**
     * The master currency and rates are set before the detail row is built, because the row copies
     * them from the master.
     */
    public void NewDP(String custid, String crcid, BigDecimal excRate, BigDecimal fisRate, String reftype, String refno) {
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
        dataRow.setBigDecimal("excrate", getDataSetMaster().getBigDecimal("excrate"));
        dataRow.setBigDecimal("fisrate", getDataSetMaster().getBigDecimal("fisrate"));
        getDataSetDetail().addRow(dataRow);
    }

    public void MasterNewFromSale(String rcvno) {
        New();
        LoadID(rcvno);
    }

    /**
     * overrcv = received - (charges + (settled - discount)). Example: 1000 received, 50 charges,
     * 900 settled, 20 discount gives 1000 - (50 + 880) = 70. The BC field does the same with
     * base-currency totals.
     */
    protected void CalcOverPay() {
        getDataSetMaster().setBigDecimal("overrcv",
                BLUtil.setScaling(getDataSetMaster().getBigDecimal("totrcvamt").subtract(getDataSetMaster().getBigDecimal("totchg").add(getDataSetMaster().getBigDecimal("totspaid").subtract(getDataSetMaster().getBigDecimal("totrcvdisc")))), ROUND, 4));
        getDataSetMaster().setBigDecimal("overrcvbc",
                BLUtil.setScaling(getDataSetMaster().getBigDecimal("totrcvamtbc").subtract(getDataSetMaster().getBigDecimal("totchgbc").add(getDataSetMaster().getBigDecimal("totspaidbc").subtract(getDataSetMaster().getBigDecimal("totrcvdiscbc")))), ROUND, 4));
    }

    /**
     * Sums spaidamt and spaiddiscamt over all SPAID rows. The finally block writes the totals and
     * restores the row position and events even if the loop throws. If the loop fails, the partial
     * sums are still written.
     */
    protected void CalcTotalPaid() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);
        BigDecimal disc = new BigDecimal(0);
        int bookmark = getDataSetDetail(SPAID).getRow();
        setBypass(true);
        // With events off, goToRow while scanning does not fire listeners that would call back
        // into these calculations.
        getDataSetDetail(SPAID).enableDataSetEvents(false);
        try {
            for (int i = 0; i < getDataSetDetail(SPAID).getRowCount(); i++) {
                getDataSetDetail(SPAID).goToRow(i);
                total = total.add(getDataSetDetail(SPAID).
                        getBigDecimal("spaidamt"), BLUtil.MC_FOUR);
                disc = disc.add(getDataSetDetail(SPAID).
                        getBigDecimal("spaiddiscamt"), BLUtil.MC_FOUR);
            }
        } finally {
            getDataSetMaster().setBigDecimal("totspaid", total);
            getDataSetMaster().setBigDecimal("totrcvdisc", disc);
            // The BC totals and overpay are refreshed from the same finally block, so all master
            // totals change together.
            CalcTotalPaidBC();
            CalcOverPay();
            getDataSetDetail(SPAID).enableDataSetEvents(true);
            // The bookmark was taken before the scan, so the user's current row is restored
            // afterwards.
            getDataSetDetail(SPAID).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Base-currency sums: each row's amount times that row's excrate. Example: 100 at rate 15000
     * adds 1500000. A null excrate or amount on any row makes multiply throw.
     */
    protected void CalcTotalPaidBC() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);
        BigDecimal disc = new BigDecimal(0);
        int bookmark = getDataSetDetail(SPAID).getRow();
        setBypass(true);
        getDataSetDetail(SPAID).enableDataSetEvents(false);
        try {
            for (int i = 0; i < getDataSetDetail(SPAID).getRowCount(); i++) {
                getDataSetDetail(SPAID).goToRow(i);
                total = total.add(getDataSetDetail(SPAID).getBigDecimal(
                        "spaidamt").multiply(getDataSetDetail(SPAID).getBigDecimal("excrate"), BLUtil.MC_FOUR));
                disc = disc.add(getDataSetDetail(SPAID).getBigDecimal(
                        "spaiddiscamt").multiply(getDataSetDetail(SPAID).getBigDecimal("excrate"), BLUtil.MC_FOUR));
            }
        } finally {
            getDataSetMaster().setBigDecimal("totspaidbc", total);
            getDataSetMaster().setBigDecimal("totrcvdiscbc", disc);
            CalcOverPay();
            getDataSetDetail(SPAID).enableDataSetEvents(true);
            getDataSetDetail(SPAID).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Sums rcvdamt over RCVD rows into totrcvamt, then refreshes the BC total and overpay. An
     * empty detail set gives 0.
     */
    protected void CalcTotalrcvd() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);
        int bookmark = getDataSetDetail(RCVD).getRow();
        setBypass(true);
        getDataSetDetail(RCVD).enableDataSetEvents(false);
        bookmark = getDataSetDetail(RCVD).getRow();
        try {
            for (int i = 0; i < getDataSetDetail(RCVD).getRowCount(); i++) {
                getDataSetDetail(RCVD).goToRow(i);
                total = total.add(getDataSetDetail(RCVD).getBigDecimal(
                        "rcvdamt"));
            }
        } finally {
            getDataSetMaster().setBigDecimal("totrcvamt", total);
            CalcTotalrcvdBC();
            CalcOverPay();
            getDataSetDetail(RCVD).enableDataSetEvents(true);
            getDataSetDetail(RCVD).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Base-currency received total: each rcvdamt is multiplied by that row's excrate with
     * BLUtil.MC_FOUR precision.
     */
    protected void CalcTotalrcvdBC() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);
        int bookmark = getDataSetDetail(RCVD).getRow();
        setBypass(true);
        getDataSetDetail(RCVD).enableDataSetEvents(false);
        bookmark = getDataSetDetail(RCVD).getRow();
        try {
            for (int i = 0; i < getDataSetDetail(RCVD).getRowCount(); i++) {
                getDataSetDetail(RCVD).goToRow(i);
                total = total.add((getDataSetDetail(RCVD).getBigDecimal(
                        "rcvdamt").multiply(getDataSetDetail(RCVD).getBigDecimal("excrate"), BLUtil.MC_FOUR)));
            }
        } finally {
            getDataSetMaster().setBigDecimal("totrcvamtbc", total);
            CalcOverPay();
            getDataSetDetail(RCVD).enableDataSetEvents(true);
            getDataSetDetail(RCVD).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * In a DP receipt, changes to the master currency or rates are copied to the current detail
     * row only, so they stay in line with it.
     */
    class RcvAdapter implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("bpid".equalsIgnoreCase(propertyName)) {
            } else if ("crcid".equalsIgnoreCase(propertyName)) {
                if (getDataSetMaster().getString("rcvtype").equalsIgnoreCase("DP")) {
                    getDataSetDetail().setBigDecimal("excrate", getDataSetMaster().getBigDecimal("excrate"));
                    getDataSetDetail().setBigDecimal("fisrate", getDataSetMaster().getBigDecimal("fisrate"));
                    getDataSetDetail().setString("crcid", getDataSetMaster().getString("crcid"));
                }
            } else if ("excrate".equalsIgnoreCase(propertyName)) {
                if (getDataSetMaster().getString("rcvtype").equalsIgnoreCase("DP")) {
                    getDataSetDetail().setBigDecimal("excrate", getDataSetMaster().getBigDecimal("excrate"));
                }
            } else if ("fisrate".equalsIgnoreCase(propertyName)) {
                if (getDataSetMaster().getString("rcvtype").equalsIgnoreCase("DP")) {
                    getDataSetDetail().setBigDecimal("fisrate", getDataSetMaster().getBigDecimal("fisrate"));
                }
            }
        }
    }

    class RcvDAdapter implements DataChangeListener, PropertyChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // 1: row added, 2: row deleted
            if (dataChangeEvent.getID() == 1) {
                // Only rows without a rcvno are stamped. Rows built by detailNew already carry one
                // and keep their own number.
                if (getDataSetDetail(RCVD).isNull("rcvno")) {
                    getDataSetDetail(RCVD).setString("rcvno",
                            getDataSetMaster().getString("rcvno"));
                    // Numbered as row count plus one, the same formula detailNew uses.
                    getDataSetDetail(RCVD).setShort("rcvdno",
                            (short) (getDataSetDetail(RCVD).getRowCount() + 1));
                }
                CalcTotalrcvd();
            } else if (dataChangeEvent.getID() == 2) {
                CalcTotalrcvd();
            }
        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            if ("rcvdamt".equalsIgnoreCase(propertyName)) {
                CalcTotalrcvd();
            } else if ("excrate".equalsIgnoreCase(propertyName)) {
                CalcTotalrcvdBC();
            }
        }
    }

    class PaidAdapter implements DataChangeListener, PropertyChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        /**
         * Unlike RCVD, adding a row does not recalculate the totals; they are refreshed when netto
         * or excrate changes or a row is deleted.
         */
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // 1: row added, 2: row deleted
            if (dataChangeEvent.getID() == 1) {
                if (getDataSetDetail(SPAID).isNull("rcvno")) {
                    getDataSetDetail(SPAID).setString("rcvno",
                            getMaster().getString("rcvno"));
                    // Numbered as the row count; Save renumbers spaidno anyway through
                    // BLUtil.renumberDetail.
                    getDataSetDetail(SPAID).setShort("spaidno",
                            (short) getDataSetDetail(SPAID).getRowCount());
                }
            } else if (dataChangeEvent.getID() == 2) {
                CalcTotalPaid();
            }
        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            // Only netto and excrate are handled here. The spaidamt property is registered in
            // initRcv but has no branch, so it changes nothing.
            if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("netto")) {
                CalcTotalPaid();
            } else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("excrate")) {
                CalcTotalPaidBC();
            }
        }
    }

    public boolean Rcv_Validate(boolean isSave) {
        return true;
    }

    public void validateFCN(String custID, boolean iscontra) throws Exception {
        // Throws when the document's customer differs from the master bpid, and throws whenever
        // iscontra is true.
        if (!this.getDataSetMaster().getString("bpid").equalsIgnoreCase(custID)) {
            throw new Exception(getResourcesBL("ex.custnotsame"));
        }
        if (iscontra) {
            throw new Exception(getResourcesBL("ex.iscontra"));
        }
    }

    public void validateData() throws Exception {
        // Checks the default detail set only; an empty one rejects the transaction.
        if (this.getDataSetDetail().getRowCount() <= 0) {
            throw new Exception(getResourcesBL("ex.notransaction"));
        }
    }

    /**
     * The addDetail order fixes the SPAID/RCVD indexes. The listeners must be attached after the
     * datasets exist.
     */
    private void initRcv() {
        setMaster(rcv);
        addDetail(spaid);
        addDetail(rcvd);
        setspNew(new spRcv_New());
        setspVoid(new spRcv_Void());
        setspLog(new spLogTrans_New());
        setRefType("RCV");
        setCrtBy(SecMgr.getSecMgr().getUserID());
        getDataSetDetail(SPAID).addDataChangeListener(paidAdapter);
        getDataSetDetail(RCVD).addDataChangeListener(rcvDAdapter);
        spaid.addPropertyChangeListener("netto", paidAdapter);
        spaid.addPropertyChangeListener("spaidamt", paidAdapter);
        spaid.addPropertyChangeListener("excrate", paidAdapter);
        rcvd.addPropertyChangeListener("rcvdamt", rcvDAdapter);
        rcvd.addPropertyChangeListener("excrate", rcvDAdapter);
        rcv.addPropertyChangeListener("bpid", rcvAdapter);
        rcv.addPropertyChangeListener("crcid", rcvAdapter);
        rcv.addPropertyChangeListener("excrate", rcvAdapter);
        rcv.addPropertyChangeListener("fisrate", rcvAdapter);
        rcvd.setOrderBy("rcvno,rcvdno");
    }

    public void setAlwaysTaxed(boolean b) {
        alwaysTaxed = b;
        getDataSetMaster().setBoolean("_xt", b);
    }

    /**
     * Adds one SPAID row for the sale, with spaidamt set to the sale's current due amount.
     */
    public void import_sale(String saleno) throws Exception {
        SaleTrans saletrans = new SaleTrans();
        saletrans.LoadID(saleno);
        this.getDetail(SPAID).New();
        getDataSetDetail(SPAID).setString("reftype", "SALE");
        getDataSetDetail(SPAID).setString("refno", saleno);
        getDataSetDetail(SPAID).setBigDecimal("spaidamt", saletrans.getDataSetMaster().getBigDecimal("dueamt"));
        getDataSetDetail(SPAID).setString("reftype", "SALE");
        getDataSetDetail(SPAID).setString("spaidnote", "Penjualan " + saleno);
    }

    /**
     * Sets rcvno and rcvdno directly, so the RCVD add handler skips numbering this row, and cashid
     * is cleared.
     */
    public void detailNew() {
        this.getDetail(RCVD).New();
        getDataSetDetail(RCVD).setString("rcvno", getDataSetMaster().getString("rcvno"));
        getDataSetDetail(RCVD).setShort("rcvdno",
                (short) (getDataSetDetail(RCVD).getRowCount() +
                1));
        getDataSetDetail(RCVD).setString("cashid", null);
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
}
