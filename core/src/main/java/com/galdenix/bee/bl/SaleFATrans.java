/*
 * Keeps a sale of fixed assets as a master row (sale) with asset detail rows (saleDFA), and keeps
 * the master's discount, tax and total figures in step as either side changes. The constructor
 * wires the master, the detail and the stored procedures for new, void and log. initAdapter then
 * hooks two listeners: SaleAdapter reacts to master fields such as customer, term, tax flags and
 * rates, and SaleDFAAdapter reacts to detail rows and amounts. Both lead into totalCalc or into
 * the base class's master updates. New fills defaults, LoadID also loads payments and the dpList,
 * and Save flags the detail as saving for its duration.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.MathContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Class ini digunakan untuk menyimpan transaksi Penjualan Non Barang
 * 
 */
public class SaleFATrans extends BTrans implements SaveSetter, CurrencyRateGetter {
    private static final Logger logger = LoggerFactory.getLogger(SaleFATrans.class);
    Sale sale = new Sale();
    SaleDFA saleDFA = new SaleDFA();
    FA fa = new FA();
    /**
     * Holds the payment rows of the loaded sale; LoadID fills it and getDataSetSPaid exposes it.
     */
    SPaid sPaid = new SPaid();
    SaleDFAAdapter saleDFAAdapter = new SaleDFAAdapter();
    SaleAdapter saleAdapter = new SaleAdapter();
    /**
     * Read once from the registry when the class loads, and used as the scale to which master
     * amounts are rounded half up here.
     */
    static final int ROUND = Reg.getInstance().getValueInt("ROUND");
    /**
     * Last customer row looked up by CustID_Changed or Term_Changed; both check it for null before
     * reading it.
     */
    DataRow setBPID_changed = null;
    /**
     * When true, choosing a customer forces istaxed and taxinc on, and initDefaultValues copies it
     * into _xt, so it must be set before New to affect that column.
     */
    private boolean alwaysTaxed;
    /**
     * List created in DPList.DP_MODE.SO_DP mode and loaded by LoadID with the sale's id.
     */
    private DPList dpList = new DPList(DPList.DP_MODE.SO_DP);

    /**
     * Targets table SALEFA with key saleno; master and detail are set before initAdapter, which
     * registers on the detail's dataset.
     */
    public SaleFATrans() {
        super(DM.getDM(), "SALEFA", "saleno","SaleFA");
        setMaster(sale);
        this.addDetail(saleDFA);

        setspNew(new spSaleFA_New());
        setspVoid(new spSaleFA_Void());
        setspLog(new spLogTrans_New());
        setRefType("SALE");
        this.setCrtBy(SecMgr.getSecMgr().getUserID());
        initAdapter();
    }

    private void initAdapter() {
        // saleDFA reads the exchange and fiscal rates back from this master through getExcRate and
        // getFisRate.
        saleDFA.setRateGetter(this);
        // Row-level changes on the detail dataset go to SaleDFAAdapter.dataChanged, and the named
        // detail properties go to its propertyChange.
        getDataSetDetail().addDataChangeListener(saleDFAAdapter);
        saleDFA.addPropertyChangeListener("faid", saleDFAAdapter);
        saleDFA.addPropertyChangeListener("listprice", saleDFAAdapter);
        saleDFA.addPropertyChangeListener("discexp", saleDFAAdapter);
        saleDFA.addPropertyChangeListener("subtotal", saleDFAAdapter);
        saleDFA.addPropertyChangeListener("taxamt", saleDFAAdapter);
        saleDFA.addPropertyChangeListener("resetmaster", saleDFAAdapter);
        saleDFA.addPropertyChangeListener("basesubtotal", saleDFAAdapter);
        saleDFA.addPropertyChangeListener("basetotaltaxamt", saleDFAAdapter);
        saleDFA.addPropertyChangeListener("basftotaltaxamt", saleDFAAdapter);
        saleDFA.addPropertyChangeListener("taxid", saleDFAAdapter);

        // Master property changes go to SaleAdapter, which compares names ignoring case, so
        // resetTax reaches its resettax branch.
        sale.addPropertyChangeListener("custid", saleAdapter);
        sale.addPropertyChangeListener("istaxed", saleAdapter);
        sale.addPropertyChangeListener("taxinc", saleAdapter);
        sale.addPropertyChangeListener("resetTax", saleAdapter);
        sale.addPropertyChangeListener("freight", saleAdapter);
        sale.addPropertyChangeListener("discexp", saleAdapter);
        sale.addPropertyChangeListener("crcid", saleAdapter);
        sale.addPropertyChangeListener("excrate", saleAdapter);
        sale.addPropertyChangeListener("fisrate", saleAdapter);
        sale.addPropertyChangeListener("termtype", saleAdapter);
        sale.addPropertyChangeListener("cashid", saleAdapter);
    }

