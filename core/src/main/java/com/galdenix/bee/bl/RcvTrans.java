/*
 * Represents a receipt against customer receivables as a BTrans master with two detail datasets:
 * settled lines (SPAID, index 0) and received-money lines (RCVD, index 1). Listener adapters watch
 * amounts and exchange rates on these datasets and the master, then recompute the master totals,
 * their base-currency copies and the over-receipt figure. Builder methods fill the datasets for
 * ordinary, deposit, beginning-balance and sale-based receipts. Save stamps audit columns before
 * the base save, and annotated hooks update a recurring schedule after a save or void. The class
 * also memorizes a receipt as a template, imports a template's lines, and exposes reference data
 * for recurrence.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.util.memorized.MemorizedCopy;
import com.galdenix.bee.bl.util.memorized.MemorizedException;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.memorized.SPMemorizedUtil;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import java.util.ArrayList;
import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.dl.DM;
import com.galdenix.bee.bl.procedure.SPRecurringUpdate;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.annotation.PostSaveEvent;
import com.galdenix.lib.annotation.PostVoidEvent;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

public class RcvTrans extends BTrans implements MemorizedObject, MemorizedSubject,
        RecurringObject {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(RcvTrans.class);
    /**
     * Detail index of the settled lines; initRcv adds spaid first, so it sits at 0.
     */
    public static final int SPAID = 0;
    /**
     * Detail index of the received-money lines, which initRcv adds second.
     */
    public static final int RCVD = 1;
    /**
     * Each New_setDefaultValues call and setAlwaysTaxed copy this into the master _xt column.
     */
    boolean alwaysTaxed = false;
    /**
     * Each receipt creates its own listener instances once, and initRcv registers them; each
     * reacts only to the columns it is registered for there.
     */
    RcvAdapter rcvAdapter = new RcvAdapter();
    RcvDAdapter rcvDAdapter = new RcvDAdapter();
    PaidAdapter paidAdapter = new PaidAdapter();
    /**
     * These are the table objects behind the master and the two details; initRcv registers them
     * and attaches the listeners.
     */
    Rcv rcv = new Rcv();
    RcvD rcvd = new RcvD();
    SPaid spaid = new SPaid();
    /**
     * These helpers run stored procedures: one updates the memorize flag, the other a
     * recurring-schedule line.
     */
    private SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();
    private SPRecurringUpdate spRecurringUpdate = new SPRecurringUpdate();
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * The ROUND registry value is read once when the class loads and is then used for every
     * over-receipt rounding in CalcOverPay.
     */
    static final int ROUND = Reg.getInstance().getValueInt("ROUND");

    /**
     * Passes the RCV id, the key column rcvno and a display title to BTrans, then wires the
     * datasets and listeners through initRcv.
     */
    public RcvTrans() {
        super(DM.getDM(), "RCV", "rcvno", "Pembayaran Piutang");
        initRcv();
    }

    /**
     * Works the same as the no-argument constructor, but uses a caller-given transaction id
     * instead of RCV.
     */
    public RcvTrans(String noid) {
        super(DM.getDM(), noid, "rcvno", "Pembayaran Piutang");
        initRcv();
    }

    /**
     * The base New creates the blank rows; the defaults are applied afterwards so that they land
     * in the new master row.
     */
    public void New() {
        super.New();
        New_setDefaultValues();
    }

    /**
     * Stamps updby and upddate, then passes the settled lines' spaidno column to
     * BLUtil.renumberDetail, and only then lets the base class write the rows. This order makes
     * the audit values and line numbers part of the saved data.
     */
    public void Save() throws Exception {
        this.getDataSetMaster().setString("updby", SecMgr.getSecMgr().
                getUserID());
        this.getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        BLUtil.renumberDetail(this, "spaidno");
        super.Save();
    }

    /**
     * Sets rcvno to the literal AUTO, type RCV, today's date, the CUST_DEFAULT customer, the
     * active period and the current user as creator and updater; _xt follows alwaysTaxed.
     */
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
     * New already applies the defaults and they are applied once more here; the only difference
     * from New() is that bpid is then overwritten with custid.
     */
    public void New(String custid) {
        New();
        New_setDefaultValues();
        getDataSetMaster().setString("bpid", custid);
    }

    /**
     * Turns the new receipt into a deposit with rcvtype DP and one settled line numbered 1, of
     * type DP, with no refno. The line copies the master currency and rates as they are at this
     * moment, so later master rate changes reach it only through RcvAdapter.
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
     * Works like NewDP() but starts from New(custid). Setting crcid, excrate and fisrate after
     * rcvtype is already DP also fires RcvAdapter, and the new line copies the given currency and
     * rates.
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

    /**
     * Starts a blank receipt and then loads the stored one with rcvno. A load failure is only
     * logged, so the caller gets no exception.
     */
    public void MasterNewFromSale(String rcvno) {
        New();
        try {
            LoadID(rcvno);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Computes overrcv = totrcvamt − (totchg + (totspaid − totrcvdisc)) and passes it to
     * BLUtil.setScaling with ROUND and 4; the bc column uses the base-currency totals. Example:
     * received 1000, charges 10, settled 900 and discount 20 give 1000 − (10 + 880) = 110
     * over-received. A negative result means less was received than settled.
     */
    protected void CalcOverPay() {
        getDataSetMaster().setBigDecimal("overrcv",
                BLUtil.setScaling(getDataSetMaster().getBigDecimal("totrcvamt").subtract(getDataSetMaster().getBigDecimal("totchg").add(getDataSetMaster().getBigDecimal("totspaid").subtract(getDataSetMaster().getBigDecimal("totrcvdisc")))), ROUND, 4));
        getDataSetMaster().setBigDecimal("overrcvbc",
                BLUtil.setScaling(getDataSetMaster().getBigDecimal("totrcvamtbc").subtract(getDataSetMaster().getBigDecimal("totchgbc").add(getDataSetMaster().getBigDecimal("totspaidbc").subtract(getDataSetMaster().getBigDecimal("totrcvdiscbc")))), ROUND, 4));
    }

    /**
     * Sums spaidamt and spaiddiscamt over every settled line into totspaid and totrcvdisc, then
     * derives the base-currency totals and the over-receipt. Events are off and bypass is set
     * while the cursor walks the rows, so moving and writing does not re-enter the adapters; the
     * cursor then returns to its saved row. Because the writes are in the finally block, whatever
     * was summed is stored even if a row read throws.
     */
    protected void CalcTotalPaid() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);
        BigDecimal disc = new BigDecimal(0);
        int bookmark = getDataSetDetail(SPAID).getRow();
        setBypass(true);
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
            CalcTotalPaidBC();
            CalcOverPay();
            getDataSetDetail(SPAID).enableDataSetEvents(true);
            getDataSetDetail(SPAID).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Base-currency version: each line adds spaidamt × excrate to totspaidbc and spaiddiscamt ×
     * excrate to totrcvdiscbc. For example, a line of 100 at rate 2 adds 200 to totspaidbc. It
     * uses the same events-off and cursor-restore pattern and recomputes the over-receipt.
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
     * Adds rcvdamt over every received line into totrcvamt, then refreshes totrcvamtbc and the
     * over-receipt, with the same event suppression and cursor restore as CalcTotalPaid. With no
     * lines the total is 0.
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
     * Computes the base-currency received total as the sum of rcvdamt × excrate per line. For
     * example, lines of 50 at rate 3 and 20 at rate 1 give 170.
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
     * Reacts to changes in the master header. The bpid branch does nothing. For crcid, excrate and
     * fisrate it acts only on DP receipts, pushing the master values onto the current row of the
     * default detail so the deposit line follows the header currency.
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

    /**
     * Keeps the received lines numbered and the received totals in step with them.
     */
    class RcvDAdapter implements DataChangeListener, PropertyChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // 1: row added, 2: row deleted
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                // A line added without rcvno gets the master rcvno and rcvdno = row count + 1; a
                // line that already carries rcvno keeps its numbers. Both additions and deletions
                // refresh the totals.
                if (getDataSetDetail(RCVD).isNull("rcvno")) {
                    getDataSetDetail(RCVD).setString("rcvno",
                            getDataSetMaster().getString("rcvno"));
                    getDataSetDetail(RCVD).setShort("rcvdno",
                            (short) (getDataSetDetail(RCVD).getRowCount() + 1));
                }
                CalcTotalrcvd();
            } else if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                CalcTotalrcvd();
            }
        }

        /**
         * A change to an amount redoes the full received total, which includes the base currency.
         * A change to a rate affects only the base-currency figure, so only CalcTotalrcvdBC runs.
         */
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            if ("rcvdamt".equalsIgnoreCase(propertyName)) {
                CalcTotalrcvd();
            } else if ("excrate".equalsIgnoreCase(propertyName)) {
                CalcTotalrcvdBC();
            }
        }
    }

    /**
     * Keeps the settled lines numbered and the paid totals in step with them.
     */
    class PaidAdapter implements DataChangeListener, PropertyChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // 1: row added, 2: row deleted
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                // A line added without rcvno gets the master rcvno and spaidno equal to the row
                // count as it stands when the event fires; deletions recompute the paid totals.
                if (getDataSetDetail(SPAID).isNull("rcvno")) {
                    getDataSetDetail(SPAID).setString("rcvno",
                            getMaster().getString("rcvno"));
                    getDataSetDetail(SPAID).setShort("spaidno",
                            (short) getDataSetDetail(SPAID).getRowCount());
                }
            } else if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                CalcTotalPaid();
            }
        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            // A netto change recomputes all paid totals; an excrate change recomputes only the
            // base-currency ones.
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
        // The customer check runs first: a custID that differs from the master bpid (ignoring
        // case) fails with ex.custnotsame before iscontra is looked at. iscontra set to true
        // always fails with ex.iscontra.
        if (!this.getDataSetMaster().getString("bpid").equalsIgnoreCase(custID)) {
            throw new Exception(getResourcesBL("ex.custnotsame"));
        }
        if (iscontra) {
            throw new Exception(getResourcesBL("ex.iscontra"));
        }
    }

    public void validateData() throws Exception {
        // Fails with ex.notransaction when the default detail dataset has no rows.
        if (this.getDataSetDetail().getRowCount() <= 0) {
            throw new Exception(getResourcesBL("ex.notransaction"));
        }
    }

    private void initRcv() {
        setMaster(rcv);
        // spaid must be added before rcvd so that their detail indices match SPAID (0) and RCVD
        // (1), which every getDataSetDetail(int) call here relies on.
        addDetail(spaid);
        addDetail(rcvd);
        setspNew(new spRcv_New());
        setspVoid(new spRcv_Void());
        setspLog(new spLogTrans_New());
        setRefType("RCV");
        setCrtBy(SecMgr.getSecMgr().getUserID());
        // Data-change listeners catch row additions and deletions; the property listeners below
        // catch only the named columns. Received lines are ordered by rcvno, then rcvdno.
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

    /**
     * Takes effect at once on the current master row and on every later New_setDefaultValues call.
     */
    public void setAlwaysTaxed(boolean b) {
        alwaysTaxed = b;
        getDataSetMaster().setBoolean("_xt", b);
    }

    /**
     * Loads the sale first, so a sale that fails to load throws before any line is added. The new
     * settled line has type SALE, refno saleno and an amount equal to the sale's dueamt.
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
     * Adds a received line, gives it the master rcvno and rcvdno = row count + 1, and clears
     * cashid.
     */
    public void detailNew() {
        this.getDetail(RCVD).New();
        getDataSetDetail(RCVD).setString("rcvno", getDataSetMaster().getString("rcvno"));
        getDataSetDetail(RCVD).setShort("rcvdno",
                (short) (getDataSetDetail(RCVD).getRowCount() +
                1));
        getDataSetDetail(RCVD).setString("cashid", null);
    }

    /**
     * Each resource getter resolves key through LocaleInstance against this class.
     */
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
     * Fills the customer's and the company's tax and address details into the master for printing.
     */
    public void initPrint() {
        // Customer tax fields are copied only when BPList finds a row for bpid. The company fields
        // from the current row of the Cmp dataset are always copied, and the city id is translated
        // to a name.
        DataSet dsMaster = getDataSetMaster();
        DataRow localDr = BPList.getInstance().getSale_BPIDChanged(dsMaster.getString("bpid"));
        DataSet drcmp = Cmp.getInstance().getDataSet();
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
        dsMaster.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        dsMaster.setString("formserno", drcmp.getString("formserno"));
    }

    /**
     * No object id is set on a receipt, so a draft is refused here and the form asks for DRAFT
     * authorisation on its own object id.
     */
    public boolean checkAuthDraft() {
        // Returns false only when the master has an isdraft column set to true; without the column
        // the result is true.
        return !masterFlag("isdraft");
    }

    /**
     * Fills this receipt as the deposit paid for a document: one DP settled line and one receipt
     * line, both for the amount in amtColumn of the dp row.
     */
    public void generateDP(DataSet trans, String refno, String reftype, String amtColumn) {
        // After NewDP the settled lines hold one DP line, and the dsPaid setters below write to
        // the current settled row.
        NewDP();
        DataSet dsMaster = getDataSetMaster();
        DataSet dsPaid = getDataSetDetail(SPAID);
        // rcvno stays AUTO unless the source row carries a non-empty dppaidno.
        if (!trans.isNull("dppaidno") && trans.getString("dppaidno").length() > 0) {
            dsMaster.setString("rcvno", trans.getString("dppaidno"));
        }
        dsMaster.setString("bpid", trans.getString("bpid"));
        dsMaster.setDate("rcvdate", trans.getDate("dpdate"));
        dsMaster.setString("reftype", reftype);
        dsMaster.setString("refno", refno);
        // branchid is copied only when it is non-empty; otherwise the master keeps its existing
        // value.
        if (!trans.isNull("branchid") && trans.getString("branchid").length() > 0) {
            dsMaster.setString("branchid", trans.getString("branchid"));
        }
        dsMaster.setString("crcid", trans.getString("crcid"));
        dsMaster.setBigDecimal("excrate", trans.getBigDecimal("excrate"));
        dsMaster.setBigDecimal("fisrate", trans.getBigDecimal("fisrate"));
        dsMaster.setBoolean("isautogen", true);
        dsMaster.setBoolean("isautogendp", true);

        // An existing down payment keeps its id; a new one gets it from the database on save.
        if (!trans.isNull("dpid") && trans.getLong("dpid") != 0) {
            dsPaid.setString("refno", Long.toString(trans.getLong("dpid")));
        } else {
            dsPaid.setString("refno", null);
        }
        dsPaid.setString("crcid", trans.getString("crcid"));
        dsPaid.setBigDecimal("excrate", trans.getBigDecimal("excrate"));
        dsPaid.setBigDecimal("fisrate", trans.getBigDecimal("fisrate"));
        // The settled line and the received line take the same amtColumn value, so both totals
        // equal it.
        dsPaid.setBigDecimal("spaidamt", trans.getBigDecimal(amtColumn));

        DataSet dsRcvD = getDataSetDetail(RCVD);
        DataRow dataRow = new DataRow(dsRcvD);
        dataRow.setString("rcvno", dsMaster.getString("rcvno"));
        dataRow.setShort("rcvdno", (short) (dsRcvD.getRowCount() + 1));
        dataRow.setString("crcid", trans.getString("paidcrcid"));
        // The rates come from the master when the paid currency equals the document currency
        // (ignoring case), and otherwise from paidexcrate and paidfisrate. For example, a document
        // paid in another currency uses the rate given for the payment.
        if (dsMaster.getString("crcid").equalsIgnoreCase(trans.getString("paidcrcid"))) {
            dataRow.setBigDecimal("excrate", dsMaster.getBigDecimal("excrate"));
            dataRow.setBigDecimal("fisrate", dsMaster.getBigDecimal("fisrate"));
        } else {
            dataRow.setBigDecimal("excrate", trans.getBigDecimal("paidexcrate"));
            dataRow.setBigDecimal("fisrate", trans.getBigDecimal("paidfisrate"));
        }
        // Each pair names a source column in trans and a target column in the received line. A
        // pair is copied only when the source is non-null and non-empty; for example, mtd fills
        // rcvdmtd and note fills rcvdnote.
        String[][] cols = {{"refno", "refno"}, {"note", "rcvdnote"}, {"cashid", "cashid"},
            {"cbgid", "cbgid"}, {"mtd", "rcvdmtd"}};
        for (String[] col : cols) {
            if (!trans.isNull(col[0]) && trans.getString(col[0]).length() > 0) {
                dataRow.setString(col[1], trans.getString(col[0]));
            }
        }
        dataRow.setBigDecimal("rcvdamt", trans.getBigDecimal(amtColumn));
        dsRcvD.addRow(dataRow);
        // Both recalculations run explicitly so that the totals and the over-receipt match the two
        // new lines.
        CalcTotalPaid();
        CalcTotalrcvd();
    }

    /**
     * Fills the settled lines with a beginning-balance deposit: the deposit and its balancing
     * line on the BEGBAL account.
     */
    public void insertBegBalDP(String rcvno, BigDecimal amt) {
        // Does not call New or NewDP. It clears the settled lines of the current receipt and
        // changes only its master type and flag columns.
        DataSet dsMaster = getDataSetMaster();
        getDataSetDetail(SPAID).emptyAllRows();
        dsMaster.setString("rcvtype", "DP");
        dsMaster.setString("reftype", "BEG");
        dsMaster.setBoolean("isautogen", true);
        dsMaster.setBoolean("isautogendp", true);
        DataRow dataRow = new DataRow(getDataSetDetail(SPAID));
        dataRow.setShort("spaidno", (short) 1);
        dataRow.setString("reftype", "DP");
        dataRow.setString("spaidnote", "Deposit Customer");
        dataRow.setString("crcid", dsMaster.getString("crcid"));
        dataRow.setBigDecimal("spaidamt", amt);
        dataRow.setBigDecimal("excrate", dsMaster.getBigDecimal("excrate"));
        dataRow.setBigDecimal("fisrate", dsMaster.getBigDecimal("fisrate"));
        getDataSetDetail(SPAID).addRow(dataRow);

        // The DataRow is reused after addRow, so the second line keeps crcid, excrate and fisrate
        // from the first and changes only the fields set here. Example: amt 500 gives lines of 500
        // and −500, so totspaid ends at 0.
        dataRow.setShort("spaidno", (short) 2);
        dataRow.setString("reftype", "ACC");
        dataRow.setString("spaidnote", "Set Saldo Awal");
        dataRow.setString("refno", Defa.getInstance().getValue("BEGBAL"));
        dataRow.setBigDecimal("spaidamt", amt.negate());
        getDataSetDetail(SPAID).addRow(dataRow);

        // When rcvno is given, every settled line is stamped with it; a failure there is logged,
        // not thrown.
        if (rcvno != null && !rcvno.isEmpty()) {
            try {
                getDetail(SPAID).setStringAllRows("rcvno", rcvno);
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        CalcTotalPaid();
        CalcTotalrcvd();
        // Leaves the cursor on the first settled line.
        getDataSetDetail(SPAID).goToRow(0);
    }

    /**
     * Adds one settled line per open down payment, as a negative amount of its balance.
     */
    public void addDefaultDP(DP dp) {
        // Each row of the dp dataset becomes a settled line inserted after the current row by
        // insertRow(false). The line has type DP, refno set to dpid as text, and amount −dpbal;
        // for example, a balance of 300 becomes −300.
        DataSet dsDP = dp.getDataSet();
        DataSet ds = getDataSetDetail(SPAID);
        for (int i = 0; i < dsDP.rowCount(); i++) {
            dsDP.goToRow(i);
            ds.insertRow(false);
            ds.setString("reftype", "DP");
            ds.setString("refno", "" + dsDP.getLong("dpid"));
            ds.setBigDecimal("spaidamt", dsDP.getBigDecimal("dpbal").negate());
            ds.setString("crcid", dsDP.getString("crcid"));
            ds.setBigDecimal("excrate", dsDP.getBigDecimal("excrate"));
            ds.setString("spaidnote", "Uang Muka#" + dsDP.getLong("dpid"));
        }
        // The cursor moves to the last settled row only when at least one line was added.
        if (dsDP.rowCount() > 0) {
            ds.last();
        }
    }

    /**
     * A receipt made from a recurring schedule marks its schedule line as done on save.
     */
    @PostSaveEvent
    public void saveUpdateRecurring() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        // Runs only when recurno is set. It passes rcvno, rcvnote, recurno, recurdno, true and
        // totspaid to SPRecurringUpdate.
        if (!dsMaster.isNull("recurno")) {
            spRecurringUpdate.execute(dsMaster.getString("rcvno"), dsMaster.getString("rcvnote"),
                    dsMaster.getString("recurno"), dsMaster.getShort("recurdno"), true,
                    dsMaster.getBigDecimal("totspaid"));
        }
    }

    @PostVoidEvent
    public void voidUpdateRecurring() throws Exception {
        DataSet dsMaster = getDataSetMaster();
        // The void counterpart passes a null number and note with false for the same schedule
        // line, together with totspaid.
        if (!dsMaster.isNull("recurno")) {
            spRecurringUpdate.execute(null, null, dsMaster.getString("recurno"),
                    dsMaster.getShort("recurdno"), false, dsMaster.getBigDecimal("totspaid"));
        }
    }

    /**
     * True only when the master row is flagged; a master table without the column is never
     * memorized.
     */
    private boolean masterFlag(String column) {
        // hasColumn returns null when the column is missing, which yields false before getBoolean
        // is called.
        return getDataSetMaster().hasColumn(column) != null
                && getDataSetMaster().getBoolean(column);
    }

    @Override
    public void memorized(String memorizedNote) throws MemorizedException {
        // Refuses a second memorize. The stored procedure runs first and the master flag and note
        // change only after it succeeds; any failure is rethrown as ex.memorized.failed with the
        // cause attached.
        if (isMemorized()) {
            throw new MemorizedException(getResourcesBL("ex.already.memorized"));
        }
        try {
            spMemorizedUtil.execute("rcv", "rcvno", getDataSetMaster().getString("rcvno"),
                    true, memorizedNote);
            getDataSetMaster().setBoolean("ismemorized", true);
            getDataSetMaster().setString("memorizednote", memorizedNote);
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.memorized.failed"), ex);
        }
    }

    @Override
    public void unmemorized() throws MemorizedException {
        // Mirrors memorized: it requires the flag to be set, clears it with an empty note only
        // after the call succeeds, and wraps failures as ex.unmemorized.failed.
        if (!isMemorized()) {
            throw new MemorizedException(getResourcesBL("ex.not.memorized"));
        }
        try {
            spMemorizedUtil.execute("rcv", "rcvno", getDataSetMaster().getString("rcvno"),
                    false, "");
            getDataSetMaster().setBoolean("ismemorized", false);
            getDataSetMaster().setString("memorizednote", "");
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.unmemorized.failed"), ex);
        }
    }

    @Override
    public boolean isMemorized() {
        return masterFlag("ismemorized");
    }

    @Override
    public boolean isMemorizedEnabled() {
        // Requires the ismemorized column and neither isautogen nor isdraft set, so receipts built
        // by generateDP or insertBegBalDP cannot be memorized.
        return getDataSetMaster().hasColumn("ismemorized") != null
                && !masterFlag("isautogen") && !masterFlag("isdraft");
    }

    @Override
    public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
        // A null list does nothing; the references are imported in list order.
        if (memorizedRefs != null) {
            for (String memorizedRef : memorizedRefs) {
                importMemorized(memorizedRef);
                // A deposit keeps its single line, so only the first reference is used.
                if ("DP".equals(getDataSetMaster().getString("rcvtype"))) {
                    break;
                }
            }
        }
    }

    /**
     * Copies the memorized document's lines into this one, then recalculates the totals.
     */
    @Override
    public void importMemorized(String memorizedRef) throws MemorizedException {
        // A null reference is ignored. Otherwise the template is loaded into fresh Rcv, SPaid and
        // RcvD objects, and its crcid must equal this receipt's exactly (case-sensitive), or the
        // import stops before any line changes.
        if (memorizedRef == null) {
            return;
        }
        try {
            Rcv localRcv = new Rcv();
            SPaid localSPaid = new SPaid();
            RcvD localRcvD = new RcvD();
            localRcv.LoadID(memorizedRef);
            localSPaid.LoadID(memorizedRef);
            localRcvD.LoadID(memorizedRef);
            if (!localRcv.getString("crcid").equals(getDataSetMaster().getString("crcid"))) {
                throw new MemorizedException("Mata uang tidak sama !");
            }
            // This receipt's rcvno is handed to MemorizedCopy.appendRows, together with the
            // spaidno or rcvdno column, for the copied lines.
            String rcvno = getDataSetMaster().getString("rcvno");
            // Events and bypass are off while lines are copied. The totals are recomputed in the
            // finally block, so a failure partway still leaves totals that match the lines copied
            // so far.
            setBypass(true);
            enableDataSetEvents(false);
            try {
                // A deposit keeps its single settled line and takes only the amount.
                if ("DP".equals(getDataSetMaster().getString("rcvtype"))) {
                    getDataSetDetail(SPAID).setBigDecimal("spaidamt", localSPaid.getBigDecimal("spaidamt"));
                } else {
                    MemorizedCopy.appendRows(localSPaid.getDataSet(), getDataSetDetail(SPAID), "rcvno", rcvno, "spaidno");
                }
                MemorizedCopy.appendRows(localRcvD.getDataSet(), getDataSetDetail(RCVD), "rcvno", rcvno, "rcvdno");
            } finally {
                CalcTotalPaid();
                CalcTotalrcvd();
                enableDataSetEvents(true);
                setBypass(false);
            }
        } catch (MemorizedException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new MemorizedException("", ex);
        }
    }

    @Override
    public boolean isRecurring() {
        return masterFlag("isrecurring");
    }

    @Override
    public boolean isRecurringEnabled() {
        // Works like isMemorizedEnabled: it needs the isrecurring column and neither isdraft nor
        // isautogen set.
        return getDataSetMaster().hasColumn("isrecurring") != null
                && !masterFlag("isdraft") && !masterFlag("isautogen");
    }

    @Override
    public java.sql.Date getReferenceDate() {
        return getDataSetMaster().getDate("rcvdate");
    }

    @Override
    public BigDecimal getReferenceTotal() {
        // The reference total is the received amount, whereas the recurring save hook sends
        // totspaid.
        return getDataSetMaster().getBigDecimal("totrcvamt");
    }

    @Override
    public String getReferenceDesc() {
        return getDataSetMaster().getString("rcvnote");
    }

    @Override
    public String getReferenceType() {
        return "RCV";
    }

    @Override
    public String getReferenceNumber() {
        return getDataSetMaster().getString("rcvno");
    }

    @Override
    public String getRecurringNumber() {
        // Returns null when the master has no recurno column; otherwise it returns the column's
        // value, which may itself be null.
        return getDataSetMaster().hasColumn("recurno") == null
                ? null : getDataSetMaster().getString("recurno");
    }
}
