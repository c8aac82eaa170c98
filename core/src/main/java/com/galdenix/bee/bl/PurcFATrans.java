/*
 * Manages a fixed-asset purchase document: one master purchase row with asset detail rows, run
 * through the BTrans framework with stored procedures for new, void and log. Property-change and
 * data-change listeners on the master and detail tables send each edit to the matching
 * recalculation of subtotals, discounts, taxes and totals, and each new asset id to a duplicate
 * check. New and LoadID set the shared state isNew, initial_purcno and listFaID_Old. The duplicate
 * check reads that state to leave out the document's own rows, and Save reads it to void asset
 * records whose ids were removed from a loaded document.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.bl.procedure.spLogTrans_New;
import com.galdenix.bee.bl.procedure.spPurcFA_New;
import com.galdenix.bee.bl.procedure.spPurcFA_Void;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.annotation.PreVoidEvent;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.LoggerFactory;

/**
 * The SaveSetter side passes the saving flag through to purcDFA. The CurrencyRateGetter side reads
 * the exchange and fiscal rates from the master row, and purcDFA uses them through
 * setRateGetter(this).
 */
public class PurcFATrans extends BTrans implements SaveSetter, CurrencyRateGetter {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(PurcFATrans.class);
    /**
     * Created through BTableProvider and registered as the transaction master in the constructor.
     * Both adapters listen to it or to purcDFA.
     */
    private final Purc purc = (Purc) BTableProvider.createTable(Purc.class); // master
    private final PurcDFA purcDFA = (PurcDFA) BTableProvider.createTable(PurcDFA.class); // Detail
    private final FA fa = (FA) BTableProvider.createTable(FA.class);
    /**
     * Holds the payment rows whose RefType is PURC and whose RefNo is the loaded document number,
     * filled by LoadID.
     */
    private final PPaid pPaid = (PPaid) BTableProvider.createTable(PPaid.class);
    private final PurcDFAAdapter purcdFAAdapter = new PurcDFAAdapter();
    private final PurcAdapter purcAdapter = new PurcAdapter();
    /**
     * Both rounding scales are read from Reg once, when the object is built. A registry change
     * later does not reach an existing instance.
     */
    private final int ROUND = Reg.getInstance().getValueInt("ROUND");
    private final int ROUND_TAX = Reg.getInstance().getValueInt("ROUND_TAX");
    /**
     * Vendor row returned by BPList for the current vendorid, refreshed on every vendor change.
     * When it is null, vendorID_Changed leaves the master fields as they are.
     */
    private DataRow setBPID_changed = null;
    /**
     * When true, a vendor change forces istaxed on and keeps taxinc, instead of copying the
     * vendor's tax flags. New copies it into _xt, so setAlwaysTaxed must run before New to take
     * effect there.
     */
    private boolean alwaysTaxed;
    private final DPList dpList = new DPList(DPList.DP_MODE.PO_DP);
    /**
     * Query data set reused by checkVersioning, which closes it and sets a new query on each call.
     */
    private final QueryDataSet qds = new QueryDataSet();
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Document number as it was when loaded, or "AUTO" for a new document. validate_Insert uses it
     * to leave out this document's own stored rows.
     */
    private String initial_purcno;
    private boolean isNew = false;
    /**
     * Null after New. After LoadID it lists the asset ids on the detail rows, and Save compares it
     * with the saved rows.
     */
    private List<String> listFaID_Old;

    /**
     * Registers purc as master and purcDFA as detail, sets the stored procedures, the PURC
     * reference type and the current user as creator. initAdapter runs last because it attaches to
     * getDataSetDetail() after purcDFA has been added.
     */
    public PurcFATrans() {
        super(BDM.getDefault(), "PURCFA", "purcdate", "branchid", "purcno", "PurcFA");
        setMaster(purc);
        addDetail(purcDFA);
        setspNew(new spPurcFA_New());
        setspVoid(new spPurcFA_Void());
        setspLog(new spLogTrans_New());
        setRefType("PURC");
        setCrtBy(BAuthMgr.getDefault().getUserID());
        initAdapter();
    }

