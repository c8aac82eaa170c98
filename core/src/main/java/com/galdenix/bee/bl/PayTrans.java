/*
 * Holds one payment: a Pay master row, the PPaid paid lines at detail index PPAID and the PayD
 * payment lines at index PAYD, with save, void and log procedures set in initPay. Three inner
 * adapters react to detail row adds and deletes and to property changes from the tables, and call
 * the CalcTotal methods. Those methods sum the details into master totals, both as raw amounts and
 * multiplied by each row's excrate, then derive the overpay columns. Each sum walks its detail
 * with events off and bypass on, and puts the cursor back afterwards. The class also builds DP
 * payments, adds open DP and PRET lines as negative amounts, and handles memorizing and recurring
 * through master flag columns.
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
import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import org.slf4j.LoggerFactory;

public class PayTrans extends BTrans implements MemorizedObject, MemorizedSubject,
        RecurringObject {

    private static org.slf4j.Logger logger =
            LoggerFactory.getLogger(PayTrans.class);

    /**
     * These indexes follow the addDetail order in initPay, where ppaid is added first and payd
     * second; reordering those calls would change what each constant selects.
     */
    public static final int PPAID = 0;
    public static final int PAYD = 1;
    
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Adapter instances are kept as fields so one object serves both its data-change and its
     * property-change registration.
     */
    PayAdapter payAdapter = new PayAdapter();
    PayDAdapter payDAdapter = new PayDAdapter();
    PaidAdapter paidAdapter = new PaidAdapter();


    Pay pay = new Pay();

    PPaid ppaid = new PPaid();
    PayD payd = new PayD();

    PDep pdep = new PDep();

    private SPMemorizedUtil spMemorizedUtil = new SPMemorizedUtil();


    /**
     * Written into the master's _xt column on every New and by setAlwaysTaxed, so the setting
     * carries over to later documents.
     */
    boolean alwaysTaxed = false;

    /**
     * Read from Reg once, when the class loads, and passed to BLUtil.setScaling in CalcOverPay; a
     * registry change made later is not picked up by this class.
     */
    static final int ROUND = Reg.getInstance().getValueInt("ROUND");


    /**
     * Both constructors give the same key column and description; this one passes PAY where the
     * other passes noid.
     */
    public PayTrans() {
        super(DM.getDM(), "PAY", "payno", "Pembayaran Hutang");
        initPay();
    }

    public PayTrans(String noid) {
        super(DM.getDM(), noid, "payno", "Pembayaran Hutang");
        initPay();
    }

    /**
     * New() already applies the defaults and they run again here; the vendor id is written last,
     * so it replaces the VENDOR_DEFAULT value.
     */
    public void New(String vendorid) {
        New();
        New_setDefaultValues();
        getDataSetMaster().setString("bpid", vendorid);
    }

    /**
     * Starts a DP payment with one paid line numbered 1, which copies crcid, excrate and fisrate
     * from the master as they stand after New. The line's refno stays null until a caller such as
     * generateDP sets it.
     */
    public void NewDP() {
        New();
        getDataSetMaster().setString("paytype", "DP");
        DataRow dr = new DataRow(getDataSetDetail());
        dr.setShort("ppaidno", (short)1);
        dr.setString("reftype", "DP");
        dr.setString("ppaidnote", "Deposit Supplier");
        dr.setString("crcid", getDataSetMaster().getString("crcid"));
        dr.setString("refno", null);
        dr.setBigDecimal("excrate", getDataSetMaster().getBigDecimal("excrate"));
        dr.setBigDecimal("fisrate", getDataSetMaster().getBigDecimal("fisrate"));
        getDataSetDetail().addRow(dr);
    }
    
    /**
     * Builds the same single paid line as NewDP, but sets the master's currency and rates first so
     * the line copies the given values. The master's reftype and refno name the source, while the
     * line's refno stays null.
     */
    public void NewDP(String vendorID, String crcid, BigDecimal excRate, BigDecimal fisRate, String reftype, String refno) {
        New(vendorID);
        getDataSetMaster().setString("paytype", "DP");
        getDataSetMaster().setString("reftype", reftype);
        getDataSetMaster().setString("refno", refno);
        getDataSetMaster().setString("crcid", crcid);
        getDataSetMaster().setBigDecimal("excrate",excRate);
        getDataSetMaster().setBigDecimal("fisrate",fisRate);
        DataRow dr = new DataRow(getDataSetDetail());
        dr.setShort("ppaidno", (short)1);
        dr.setString("reftype", "DP");
        dr.setString("ppaidnote", "Deposit Supplier");
        dr.setString("crcid", getDataSetMaster().getString("crcid"));
        dr.setString("refno", null);
        dr.setBigDecimal("excrate", getDataSetMaster().getBigDecimal("excrate"));
        dr.setBigDecimal("fisrate", getDataSetMaster().getBigDecimal("fisrate"));
        getDataSetDetail().addRow(dr);
    }

    public void New() {
        super.New();
        New_setDefaultValues();
    }

    /**
     * Stamps the updating user and the time, then has BLUtil.renumberDetail rewrite ppaidno before
     * the base save. Any failure in these steps is rethrown through PKExceptionFactory with the
     * ex.pk message.
     */
    @Override
    public void Save() throws Exception {
        try {

            getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            BLUtil.renumberDetail(this, "ppaidno");
            super.Save();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }

    }

    /**
     * payno starts as AUTO and paytype as PAY, perid takes the active period, and both the creator
     * and updater fields take the current user and time.
     */
    public void New_setDefaultValues() {
        getDataSetMaster().setString("payno", "AUTO");
        getDataSetMaster().setString("paytype", "PAY");
        getDataSetMaster().setDate("paydate", BHelp.getCurrentDate_SQL()); //CURRENT DATE
        getDataSetMaster().setString("bpid", Reg.getInstance().getValueString("VENDOR_DEFAULT"));
        getDataSetMaster().setBoolean("isautogen", false);        
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        getDataSetMaster().setString("crtby",
                SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setString("updby",
                SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        getDataSetMaster().setBoolean("_xt", alwaysTaxed);
    }

    /**
     * overpay is totpayamt - (totppaid - totpaydisc), scaled with ROUND and 4. For example, 1000
     * paid against 950 of lines with a 50 discount gives 1000 - (950 - 50) = 100. The bc pair
     * applies the same formula to the bc totals.
     */
    protected void CalcOverPay() { //Lebih bayar
        getDataSetMaster().setBigDecimal("overpay",
                BLUtil.setScaling(
                getDataSetMaster().getBigDecimal("totpayamt").
                subtract((getDataSetMaster().getBigDecimal("totppaid").
                subtract(getDataSetMaster().getBigDecimal("totpaydisc")))),
                ROUND, 4));
        getDataSetMaster().setBigDecimal("overpaybc",
                BLUtil.setScaling(
                getDataSetMaster().getBigDecimal("totpayamtbc").
                subtract((getDataSetMaster().getBigDecimal("totppaidbc").
                subtract(getDataSetMaster().getBigDecimal("totpaydiscbc")))),
                ROUND, 4));
    }

    /**
     * Starts a new document, then loads the payment payno over it through LoadID.
     */
    public void MasterNewFromPurc(String payno) throws Exception {
        New();
        LoadID(payno);
    }

    /**
     * Updates both the field, used by later New calls, and the current master's _xt.
     */
    public void setAlwaysTaxed(boolean b) {
        this.alwaysTaxed = b;
        getDataSetMaster().setBoolean("_xt", b);
    }

    /**
     * Adds ppaidamt and ppaiddiscamt over every paid line into totppaid and totpaydisc, then
     * refreshes the bc totals and overpay. Events on the paid detail are off while the cursor
     * moves, so the row moves do not reach the adapters. The finally block writes whatever was
     * summed and restores cursor, events and bypass, even if a row throws.
     */
    protected void CalcTotalPaid() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);
        BigDecimal disc = new BigDecimal(0);

        int bookmark = getDataSetDetail(PPAID).getRow();
        setBypass(true);
        getDataSetDetail(PPAID).enableDataSetEvents(false);

        try {
            for (int i = 0; i < getDataSetDetail(PPAID).getRowCount(); i++) {
                getDataSetDetail(PPAID).goToRow(i);
                total = total.add(getDataSetDetail(PPAID).getBigDecimal("ppaidamt"));
                disc = disc.add(getDataSetDetail(PPAID).getBigDecimal("ppaiddiscamt"));
            }
        } finally {
            getDataSetMaster().setBigDecimal("totppaid", total);
            getDataSetMaster().setBigDecimal("totpaydisc", disc);
            CalcTotalPaidBC();
            CalcOverPay();
            getDataSetDetail(PPAID).enableDataSetEvents(true);
            getDataSetDetail(PPAID).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Multiplies each paid line's amount and discount by that line's own excrate using
     * BLUtil.MC_FOUR; a line of 100 at excrate 2.5 adds 250 to totppaidbc.
     */
    protected void CalcTotalPaidBC() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);
        BigDecimal disc = new BigDecimal(0);

        int bookmark = getDataSetDetail(PPAID).getRow();
        setBypass(true);
        getDataSetDetail(PPAID).enableDataSetEvents(false);

        try {
            for (int i = 0; i < getDataSetDetail(PPAID).getRowCount(); i++) {
                getDataSetDetail(PPAID).goToRow(i);
                total = total.add(getDataSetDetail(PPAID).getBigDecimal("ppaidamt").multiply(getDataSetDetail(PPAID).getBigDecimal("excrate"), BLUtil.MC_FOUR));
                disc = disc.add(getDataSetDetail(PPAID).getBigDecimal("ppaiddiscamt").multiply(getDataSetDetail(PPAID).getBigDecimal("excrate"), BLUtil.MC_FOUR));
            }
        } finally {
            getDataSetMaster().setBigDecimal("totppaidbc", total);
            getDataSetMaster().setBigDecimal("totpaydiscbc", disc);
            CalcOverPay();
            getDataSetDetail(PPAID).enableDataSetEvents(true);
            getDataSetDetail(PPAID).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Adds paydamt over every payment line into totpayamt, then refreshes totpayamtbc and overpay.
     * It is public and is also called by PayDAdapter, generateDP and importMemorized. Here bypass
     * and events are switched off before the bookmark is read; the finally block restores them.
     */
    public void CalcTotalPayd() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);

        setBypass(true);
        getDataSetDetail(PAYD).enableDataSetEvents(false);

        int bookmark = getDataSetDetail(PAYD).getRow();
        try {
            for (int i = 0; i < getDataSetDetail(PAYD).getRowCount(); i++) {
                getDataSetDetail(PAYD).goToRow(i);
                total = total.add(getDataSetDetail(PAYD).getBigDecimal("paydamt"));
            }
        } finally {
            getDataSetMaster().setBigDecimal("totpayamt", total);
            CalcTotalPaydBC();
            CalcOverPay();
            getDataSetDetail(PAYD).enableDataSetEvents(true);
            getDataSetDetail(PAYD).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * totpayamtbc is the sum of paydamt times each line's own excrate, so lines in different
     * currencies are combined through their own rates.
     */
    protected void CalcTotalPaydBC() {
        boolean eof = false;
        BigDecimal total = new BigDecimal(0);

        setBypass(true);
        getDataSetDetail(PAYD).enableDataSetEvents(false);

        int bookmark = getDataSetDetail(PAYD).getRow();
        try {
            for (int i = 0; i < getDataSetDetail(PAYD).getRowCount(); i++) {
                getDataSetDetail(PAYD).goToRow(i);
                total = total.add(getDataSetDetail(PAYD).getBigDecimal("paydamt").multiply(
                        getDataSetDetail(PAYD).getBigDecimal("excrate"), BLUtil.MC_FOUR));
            }
        } finally {
            getDataSetMaster().setBigDecimal("totpayamtbc", total);
            CalcOverPay();
            getDataSetDetail(PAYD).enableDataSetEvents(true);
            getDataSetDetail(PAYD).goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Keeps the detail's currency and rates equal to the master's, but only for DP payments. It
     * writes to the current row of getDataSetDetail(), the same detail NewDP fills with its single
     * paid line.
     */
    class PayAdapter implements
            PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();
            if ("bpid".equalsIgnoreCase(propName)) {
                // vendor changes need no update here
            } else if ("crcid".equalsIgnoreCase(propName)) {
                // A currency change copies both rates along with crcid, so the line never keeps
                // rates from the old currency.
                if (getDataSetMaster().getString("paytype").equalsIgnoreCase("DP")) {
                    getDataSetDetail().setBigDecimal("excrate", getDataSetMaster().getBigDecimal("excrate"));
                    getDataSetDetail().setBigDecimal("fisrate", getDataSetMaster().getBigDecimal("fisrate"));
                    getDataSetDetail().setString("crcid", getDataSetMaster().getString("crcid"));
                }
            } else if ("excrate".equalsIgnoreCase(propName)) {
                if (getDataSetMaster().getString("paytype").equalsIgnoreCase("DP")) {
                    getDataSetDetail().setBigDecimal("excrate", getDataSetMaster().getBigDecimal("excrate"));
                }
            } else if ("fisrate".equalsIgnoreCase(propName)) {
                if (getDataSetMaster().getString("paytype").equalsIgnoreCase("DP")) {
                    getDataSetDetail().setBigDecimal("fisrate", getDataSetMaster().getBigDecimal("fisrate"));
                }
            }
        }
    }

    /**
     * Keeps the payment-line totals current: rows added or deleted and paydamt or excrate edits
     * each trigger a recalculation.
     */
    class PayDAdapter implements
            DataChangeListener,
            PropertyChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // A new line without a payment number gets
            // the master number and a detail number equal to the row count, so the third row
            // becomes 3.
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                // Rows added with payno already set, as generateDP's row is, keep their own
                // paydno.
                if (getDataSetDetail(PAYD).isNull("payno")) {
                    getDataSetDetail(PAYD).setString("payno", getDataSetMaster().getString("payno"));
                    getDataSetDetail(PAYD).setShort("paydno", (short) getDataSetDetail(PAYD).getRowCount());
                }
                CalcTotalPayd();
            } else if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                CalcTotalPayd();
            }
        }

        /**
         * A paydamt change redoes every payment total; an excrate change only needs the bc total
         * and overpay.
         */
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propName = propertyChangeEvent.getPropertyName();
            if ("paydamt".equalsIgnoreCase(propName)) {
                CalcTotalPayd();
            } else if ("excrate".equalsIgnoreCase(propName)) {
                CalcTotalPaydBC();
            }
        }
    }

    /**
     * An added paid line is numbered but not summed here; the totals follow when a netto or
     * excrate property change arrives or a line is deleted.
     */
    class PaidAdapter implements
            DataChangeListener,
            PropertyChangeListener {

        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
                if (getDataSetDetail(PPAID).isNull("payno")) {
                    getDataSetDetail(PPAID).setString("payno", getMaster().getString("payno"));
                    // ppaidno becomes the row count, so the fourth line gets 4; Save renumbers it
                    // again through BLUtil.renumberDetail.
                    getDataSetDetail(PPAID).setShort("ppaidno", (short) getDataSetDetail(PPAID).getRowCount());
                }
            } else if (dataChangeEvent.getID() == DataChangeEvent.ROW_DELETED) {
                CalcTotalPaid();
            }
        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            if (propertyChangeEvent.getPropertyName().
                    equalsIgnoreCase("netto")) {
                CalcTotalPaid();
            } else if (propertyChangeEvent.getPropertyName().
                    equalsIgnoreCase("excrate")) {
                CalcTotalPaidBC();
            }
        }
    }

    /**
     * With isSave it asks SecMgr for UPD rights on 715002, otherwise for VOI rights, both judged
     * against paydate; no other check is made.
     */
    public boolean Pay_Validate(boolean isSave) {
        if (isSave) {
            if (!SecMgr.getSecMgr().getAuth("715002", "UPD", getDataSetMaster().getDate("paydate"))) {
                return false;
            }
        } else {
            if (!SecMgr.getSecMgr().getAuth("715002", "VOI", getDataSetMaster().getDate("paydate"))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Vendor ids are compared ignoring case; a matching vendor still fails when iscontra is true,
     * with its own message.
     */
    public void validateFCN(String vendorID, boolean iscontra) throws Exception {
        if (!getDataSetMaster().getString("bpid").equalsIgnoreCase(vendorID)) {
            throw new Exception(getResourcesBL("validatefcn.vendornotsame"));
        }
        if (iscontra){
            throw new Exception(getResourcesBL("validatefcn.fcncontra"));
        }
    }
    
    /**
     * Refuses a payment whose default detail, the one NewDP fills, has no rows.
     */
    public void validateData() throws Exception {
        if (getDataSetDetail().getRowCount() <= 0){
            throw new Exception(getResourcesBL("validatedata.notransaction"));
        }
    }

    /**
     * Runs from both constructors. Data-change listeners go on the detail datasets, and property
     * listeners go on the table objects, which fire them from their own change handlers the way
     * PayD does.
     */
    private void initPay() {
        setMaster(pay);

        addDetail(ppaid);
        addDetail(payd);
        setspNew(new spPay_New());
        setspVoid(new spPay_Void());
        setspLog(new spLogTrans_New());

        setRefType("PAY");

        setCrtBy(SecMgr.getSecMgr().getUserID());
        getDataSetDetail(PPAID).addDataChangeListener(paidAdapter);
        getDataSetDetail(PAYD).addDataChangeListener(payDAdapter);

        ppaid.addPropertyChangeListener("netto", paidAdapter);
        ppaid.addPropertyChangeListener("ppaidamt", paidAdapter);
        ppaid.addPropertyChangeListener("excrate", paidAdapter);
        payd.addPropertyChangeListener("paydamt", payDAdapter);
        payd.addPropertyChangeListener("excrate", payDAdapter);
        pay.addPropertyChangeListener("bpid", payAdapter);
        pay.addPropertyChangeListener("crcid", payAdapter);
        pay.addPropertyChangeListener("excrate", payAdapter);
        pay.addPropertyChangeListener("fisrate", payAdapter);
    }

    /**
     * Each resource getter passes getClass(), so keys resolve for PayTrans in the UI, BL and Lib
     * message groups.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }


    /**
     * Copies the company details into the master's print columns; a master without those columns
     * keeps its values.
     */
    public void initPrint() {
        DataSet dsMaster = getDataSetMaster();
        DataSet drcmp = Cmp.getInstance().getDataSet();
        // Each pair is a master column and the company column it is copied from.
        String[][] cols = {{"cmpname", "cmpname"}, {"cmpownername", "ownername"},
            {"cmpaddr", "cmpaddr"}, {"cmpphone", "phone"}, {"cmptaxregno", "taxregno"},
            {"cmpvatregno", "vatregno"}, {"formserno", "formserno"}};
        for (String[] col : cols) {
            if (dsMaster.hasColumn(col[0]) != null) {
                dsMaster.setString(col[0], drcmp.getString(col[1]));
            }
        }
        if (dsMaster.hasColumn("cmpcity") != null) {
            // The company row stores a cityid, which City turns into the printed name.
            dsMaster.setString("cmpcity", City.getInstance().getCityName(drcmp.getString("cityid")));
        }
        if (dsMaster.hasColumn("cmpvatregdate") != null) {
            dsMaster.setDate("cmpvatregdate", drcmp.getDate("vatregdate"));
        }
    }

    /**
     * A document picked for this payment must belong to the payment's vendor.
     */
    public void validate(String vendorID) throws Exception {
        // The ids are compared ignoring case.
        if (!getDataSetMaster().getString("bpid").equalsIgnoreCase(vendorID)) {
            throw new Exception(getResourcesBL("validatefcn.vendornotsame"));
        }
    }

    /**
     * Fills this payment as the deposit paid for a document: one DP paid line and one payment
     * line, both for the amount in amtColumn of the dp row.
     */
    public void generateDP(DataSet trans, String refno, String reftype, String amtColumn) {
        NewDP();
        DataSet dsMaster = getDataSetMaster();
        DataSet dsPaid = getDataSetDetail(PPAID);
        // payno comes from dppaidno when that is filled; otherwise it stays AUTO from New.
        if (!trans.isNull("dppaidno") && trans.getString("dppaidno").length() > 0) {
            dsMaster.setString("payno", trans.getString("dppaidno"));
        }
        dsMaster.setString("bpid", trans.getString("bpid"));
        dsMaster.setDate("paydate", trans.getDate("dpdate"));
        dsMaster.setString("reftype", reftype);
        dsMaster.setString("refno", refno);
        if (!trans.isNull("branchid") && trans.getString("branchid").length() > 0) {
            dsMaster.setString("branchid", trans.getString("branchid"));
        }
        dsMaster.setString("crcid", trans.getString("crcid"));
        dsMaster.setBigDecimal("excrate", trans.getBigDecimal("excrate"));
        dsMaster.setBigDecimal("fisrate", trans.getBigDecimal("fisrate"));
        dsMaster.setBoolean("isautogen", true);

        // An existing down payment keeps its id; a new one gets it from the database on save.
        if (!trans.isNull("dpid") && trans.getLong("dpid") != 0) {
            dsPaid.setString("refno", Long.toString(trans.getLong("dpid")));
        } else {
            dsPaid.setString("refno", null);
        }
        // NewDP copied currency and rates into the paid line before the master took the source's
        // values, so they are written to the line again here.
        dsPaid.setString("crcid", trans.getString("crcid"));
        dsPaid.setBigDecimal("excrate", trans.getBigDecimal("excrate"));
        dsPaid.setBigDecimal("fisrate", trans.getBigDecimal("fisrate"));
        dsPaid.setBigDecimal("ppaidamt", trans.getBigDecimal(amtColumn));

        DataSet dsPayD = getDataSetDetail(PAYD);
        // On a fresh payment paydno is 1; because payno is set, PayDAdapter keeps this number
        // rather than using the row count.
        DataRow dataRow = new DataRow(dsPayD);
        dataRow.setString("payno", dsMaster.getString("payno"));
        dataRow.setShort("paydno", (short) (dsPayD.getRowCount() + 1));
        dataRow.setString("crcid", trans.getString("paidcrcid"));
        // If the paid currency matches the master's, the line takes the master rates; otherwise it
        // takes paidexcrate and paidfisrate from the source row.
        if (dsMaster.getString("crcid").equalsIgnoreCase(trans.getString("paidcrcid"))) {
            dataRow.setBigDecimal("excrate", dsMaster.getBigDecimal("excrate"));
            dataRow.setBigDecimal("fisrate", dsMaster.getBigDecimal("fisrate"));
        } else {
            dataRow.setBigDecimal("excrate", trans.getBigDecimal("paidexcrate"));
            dataRow.setBigDecimal("fisrate", trans.getBigDecimal("paidfisrate"));
        }
        // Each pair is a source column and a payment-line column; a null or empty source leaves
        // the line's column unset.
        String[][] cols = {{"refno", "refno"}, {"note", "paydnote"}, {"cashid", "cashid"},
            {"cbgid", "cbgid"}, {"mtd", "paydmtd"}};
        for (String[] col : cols) {
            if (!trans.isNull(col[0]) && trans.getString(col[0]).length() > 0) {
                dataRow.setString(col[1], trans.getString(col[0]));
            }
        }
        dataRow.setBigDecimal("paydamt", trans.getBigDecimal(amtColumn));
        dsPayD.addRow(dataRow);
        // Recomputes both sides once both lines are in place; 500 on each side with no discount
        // gives overpay 500 - (500 - 0) = 0.
        CalcTotalPaid();
        CalcTotalPayd();
    }

    /**
     * Adds one paid line per open down payment, as a negative amount of its balance; branchid is
     * written only where the paid line carries that column.
     */
    public void addDefaultDP(DP dp, String branchid) {
        // Walks the DP rows by index and leaves that dataset's cursor on its last row.
        DataSet dsDP = dp.getDataSet();
        DataSet ds = getDataSetDetail(PPAID);
        for (int i = 0; i < dsDP.rowCount(); i++) {
            dsDP.goToRow(i);
            ds.insertRow(false);
            ds.setString("reftype", "DP");
            ds.setString("refno", "" + dsDP.getLong("dpid"));
            // The balance is negated, so a balance of 200 becomes a paid line of -200.
            ds.setBigDecimal("ppaidamt", dsDP.getBigDecimal("dpbal").negate());
            ds.setString("crcid", dsDP.getString("crcid"));
            ds.setBigDecimal("excrate", dsDP.getBigDecimal("excrate"));
            ds.setString("ppaidnote", "Uang Muka#" + dsDP.getLong("dpid"));
            if (ds.hasColumn("branchid") != null && branchid != null) {
                ds.setString("branchid", branchid);
            }
        }
        // Leaves the paid cursor on the last line, but only when lines were added.
        if (dsDP.rowCount() > 0) {
            ds.last();
        }
    }

    /**
     * Adds one paid line per purchase return, as a negative amount of its total.
     */
    public void addDefaultPret(PRet pret) {
        // Works like addDefaultDP, but with PRET rows and no branchid.
        DataSet dsPRet = pret.getDataSet();
        DataSet ds = getDataSetDetail(PPAID);
        for (int i = 0; i < dsPRet.rowCount(); i++) {
            dsPRet.goToRow(i);
            ds.insertRow(false);
            ds.setString("reftype", "PRET");
            ds.setString("refno", dsPRet.getString("pretno"));
            // A return total of 75 becomes a paid line of -75.
            ds.setBigDecimal("ppaidamt", dsPRet.getBigDecimal("total").negate());
            ds.setString("crcid", dsPRet.getString("crcid"));
            // Return lines take the master's excrate, not a rate from the return row.
            ds.setBigDecimal("excrate", getDataSetMaster().getBigDecimal("excrate"));
            ds.setString("ppaidnote", "Retur " + dsPRet.getString("pretno"));
        }
        if (dsPRet.rowCount() > 0) {
            ds.last();
        }
    }

    public String getOldBPID() {
        return pay.getOldBPID();
    }

    /**
     * No object id is set on a payment, so a draft is refused here and the form asks for DRAFT
     * authorisation on its own object id. Without an isdraft column the check passes.
     */
    public boolean checkAuthDraft() {
        return !masterFlag("isdraft");
    }

    /**
     * True when the stored payment settles accounts (a paid line of type ACC), the kind the
     * account payment form makes.
     */
    public static boolean isPaymentAcc(String payno) {
        // Counts the ACC paid lines for payno with a parameterised query; the dataset is opened
        // for each call and closed in finally.
        ParameterRow param = new ParameterRow();
        param.addColumn("payno", Variant.STRING);
        param.setString("payno", payno);
        QueryDataSet qds = new QueryDataSet();
        qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(),
                "select count(*) as cnt from ppaid where payno=? and reftype='ACC'", param, true));
        qds.open();
        try {
            // The result is true only when the count row exists and cnt is above zero.
            return qds.getRowCount() > 0 && qds.getBigDecimal("cnt").signum() > 0;
        } finally {
            qds.close();
        }
    }

    /**
     * True only when the master row is flagged; a master table without the column is never
     * memorized.
     */
    private boolean masterFlag(String column) {
        return getDataSetMaster().hasColumn(column) != null
                && getDataSetMaster().getBoolean(column);
    }

    /**
     * Refuses a second memorize, then has SPMemorizedUtil flag the stored pay row. The flag and
     * note are copied into the master only after that call succeeds.
     */
    @Override
    public void memorized(String memorizedNote) throws MemorizedException {
        if (isMemorized()) {
            throw new MemorizedException(getResourcesBL("ex.already.memorized"));
        }
        try {
            spMemorizedUtil.execute("pay", "payno", getDataSetMaster().getString("payno"),
                    true, memorizedNote);
            getDataSetMaster().setBoolean("ismemorized", true);
            getDataSetMaster().setString("memorizednote", memorizedNote);
        } catch (Exception ex) {
            throw new MemorizedException(getResourcesBL("ex.memorized.failed"), ex);
        }
    }

    /**
     * Mirrors memorized: the stored row is cleared first, then the master flag is cleared and the
     * note set to empty.
     */
    @Override
    public void unmemorized() throws MemorizedException {
        if (!isMemorized()) {
            throw new MemorizedException(getResourcesBL("ex.not.memorized"));
        }
        try {
            spMemorizedUtil.execute("pay", "payno", getDataSetMaster().getString("payno"),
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
        return getDataSetMaster().hasColumn("ismemorized") != null
                && !masterFlag("isautogen") && !masterFlag("isdraft");
    }

    @Override
    public void importMemorized(ArrayList<String> memorizedRefs) throws MemorizedException {
        // A null list imports nothing; otherwise each reference appends its lines in turn.
        if (memorizedRefs != null) {
            for (String memorizedRef : memorizedRefs) {
                importMemorized(memorizedRef);
                // A deposit keeps its single line, so only the first reference is used.
                if ("DP".equals(getDataSetMaster().getString("paytype"))) {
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
        if (memorizedRef == null) {
            return;
        }
        try {
            // Loads the memorized payment into separate table objects, so this document's tables
            // are untouched until the copy starts.
            Pay localPay = new Pay();
            PPaid localPPaid = new PPaid();
            PayD localPayD = new PayD();
            localPay.LoadID(memorizedRef);
            localPPaid.LoadID(memorizedRef);
            localPayD.LoadID(memorizedRef);
            // Currencies must match exactly, since amounts are copied without conversion.
            if (!localPay.getString("crcid").equals(getDataSetMaster().getString("crcid"))) {
                throw new MemorizedException("Mata uang tidak sama !");
            }
            String payno = getDataSetMaster().getString("payno");
            // Events are off while copying, so the adapters neither number nor total row by row;
            // the finally block recomputes both totals once.
            setBypass(true);
            enableDataSetEvents(false);
            try {
                // A deposit keeps its single paid line and takes only the amount.
                if ("DP".equals(getDataSetMaster().getString("paytype"))) {
                    getDataSetDetail(PPAID).setBigDecimal("ppaidamt", localPPaid.getBigDecimal("ppaidamt"));
                } else {
                    // MemorizedCopy appends the rows under this document's payno, numbering them
                    // by ppaidno.
                    MemorizedCopy.appendRows(localPPaid.getDataSet(), getDataSetDetail(PPAID), "payno", payno, "ppaidno");
                }
                MemorizedCopy.appendRows(localPayD.getDataSet(), getDataSetDetail(PAYD), "payno", payno, "paydno");
            } finally {
                CalcTotalPaid();
                CalcTotalPayd();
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

    /**
     * Uses the same conditions as isMemorizedEnabled, with isrecurring as the required column.
     */
    @Override
    public boolean isRecurringEnabled() {
        return getDataSetMaster().hasColumn("isrecurring") != null
                && !masterFlag("isdraft") && !masterFlag("isautogen");
    }

    @Override
    public java.sql.Date getReferenceDate() {
        return getDataSetMaster().getDate("paydate");
    }

    /**
     * Reports totpayamt, the sum of the payment lines, not the paid lines.
     */
    @Override
    public BigDecimal getReferenceTotal() {
        return getDataSetMaster().getBigDecimal("totpayamt");
    }

    @Override
    public String getReferenceDesc() {
        return getDataSetMaster().getString("paynote");
    }

    @Override
    public String getReferenceType() {
        return "PAY";
    }

    @Override
    public String getReferenceNumber() {
        return getDataSetMaster().getString("payno");
    }

    /**
     * Returns null when the master has no recurno column.
     */
    @Override
    public String getRecurringNumber() {
        return getDataSetMaster().hasColumn("recurno") == null
                ? null : getDataSetMaster().getString("recurno");
    }
}