    public void New() {
        // initDefaultValues writes into the master dataset, so it runs after super.New.
        super.New();
        initDefaultValues();
    }

    public void LoadID(String ID) throws Exception {
        // After the base load, the payments whose RefType is SALE and whose RefNo is this id are
        // loaded, ordered by RefType and RefNo.
        super.LoadID(ID);
        // quotes are doubled so the id cannot break out of the SQL literal
        sPaid.Load(String.format("RefType='SALE' AND RefNo='%s'", ID == null ? null : ID.replace("'", "''")),
                "RefType,RefNo");

        // A failure loading dpList is only logged, so LoadID still returns normally with the sale
        // and its payments loaded.
        try {
            dpList.loadID(ID);
        } catch (Exception ex) {
            logger.error(getResourcesBL("ex.loaddp"), ex);
        }
    }

    @Override
    public void Save() throws Exception {
        try {
            // The saving flag lives on saleDFA; finally clears it whether super.Save succeeds or
            // throws.
            setSaving(true);
            super.Save();
        } catch (Exception ex) {
            throw ex;
        } finally {
            setSaving(false);
        }


    }

    public void initDefaultValues() {
        getDataSetMaster().setString("saleno", "AUTO");
        getDataSetMaster().setDate("saledate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("custid", Reg.getInstance().getValueString("CUST_DEFAULT"));

        // Creator and updater are both the current user, stamped with the current time, since the
        // row is new.
        getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setString("updby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());

        getDataSetMaster().setString("empid", null);
        getDataSetMaster().setString("accfreight", Defa.getInstance().getValue("SALEFREIGHT"));
        getDataSetMaster().setString("accsdisc", Defa.getInstance().getValue("SALEDISC"));
        getDataSetMaster().setString("accloss", Defa.getInstance().getValue("LRSALEFA"));
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        getDataSetMaster().setString("crcid", Crc.getInstance().getCrcID_Default());
        // _xt copies alwaysTaxed as it stands at this moment; a later setAlwaysTaxed does not
        // change it.
        getDataSetMaster().setBoolean("_xt", alwaysTaxed);

        getDataSetMaster().setString("saletype", "FA");
    }

    public boolean isAlwaysTaxed() {
        return alwaysTaxed;
    }

    public void setAlwaysTaxed(boolean isAlwaysTaxed) {
        this.alwaysTaxed = isAlwaysTaxed;
    }


    /**
     * Spreads the master discamt over the detail rows by each row's share of the master subtotal,
     * per unit of qty. With discamt 10 and master subtotal 200, a row with subtotal 50 and qty 5
     * gets 10 × 0.25000 / 5 = 0.5. Rows with a zero subtotal get zero, and a zero discamt zeroes
     * every row.
     */
    private void CalcDisc2amt() {
        //dipakai untuk mencari Disc2Amt
        BigDecimal disctemp = BigDecimal.ZERO;
        BigDecimal disc2amt = BigDecimal.ZERO;

        // Detail events are off while the cursor walks the rows, and the original row is restored
        // at the end.
        getDataSetDetail(0).enableDataSetEvents(false);
        int bookmark = getDataSetDetail(0).getRow();

        if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {

            for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
                getDataSetDetail(0).goToRow(i);
                if (getDataSetDetail(0).getBigDecimal("subtotal").compareTo(BigDecimal.ZERO) != 0) {

                    disctemp = getDataSetMaster().getBigDecimal("discamt").
                            multiply(getDataSetDetail(0).getBigDecimal("subtotal").
                            divide(getDataSetMaster().getBigDecimal("subtotal"), 5, BigDecimal.ROUND_HALF_UP));
                    // Divides with 100 significant digits; the row's qty must be nonzero or divide
                    // throws.
                    disc2amt = disctemp.divide(getDataSetDetail(0).getBigDecimal("qty"), new MathContext(100));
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

    /**
     * Evaluates the master discexp against the master subtotal with BHelp.EvalDiscExp and stores
     * the result rounded to ROUND places; an empty expression gives a zero discamt.
     */
    private void CalcDisc() {

        if (getMaster().getString("discexp").length() > 0) {
            getMaster().setBigDecimal("discamt",
                    BHelp.EvalDiscExp(getMaster().getBigDecimal("subtotal"), getMaster().getString("discexp")).setScale(ROUND, BigDecimal.ROUND_HALF_UP));
        } else {
            getMaster().setBigDecimal("discamt", BigDecimal.ZERO);
        }



    }

    /**
     * Sums the detail rows into subtotal, subtotaltax and qty × taxamt, and applies discexp to the
     * subtotal sum. It then writes the master subtotal, discamt and total, where total =
     * subtotaltax sum − discamt + freight, each rounded to ROUND places.
     */
    protected void CalcTotal() {
        String taxexp = null;

        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totaltax = BigDecimal.ZERO;
        BigDecimal totaltaxothers = BigDecimal.ZERO;
        BigDecimal tax = BigDecimal.ZERO;
        BigDecimal discamt = BigDecimal.ZERO;

        int bookmark = getDataSetDetail(0).getRow();
        this.getDataSetDetail(0).enableDataSetEvents(false);
        BigDecimal tampung;

        try {
            for (int i = 0; i < getDataSetDetail(0).getRowCount(); i++) {
                getDataSetDetail(0).goToRow(i);

                total = total.add(getDataSetDetail(0).getBigDecimal("subtotal"));
                totaltax = totaltax.add(getDataSetDetail(0).getBigDecimal("subtotaltax"));
                tax = tax.add(getDataSetDetail(0).getBigDecimal("qty").multiply(getDataSetDetail(0).getBigDecimal("taxamt")));
            }

            totaltaxothers = totaltaxothers.setScale(0, BigDecimal.ROUND_HALF_UP);


            if (getMaster().getString("discexp").length() > 0) {
                discamt = BHelp.EvalDiscExp(total, getMaster().getString("discexp"));
            }

            // For example, subtotaltax sums of 165, a discamt of 10 and freight of 5 give a total
            // of 160.
            totaltaxothers = totaltax.subtract(discamt).add(getDataSetMaster().getBigDecimal("freight"));

        } finally {
            // The master is written in finally, so if a row read throws, the sums gathered so far
            // are still stored and detail events and the cursor are restored.
            getDataSetMaster().setBigDecimal("subtotal", total.setScale(ROUND, BigDecimal.ROUND_HALF_UP));
            getDataSetMaster().setBigDecimal("discamt", discamt.setScale(ROUND, BigDecimal.ROUND_HALF_UP));
            getDataSetMaster().setBigDecimal("total", totaltaxothers.setScale(ROUND, BigDecimal.ROUND_HALF_UP));

            // If the unrounded total already fits ROUND places, taxamt becomes the qty × taxamt
            // sum, or zero when not taxed. Otherwise, as when ROUND is 2 and the total is 160.005,
            // the gap total − subtotal − freight + discamt, read back from the rounded master,
            // goes to taxamt when taxed or to others when not.
            if (totaltaxothers.compareTo(totaltaxothers.setScale(ROUND, BigDecimal.ROUND_HALF_UP)) == 0) {
                if (getDataSetMaster().getBoolean("istaxed")) {
                    getDataSetMaster().setBigDecimal("taxamt", tax.setScale(ROUND, BigDecimal.ROUND_HALF_UP));
                } else {

                    getDataSetMaster().setBigDecimal("taxamt", BigDecimal.ZERO);
                }
            } else {
                tampung = getDataSetMaster().getBigDecimal("total").subtract(getDataSetMaster().getBigDecimal("subtotal")).subtract(getDataSetMaster().getBigDecimal("freight")).
                        add(getDataSetMaster().getBigDecimal("discamt")).setScale(ROUND, BigDecimal.ROUND_HALF_UP);
                if (getDataSetMaster().getBoolean("istaxed")) {
                    getDataSetMaster().setBigDecimal("taxamt", tampung);
                } else {
                    getDataSetMaster().setBigDecimal("others", tampung);

                    getDataSetMaster().setBigDecimal("taxamt", BigDecimal.ZERO);
                }
            }

            this.getDataSetDetail(0).enableDataSetEvents(true);
            getDataSetDetail(0).goToRow(bookmark);
        }
    }

    /**
     * Looks up the customer's sale settings and, only when a row is found, sets the currency from
     * BPAccList. Sales rep, tax id and receivable account are copied only where the customer has
     * them, so null fields leave the master's values as they are.
     */
    protected void CustID_Changed() {
        setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("custid"));

        if (setBPID_changed != null) {
            getMaster().setString("crcid", BPAccList.getInstance().getCrcID(getMaster().getString("custid")));

            if (!setBPID_changed.isNull("SRepID")) {
                getDataSetMaster().setString("srepid", setBPID_changed.getString("SRepID"));
            }

            if (!setBPID_changed.isNull("SaleTaxID")) {
                getDataSetMaster().setString("taxid", setBPID_changed.getString("SaleTaxID"));
            }

            if (!setBPID_changed.isNull("accar")) {
                getDataSetMaster().setString("accar", setBPID_changed.getString("accar"));
            }

            // alwaysTaxed overrides the customer's own tax flags, forcing both taxed and
            // tax-inclusive.
            if (alwaysTaxed) {
                getDataSetMaster().setBoolean("istaxed", true);
                getDataSetMaster().setBoolean("taxinc", true);
            } else {
                getDataSetMaster().setBoolean("istaxed", setBPID_changed.getBoolean("SaleIsTaxed"));
                getDataSetMaster().setBoolean("taxinc", setBPID_changed.getBoolean("SaleTaxInc"));
            }



            getMaster().setString("termtype", setBPID_changed.getString("SaleTermType"));
            // Term R takes the customer's due days and clears cashid; any other term gets zero due
            // days.
            if (getMaster().getString("termtype").equalsIgnoreCase("R")) {
                getMaster().setShort("duedays", setBPID_changed.getShort("ARDueDays"));
                getMaster().setString("cashid", null);
            } else {
                getMaster().setShort("duedays", (short) 0);
            }
            getMaster().setShort("discdays", setBPID_changed.getShort("ARDiscDays"));
            getMaster().setString("earlydisc", setBPID_changed.getString("AREarlyDisc"));
            getMaster().setString("latecharge", setBPID_changed.getString("arlatecharge"));

            // The detail's tax mode is set from the master flags just written, so row tax follows
            // the new customer.
            saleDFA.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            saleDFA.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
        }

    }

    public void initPrint() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Copies the company data into the master for the printout.
     */
    public void initDataCompany() {
        // Reads the company dataset at its current row; the city name is resolved from its cityid.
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
    }

    /**
     * Checks the sale before Save: customer, currency, term (a cash account for term C), nonzero
     * rates and at least one asset row; with BL_ITEMCHECK every asset row needs a qty above zero.
     * A trailing row without an asset is dropped first.
     */
    public void validate() throws Exception {
        // The cursor row and events are restored in finally, whichever check throws.
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        try {
            // Only the last row is checked for a missing faid; emptyRow drops it, so a sale
            // holding only that row then fails the row count check.
            getDataSetDetail().last();
            if (getDataSetDetail().isNull("faid") || getDataSetDetail().getString("faid").length() == 0) {
                getDataSetDetail().emptyRow();
            }
            if (getDataSetMaster().isNull("custid") || getDataSetMaster().getString("custid").length() == 0) {
                throw new Exception(getResourcesBL("ex.custid"));
            }
            if (getDataSetMaster().isNull("crcid") || getDataSetMaster().getString("crcid").length() == 0) {
                throw new Exception(getResourcesBL("ex.crcid"));
            }
            if (getDataSetMaster().isNull("termtype") || getDataSetMaster().getString("termtype").length() == 0) {
                throw new Exception(getResourcesBL("ex.termtype"));
            }
            // Term C needs a cashid; other terms pass without one.
            if (getDataSetMaster().getString("termtype").equalsIgnoreCase("C")
                    && (getDataSetMaster().isNull("cashid") || getDataSetMaster().getString("cashid").length() == 0)) {
                throw new Exception(getResourcesBL("ex.termtypeiscash"));
            }
            if (getDataSetMaster().getBigDecimal("fisrate").compareTo(BigDecimal.ZERO) == 0
                    || getDataSetMaster().getBigDecimal("excrate").compareTo(BigDecimal.ZERO) == 0) {
                throw new Exception(getResourcesBL("ex.excrateandfisratezero"));
            }
            if (getDataSetDetail().getRowCount() <= 0) {
                throw new Exception(getResourcesBL("ex.notransaction"));
            }
            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
                for (int i = 0; i < getDataSetDetail().getRowCount(); i++) {
                    getDataSetDetail().goToRow(i);
                    // The message gets the asset id and the 1-based row, so a failing first row (i
                    // = 0) is reported as row 1.
                    if (getDataSetDetail().getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
                        throw new Exception(String.format(getResourcesBL("ex.qtyiszerominus"),
                                getDataSetDetail().getString("faid"), (i + 1)));
                    }
                }
            }
        } finally {
            enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
        }
    }

    public DataSet getDataSetSPaid() {
        if (sPaid != null) {
            return sPaid.getDataSet();
        } else {
            return null;
        }
    }

    public boolean checkIsLocked() {
        return false;
    }

    public void validate_Sale() {
    }

    /**
     * Full recalculation in a fixed order: the master discount and its spread to detail disc2 at 4
     * places, a reset of all detail tax, then subtotal and total, with ROUND as the master scale.
     * It runs on currency or rate changes, on detail price, asset, discount or subtotal changes,
     * and when a detail row is deleted.
     */
    protected void totalCalc() {
        super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);

        saleDFA.resetAllTax(true);

        super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
        super.totalCalc(4, BLUtil.MC_FOUR, ROUND);
    }

    /**
     * Term C zeroes due days. Any other term reloads the customer row, takes its due days and
     * clears cashid, and leaves the master untouched if the customer is not found.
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
     * Routes master property changes by name, compared ignoring case.
     */
    class SaleAdapter implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();

            if ("discexp".equalsIgnoreCase(propertyName)) {
                // A new discount expression recomputes the master discount, spreads it to the
                // detail rows and recalculates every row's tax.
                SaleFATrans.this.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                SaleFATrans.this.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                SaleFATrans.this.saleDFA.recalcAllTax();

            } else if ("custid".equalsIgnoreCase(propertyName)) {
                CustID_Changed();
            } else if ("istaxed".equalsIgnoreCase(propertyName)) {
                SaleFATrans.this.saleDFA.setTaxed(SaleFATrans.this.getDataSetMaster().getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(propertyName)) {
                SaleFATrans.this.saleDFA.setTaxInc(SaleFATrans.this.getDataSetMaster().getBoolean("taxinc"));
                // Discounts are redone only when a discount exists, after tax has been reset under
                // the new inclusive setting.
                if (SaleFATrans.this.getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
                    SaleFATrans.this.saleDFA.resetAllTax(true);

                    SaleFATrans.this.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                    SaleFATrans.this.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                }
            } else if ("resettax".equalsIgnoreCase(propertyName)) {
                SaleFATrans.this.saleDFA.resetAllTax(true);
            } else if ("cashid".equalsIgnoreCase(propertyName)) {
                // acccash follows the cash account only when Cash returns a nonempty account
                // number; otherwise the old value stays.
                if (Cash.getInstance().getAccNo(SaleFATrans.this.getDataSetMaster().getString("cashid")) != null && Cash.getInstance().getAccNo(SaleFATrans.this.getDataSetMaster().getString("cashid")).length() > 0) {
                    SaleFATrans.this.getMaster().setString("acccash", Cash.getInstance().getAccNo(SaleFATrans.this.getDataSetMaster().getString("cashid")));
                }
            } else if ("termtype".equalsIgnoreCase(propertyName)) {
                Term_Changed();
            } else if (("freight".equalsIgnoreCase(propertyName))) {
                // freight changes trigger no recalculation here
            } else if ("crcid".equalsIgnoreCase(propertyName) || "excrate".equalsIgnoreCase(propertyName) || "fisrate".equalsIgnoreCase(propertyName)) {
                totalCalc();
            }
        }
    }

    /**
     * Listens both to row-level dataset events and to detail property changes.
     */
    class SaleDFAAdapter implements DataChangeListener, PropertyChangeListener {

        public void postRow(DataChangeEvent event) throws Exception {
        }

        public void dataChanged(DataChangeEvent event) {

            // While saleDFA is in bypass mode, row events are ignored entirely.
            if (saleDFA.isBypass()) {
                return;
            }
            // An added row without saleno stamps the master's saleno and a 1-based
            // line number from the cursor, e.g. the third row gets 3. A deleted row
            // recomputes all totals.
            if (event.getID() == DataChangeEvent.ROW_ADDED && SaleFATrans.this.getDataSetDetail().isNull("saleno")) {
                SaleFATrans.this.getDataSetDetail().setString("saleno", SaleFATrans.this.getDataSetMaster().getString("saleno"));
                SaleFATrans.this.getDataSetDetail().setShort("saledfano", (short) (SaleFATrans.this.getDataSetDetail().getRow() + 1));

            } else if (event.getID() == DataChangeEvent.ROW_DELETED) {
                SaleFATrans.this.totalCalc();
            }
        }

        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            // Changes that can alter line amounts trigger the full totalCalc; the other properties
            // hand their old and new values to the base class's master update methods.
            if ("subtotal".equalsIgnoreCase(propertyName) ||
                    "listprice".equalsIgnoreCase(propertyName) ||
                    "faid".equalsIgnoreCase(propertyName) ||
                    "discexp".equalsIgnoreCase(propertyName)) {
                SaleFATrans.this.totalCalc();
            } else if ("taxamt".equalsIgnoreCase(propertyName)) {
                SaleFATrans.this.calcMasterTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());

            } else if ("subtotal".equalsIgnoreCase(propertyName)) {
                SaleFATrans.this.calcMasterSubtotal((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("resetmaster".equalsIgnoreCase(propertyName)) {
                SaleFATrans.this.recalcMasterData();
            } else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
                SaleFATrans.this.calcMasterBaseFTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
                SaleFATrans.this.calcMasterBaseTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
                SaleFATrans.this.calcMasterBaseSubtotal((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("taxid".equalsIgnoreCase(propertyName)) {
                SaleFATrans.this.recalcMasterTaxTotal();
            }

        }
    }

    /**
     * Saving state is kept only on saleDFA; this class holds no flag of its own.
     */
    public void setSaving(boolean saving) {
        saleDFA.setSaving(saving);
    }

    public boolean isSaving() {
        return saleDFA.isSaving();
    }

    /**
     * Serves saleDFA as its CurrencyRateGetter; validate refuses a zero rate before saving.
     */
    public BigDecimal getExcRate() {
        return getDataSetMaster().getBigDecimal("excrate");
    }

    public BigDecimal getFisRate() {
        return getDataSetMaster().getBigDecimal("fisrate");
    }

    public DPList getDPList() {
        return dpList;
    }
}