    /**
     * Sends a detail row add or delete to PurcDFAAdapter.dataChanged and each named property event
     * to the adapters' propertyChange. The master registers "resetTax" while PurcAdapter tests
     * "resettax"; this matches only because the adapter compares with equalsIgnoreCase.
     */
    private void initAdapter() {
        purcDFA.setRateGetter(this);
        getDataSetDetail().addDataChangeListener(purcdFAAdapter);
        purcDFA.addPropertyChangeListener("faid", purcdFAAdapter);
        purcDFA.addPropertyChangeListener("listprice", purcdFAAdapter);
        purcDFA.addPropertyChangeListener("discexp", purcdFAAdapter);
        purcDFA.addPropertyChangeListener("subtotal", purcdFAAdapter);
        purcDFA.addPropertyChangeListener("taxamt", purcdFAAdapter);
        purcDFA.addPropertyChangeListener("resetmaster", purcdFAAdapter);
        purcDFA.addPropertyChangeListener("basesubtotal", purcdFAAdapter);
        purcDFA.addPropertyChangeListener("basetotaltaxamt", purcdFAAdapter);
        purcDFA.addPropertyChangeListener("basftotaltaxamt", purcdFAAdapter);
        purcDFA.addPropertyChangeListener("taxid", purcdFAAdapter);
        purc.addPropertyChangeListener("istaxed", purcAdapter);
        purc.addPropertyChangeListener("taxinc", purcAdapter);
        purc.addPropertyChangeListener("resetTax", purcAdapter);
        purc.addPropertyChangeListener("vendorid", purcAdapter);
        purc.addPropertyChangeListener("discexp", purcAdapter);
        purc.addPropertyChangeListener("freight", purcAdapter);
        purc.addPropertyChangeListener("cashid", purcAdapter);
        purc.addPropertyChangeListener("crcid", purcAdapter);
        purc.addPropertyChangeListener("excrate", purcAdapter);
        purc.addPropertyChangeListener("fisrate", purcAdapter);
    }

    /**
     * Returns the payment rows that LoadID loaded for this document.
     */
    public DataSet getDataSetPPaid() {
        if (pPaid != null) {
            return pPaid.getDataSet();
        } else {
            return null;
        }
    }

    /**
     * Copies the company identity fields from the Cmp singleton onto the master row, with the city
     * id turned into a name through City, then calls summarizedDPP.
     */
    public void initDataCompany() {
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

        summarizedDPP();
    }

    /**
     * Checks run in a fixed order and the first failure throws an Exception with a localized
     * message. Data set events are off for the whole check, so removing rows and moving the cursor
     * do not reach the listeners. The finally block turns events back on and goes back to the
     * starting row.
     */
    public void validate() throws Exception {
        int bookmark = getDataSetDetail().getRow();
        setBypass(false);
        enableDataSetEvents(false);
        try {
            getDataSetDetail().last();
            // A trailing detail row with no asset id, such as an entry grid's spare row, is
            // removed before the checks.
            if (getDataSetDetail().isNull("faid") || getDataSetDetail().getString("faid").length() == 0) {
                getDataSetDetail().emptyRow();
            }

            if (getDataSetMaster().isNull("vendorid") || getDataSetMaster().getString("vendorid").length() == 0) {
                throw new Exception(getResourcesBL("ex.vendorid"));
            }
            if (getDataSetMaster().isNull("crcid") || getDataSetMaster().getString("crcid").length() == 0) {
                throw new Exception(getResourcesBL("ex.crcid"));
            }
            if (getDataSetMaster().isNull("termtype") || getDataSetMaster().getString("termtype").length() == 0) {
                throw new Exception(getResourcesBL("ex.termtype"));
            }
            // A term type of "C" needs a cash id; any other non-empty term type passes this check.
            if (getDataSetMaster().getString("termtype").equalsIgnoreCase("C")
                    && getDataSetMaster().getString("cashid").length() == 0) {
                throw new Exception(getResourcesBL("ex.termtypeiscash"));
            }

            // Both rates must be non-zero. A zero in either one rejects the document.
            if (getDataSetMaster().getBigDecimal("fisrate").compareTo(BigDecimal.ZERO) == 0
                    || getDataSetMaster().getBigDecimal("excrate").compareTo(BigDecimal.ZERO) == 0) {
                throw new Exception(getResourcesBL("ex.excrateandfisratezero"));
            }

            // Counted after the trailing blank row is removed, so a document whose only row was
            // blank fails here.
            if (getDataSetDetail().getRowCount() <= 0) {
                throw new Exception(getResourcesBL("ex.notransaction"));
            }

            // When BL_ITEMCHECK is set, blank rows anywhere are removed. After a removal, i--
            // makes the loop look again at the same index, which now holds the next row. For rows
            // [A, blank, C], the blank at index 1 goes and C is checked at index 1. The row count
            // is read again on each pass.
            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
                for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
                    getDataSetDetail().goToRow(i);
                    if (getDataSetDetail().isNull("faid") || getDataSetDetail().getString("faid").length() == 0) {
                        getDataSetDetail().emptyRow();
                        i--;
                    } else {
                        String faid = getDataSetDetail().getString("faid");
                        // A quantity of zero or less stops validation. The message gives the asset
                        // id and the 1-based position, so a bad third row reports 3.
                        if (getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
                            throw new Exception(String.format(getResourcesBL("ex.qtyiszerominus"),
                                    faid, (i + 1)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Saves the document, then for a loaded document voids the asset records whose ids are gone
     * from the detail. Any failure is wrapped by PKExceptionFactory with the ex.pk message. The
     * finally block reloads the FAList cache only when something was voided, and always clears the
     * saving flag.
     */
    @Override
    public void Save() throws Exception {
        boolean voidFA = false;
        try {
            // Detail line numbers are renumbered before saving, because dataChanged gives each new
            // row its position plus one and deletions leave gaps.
            BLUtil.renumberDetail(this, "purcdfano");
            // The flag is kept on purcDFA, so isSaving reads it back from there as well.
            setSaving(true);
            super.Save();
            // Only runs for a document opened with LoadID. After New, isNew is true and
            // listFaID_Old is null, so nothing is voided.
            if (isNew == false && listFaID_Old != null) {
                FATrans faTrans = new FATrans();
                int bookmark = getDataSetDetail(0).getRow();
                // Lookup row holding only the faid column, reused for each locate.
                DataRow lookupRow = new DataRow(getDataSetDetail(0), "faid");
                for (int i = 0; i < listFaID_Old.size(); i++) {
                    String faid = listFaID_Old.get(i);
                    lookupRow.setString("faid", faid);
                    // For example, loaded with F1, F2 and F3 and saved with F1 and F3: F2 is not
                    // found, so FATrans loads and voids it. This runs after super.Save has
                    // returned.
                    if (!getDataSetDetail(0).locate(lookupRow, Locate.FIRST)) {
                        faTrans.LoadID(faid);
                        faTrans.Void();
                        voidFA = true;
                    }
                }
                getDataSetDetail(0).goToRow(bookmark);
            }
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex,
                    getResourcesBL("ex.pk"));
        } finally {
            if (voidFA) {
                FAList.getInstance().Load();
            }

            setSaving(false);
        }
    }

    /**
     * Clears listFaID_Old and sets isNew, so Save voids nothing and validate_Insert checks against
     * every stored purchase.
     */
    @Override
    public void New() {
        super.New();
        initDefaultValues();
        listFaID_Old = null;
        isNew = true;
    }

    /**
     * After the base load, passes the vendor and tax flags to purcDFA so its per-row tax work
     * matches the loaded master. Payments are then loaded with the quoted id. A failure while
     * loading dpList is only logged, so the document still opens.
     */
    @Override
    public void LoadID(String id) throws Exception {
        super.LoadID(id);
        DataSet dsMaster = getDataSetMaster();
        purcDFA.setBPID(dsMaster.getString("vendorid"));
        purcDFA.setTaxed(dsMaster.getBoolean("istaxed"));
        purcDFA.setTaxInc(dsMaster.getBoolean("taxinc"));
        pPaid.Load(String.format("RefType='PURC' AND RefNo=%s", BHelp.QuoteSingle(id)), "RefType,RefNo");
        try {
            dpList.loadID("PURC", id);
        } catch (Exception ex) {
            logger.error(getResourcesBL("ex.loaddp"), ex);
        }

        // Takes a snapshot of the asset ids now on the detail rows, which Save uses later, and
        // returns to the starting row.
        listFaID_Old = new ArrayList<String>();
        int bookmark = getDataSetDetail(0).getRow();
        for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
            getDataSetDetail(0).goToRow(i);
            listFaID_Old.add(getDataSetDetail(0).getString("faid"));
        }
        getDataSetDetail(0).goToRow(bookmark);
        // Remembers the stored number so validate_Insert can leave out this document's own rows
        // while it is being edited.
        initial_purcno = dsMaster.getString("purcno");
        isNew = false;
    }

    /**
     * Fills a fresh master row: "AUTO" number, current date and time, current user as creator and
     * updater, defaults for vendor, accounts, currency and period from the registry singletons,
     * and purchase type "FA".
     */
    public void initDefaultValues() {
        getDataSetMaster().setString("purcno", "AUTO");
        getDataSetMaster().setDate("purcdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        getDataSetMaster().setString("empid", null);
        getDataSetMaster().setString("vendorid", Reg.getInstance().getValueString("VENDOR_DEFAULT"));
        getDataSetMaster().setString("accfreight", Defa.getInstance().getValue("PURCFREIGHT"));
        getDataSetMaster().setString("accpdisc", Defa.getInstance().getValue("PURCDISC"));
        getDataSetMaster().setString("crcid", Crc.getInstance().getCrcID_Default());
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        getDataSetMaster().setBoolean("_xt", alwaysTaxed);
        getDataSetMaster().setString("purctype", "FA");
        initial_purcno = "AUTO";
    }

    public boolean isAlwaysTaxed() {
        return alwaysTaxed;
    }

    public void setAlwaysTaxed(boolean isAlwaysTaxed) {
        this.alwaysTaxed = isAlwaysTaxed;
    }

    /**
     * Full recalculation that starts by resetting all taxes.
     */
    protected void totalCalc() {
        totalCalc(true);
    }

    /**
     * Steps: an optional first tax reset, detail subtotals, master discount, detail second
     * discount, another resetAllTax(false), and then the totals. The second reset always runs, so
     * the flag only controls the first one. Callers pass false after they have already called
     * resetAllTax(true) themselves.
     */
    protected void totalCalc(boolean startWithResetAllTax) {
        if (startWithResetAllTax) {
            purcDFA.resetAllTax(false);
        }
        super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
        super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        purcDFA.resetAllTax(false);
        super.totalCalc(4, BLUtil.MC_FOUR, ROUND, ROUND_TAX);
    }

    private void CalcDisc2amt() {
        getDataSetDetail(0).enableDataSetEvents(false);
        int bookmark = getDataSetDetail(0).getRow();

        if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
            for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
                getDataSetDetail(0).goToRow(i);
                if (getDataSetDetail(0).getBigDecimal("subtotal").compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal disctemp = getDataSetMaster().getBigDecimal("discamt")
                            .multiply(getDataSetDetail(0).getBigDecimal("subtotal")
                            .divide(getDataSetMaster().getBigDecimal("subtotal"), 5, BigDecimal.ROUND_HALF_UP));
                    BigDecimal disc2amt = disctemp.divide(getDataSetDetail(0).getBigDecimal("qty"), new MathContext(100));
                    getDataSetDetail(0).setBigDecimal("disc2amt", disc2amt);
                } else {
                    getDataSetDetail(0).setBigDecimal("disc2amt", BigDecimal.ZERO);
                }
            }
        } else {
            for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
                getDataSetDetail(0).goToRow(i);
                getDataSetDetail(0).setBigDecimal("disc2amt", BigDecimal.ZERO);
            }
        }
        getDataSetDetail(0).enableDataSetEvents(true);
        getDataSetDetail(0).goToRow(bookmark);
    }

    private void CalcDisc() {
        if (this.getMaster().getString("discexp").length() > 0) {
            this.getMaster().setBigDecimal("discamt",
                    BHelp.EvalDiscExp(
                    this.getMaster().getBigDecimal("subtotal"),
                    this.getMaster().getString("discexp")).setScale(ROUND, BigDecimal.ROUND_HALF_UP));
        } else {
            this.getMaster().setBigDecimal("discamt", BigDecimal.ZERO);
        }
    }

    /**
     * Rebuilds the master totals from the detail rows: subtotal is the sum of row subtotals, tax
     * is the sum of qty times taxamt, and total is the sum of subtotaltax minus the discexp
     * discount plus freight. The writes are in finally, so the master gets values even if the loop
     * fails. The discount is evaluated on the unrounded subtotal sum and stays zero when discexp
     * is empty.
     */
    protected void CalcTotal() {
        String taxexp = null;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totaltax = BigDecimal.ZERO;
        BigDecimal totaltaxothers = BigDecimal.ZERO;
        BigDecimal tax = BigDecimal.ZERO;
        BigDecimal discamt = BigDecimal.ZERO;
        int bookmark = getDataSetDetail(0).getRow();

        getDataSetDetail(0).enableDataSetEvents(false);
        try {
            for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
                getDataSetDetail(0).goToRow(i);
                total = total.add(getDataSetDetail(0).getBigDecimal("subtotal"));
                totaltax = totaltax.add(getDataSetDetail(0).getBigDecimal("subtotaltax"));
                tax = tax.add(getDataSetDetail(0).getBigDecimal("qty").multiply(
                        getDataSetDetail(0).getBigDecimal("taxamt")));
            }
            if (this.getMaster().getString("discexp").length() > 0) {
                discamt = BHelp.EvalDiscExp(total, this.getMaster().getString("discexp"));
            }
            totaltaxothers = totaltax.subtract(discamt).add(getDataSetMaster().getBigDecimal("freight"));
        } finally {
            getDataSetMaster().setBigDecimal("subtotal", total.setScale(ROUND, BigDecimal.ROUND_HALF_UP));
            getDataSetMaster().setBigDecimal("discamt", discamt.setScale(ROUND, BigDecimal.ROUND_HALF_UP));
            getDataSetMaster().setBigDecimal("total", totaltaxothers.setScale(ROUND, BigDecimal.ROUND_HALF_UP));
            // When the total already fits ROUND decimals, taxamt is the rounded tax sum, or zero
            // if untaxed. Otherwise the leftover goes to taxamt, or to others when untaxed.
            // Example with ROUND 2: subtotals 100.00, subtotaltax 110.005, no discount or freight.
            // The total becomes 110.01 and the leftover is 110.01 - 100.00 - 0 + 0 = 10.01.
            if (totaltaxothers.compareTo(totaltaxothers.setScale(ROUND, BigDecimal.ROUND_HALF_UP)) == 0) {
                if (getDataSetMaster().getBoolean("istaxed")) {
                    getDataSetMaster().setBigDecimal("taxamt",
                            tax.setScale(ROUND, BigDecimal.ROUND_HALF_UP));
                } else {
                    getDataSetMaster().setBigDecimal("taxamt", BigDecimal.ZERO);
                }
            } else {
                BigDecimal tampung = (getDataSetMaster().getBigDecimal("total").subtract(
                        getDataSetMaster().getBigDecimal("subtotal"))).subtract(
                        getDataSetMaster().getBigDecimal("freight")).add(
                        getDataSetMaster().getBigDecimal("discamt")).setScale(ROUND, BigDecimal.ROUND_HALF_UP);
                if (getDataSetMaster().getBoolean("istaxed")) {
                    getDataSetMaster().setBigDecimal("taxamt", tampung);
                } else {
                    getDataSetMaster().setBigDecimal("others", tampung);
                    getDataSetMaster().setBigDecimal("taxamt", BigDecimal.ZERO);
                }
            }
            getDataSetDetail(0).enableDataSetEvents(true);
            getDataSetDetail(0).goToRow(bookmark);
        }
    }

    /**
     * Applies the vendor's defaults from BPList: currency from BPAccList, tax id and payables
     * account when present, tax flags unless alwaysTaxed is set, term type, and discount and
     * late-charge terms. It then calls purc.Crc_Changed and passes the vendor and tax flags to
     * purcDFA.
     */
    private void vendorID_Changed() {
        setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("vendorid"));
        if (setBPID_changed != null) {
            getMaster().setString("crcid", BPAccList.getInstance().getCrcID(getMaster().getString("vendorid")));
            if (!setBPID_changed.isNull("PurcTaxID")) {
                getDataSetMaster().setString("taxid", setBPID_changed.getString("PurcTaxID"));
            }
            if (!setBPID_changed.isNull("accap")) {
                getDataSetMaster().setString("accap", setBPID_changed.getString("accap"));
            }
            if (!alwaysTaxed) {
                getDataSetMaster().setBoolean("istaxed", setBPID_changed.getBoolean("PurcIsTaxed"));
                getDataSetMaster().setBoolean("taxinc", setBPID_changed.getBoolean("PurcTaxInc"));
            } else {
                getDataSetMaster().setBoolean("istaxed", true);
            }
            getMaster().setString("termtype", setBPID_changed.getString("PurcTermType"));
            // Term type "R" takes the vendor's due days and clears cashid. Any other term type
            // sets due days to zero.
            if (getMaster().getString("termtype").equalsIgnoreCase("R")) {
                getMaster().setShort("duedays", setBPID_changed.getShort("APDueDays"));
                getMaster().setString("cashid", null);
            } else {
                getMaster().setShort("duedays", (short) 0);
            }
            getMaster().setShort("discdays", setBPID_changed.getShort("APDiscDays"));
            getMaster().setString("earlydisc", setBPID_changed.getString("APEarlyDisc"));
            getMaster().setString("latecharge", setBPID_changed.getString("APLateCharge"));

            purc.Crc_Changed();

            purcDFA.setBPID(getDataSetMaster().getString("vendorid"));
            purcDFA.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            purcDFA.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        }
    }

    @Override
    public void setSaving(boolean saving) {
        purcDFA.setSaving(saving);
    }

    @Override
    public boolean isSaving() {
        return purcDFA.isSaving();
    }

    @Override
    public BigDecimal getExcRate() {
        return getDataSetMaster().getBigDecimal("excrate");
    }

    @Override
    public BigDecimal getFisRate() {
        return getDataSetMaster().getBigDecimal("fisrate");
    }

    // rejects an asset already recorded on another purchase or as an opening balance
    private void validate_Insert(String faid) {
        if (faid != null && faid.length() > 0) {
            QueryDataSet qds = new QueryDataSet();
            StringBuffer sql = new StringBuffer();
            if (isNew) {
                sql.append("(SELECT 'PURC', purcno FROM purcdfa WHERE faid = ").
                        append(BHelp.QuoteSingle(faid)).append(") ").
                        append("UNION ALL  ").
                        append("(SELECT 'BEG', jnlno FROM jnl ").
                        append("WHERE jnltype='BEG' AND reftype='FA' AND refno = ").
                        append(BHelp.QuoteSingle(faid)).append(")");
            } else {
                sql.append("(SELECT 'PURC', purcno FROM purcdfa WHERE faid = ").
                        append(BHelp.QuoteSingle(faid)).append(" ").
                        append("AND purcno <> ").
                        append(BHelp.QuoteSingle(initial_purcno)).append(") ").
                        append("UNION ALL  ").
                        append("(SELECT 'BEG', jnlno FROM jnl ").
                        append("WHERE jnltype='BEG' AND reftype='FA' AND refno = ").
                        append(BHelp.QuoteSingle(faid)).append(")");
            }
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    sql.toString()));
            qds.open();
            int count = qds.getRowCount();
            qds.close();

            // On a match, the current detail row is removed only when it holds the rejected id.
            // This is the row whose faid change fired the check.
            if (count > 0) {
                if (getDataSetDetail().getRowCount() > 0 && getDataSetDetail().getString("faid").equals(faid)) {
                    getDataSetDetail().deleteRow();
                }
                String exception = String.format(getResourcesBL("ex.inputfa"), faid);
                // With no exception handler on purcDFA, the IllegalArgumentException goes up
                // through propertyChange and totalCalc is skipped. Otherwise the handler reports
                // the error and moves focus to nextfocuscomponent when one is set.
                if (purcDFA.getBDBExceptionHandler() == null) {
                    throw new IllegalArgumentException(exception);
                } else if (purcDFA.getNextfocuscomponent() != null) {
                    BDBExceptionHandler.handleException(getDataSetDetail(),
                            purcDFA.getNextfocuscomponent(),
                            new Exception(exception));
                } else {
                    BDBExceptionHandler.handleException(getDataSetDetail(), null,
                            new Exception(exception));
                }
            }
        }
    }

    /**
     * Listens to the detail data set and to purcDFA property events, and sends each one to the
     * matching master calculation.
     */
    class PurcDFAAdapter implements DataChangeListener, PropertyChangeListener {

        public void postRow(DataChangeEvent event) throws Exception {
        }

        public void dataChanged(DataChangeEvent event) {
            // While purcDFA is in bypass mode, row events are ignored.
            if (purcDFA.isBypass()) {
                return;
            }
            // A ROW_ADDED row without purcno gets the master purcno, a usagedate derived from
            // purcdate through DateDif.getFirstDate, and a 1-based line number. Save renumbers the
            // lines later.
            if (event.getID() == DataChangeEvent.ROW_ADDED
                    && getDataSetDetail().isNull("purcno")) {
                getDataSetDetail().setString("purcno",
                        getDataSetMaster().getString("purcno"));
                getDataSetDetail().setDate("usagedate",
                        new java.sql.Date(
                        DateDif.getFirstDate(
                        new java.util.Date(
                        getDataSetMaster().getDate("purcdate").
                        getTime())).getTime()));
                getDataSetDetail().setShort("purcdfano",
                        (short) (getDataSetDetail().
                        getRow() + 1));
            } else if (event.getID() == DataChangeEvent.ROW_DELETED) {
                CalcTotal();
            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("subtotal".equalsIgnoreCase(propertyName)
                    || "listprice".equalsIgnoreCase(propertyName)
                    || "faid".equalsIgnoreCase(propertyName)
                    || "discexp".equalsIgnoreCase(propertyName)) {
                if ("faid".equalsIgnoreCase(propertyName)) {
                    validate_Insert((String) evt.getNewValue());
                }
                totalCalc();
            } else if ("taxamt".equalsIgnoreCase(propertyName)) {
                calcMasterTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("subtotal".equalsIgnoreCase(propertyName)) {
                calcMasterSubtotal((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseFTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
                calcMasterBaseSubtotal((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("resetmaster".equalsIgnoreCase(propertyName)) {
                recalcMasterData();
            } else if ("taxid".equalsIgnoreCase(propertyName)) {
                recalcMasterTaxTotal();
            }
        }
    }

    /**
     * Listens to the master table and keeps purcDFA's tax state and the totals in line with master
     * edits.
     */
    class PurcAdapter implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("istaxed".equalsIgnoreCase(propertyName)) {
                purcDFA.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(propertyName)) {
                purcDFA.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
                if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
                    purcDFA.resetAllTax(true);
                    calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                    calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                }
            } else if ("resettax".equalsIgnoreCase(propertyName)) {
                purcDFA.resetAllTax(true);
                totalCalc(false);
            } else if ("freight".equalsIgnoreCase(propertyName)) {
                CalcTotal();
            } else if ("vendorid".equalsIgnoreCase(propertyName)) {
                vendorID_Changed();
                purcDFA.resetAllTax(true);
                purcDFA.recalcAllTax();
                totalCalc(false);
            } else if ("cashid".equalsIgnoreCase(propertyName)) {
                if (Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")) != null
                        && Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")).length() > 0) {
                    getMaster().setString(
                            "acccash",
                            Cash.getInstance().getAccNo(getDataSetMaster().getString("cashid")));
                }
            } else if ("discexp".equalsIgnoreCase(propertyName)) {
                calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                purcDFA.recalcAllTax();
            } else if ("crcid".equalsIgnoreCase(propertyName)
                    || "excrate".equalsIgnoreCase(propertyName)
                    || "fisrate".equalsIgnoreCase(propertyName)) {
                totalCalc();
            }
        }
    }

    /**
     * Resource lookups are keyed on the runtime class, so a subclass reads messages under its own
     * class.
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

    public DPList getDPList() {
        return dpList;
    }

    protected Class getSubclass() {
        return this.getClass();
    }

    @PreVoidEvent
    public void checkVersioning() throws Exception {
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                String.format("SELECT version FROM purc WHERE purcno=%s",
                        BHelp.QuoteSingle(getDataSetMaster().getString("purcno")))));
        qds.open();

        Long version = qds.getLong("version");
        if (version.compareTo(getDataSetMaster().getLong("version")) > 0) {
            throw new IllegalArgumentException(LocaleInstance.getInstance().getMessageBL(null,
                    "ex.version"));
        }
    }

    /**
     * Returns true when the master has no isdraft column or the document is not a draft. For a
     * draft, the result is BAuthMgr's answer for the given right code and "DRAFT".
     */
    public boolean checkAuthDraft() {
        boolean status = false;
        if (getDataSetMaster().getColumn("isdraft") == null) {
            status = true;
        } else {
            if (getDataSetMaster().getBoolean("isdraft")) {
                status = BAuthMgr.getDefault().getAuth("189201", "DRAFT");
            } else {
                status = true;
            }
        }

        return status;
    }
}
