/*
 * Builds and maintains a rental return document, which is a master row plus detail lines, on top
 * of BTrans with stored procedures for new and void. Property changes on the master and detail
 * tables are routed through two inner listeners into totalCalc and the master recalculation
 * helpers, so discounts, taxes and subtotals stay in step after any edit. import_rent fills a
 * fresh return from a loaded RentTrans. It copies header and line values with dataset events
 * switched off and recalculates totals at the end. The class also serves exchange rates and
 * currency to its detail table, fills company fields for printing, and runs small lookups against
 * rent and dp.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.CrcChangeAdapter;
import com.galdenix.bee.bl.CurrencyRateGetter;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TransactionCalculator;
import com.galdenix.bee.pluginpersewaan.bl.storedprocedure.spRetur_New;
import com.galdenix.bee.pluginpersewaan.bl.storedprocedure.spRetur_Void;
import com.galdenix.bee.pluginpersewaan.ui.FrmRetur;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * <p>Description : </p> Transaksi Retur Sewa
 */
public class ReturTrans extends BTrans implements ColumnChangeListener,
        CurrencyRateGetter, CrcChangeAdapter {

    /**
     * Master and detail tables are null until initTrans creates them, so the constructor must call
     * initTrans before handing them to setMaster and addDetail.
     */
    private Retur master = null;
    private ReturD detail = null;
    /**
     * Both listener objects exist from construction, so initBk can register them on the tables.
     */
    private ReturAdapater returAdapter = new ReturAdapater();
    private ReturDAdapter returDAdapter = new ReturDAdapter();
    /**
     * Rounding digits are read from the registry once per instance and passed to the discount and
     * subtotal calculations, so a later registry change is only seen by a newly built ReturTrans.
     */
    private int ROUND = Reg.getInstance().getValueInt("ROUND");
    private int ROUND_TAX = Reg.getInstance().getValueInt("ROUND_TAX");
    /**
     * When true, the first customer change stores that customer's price level in oldPrcLvlID; the
     * null check in CustID_Changed leaves it unchanged on later changes.
     */
    protected boolean prclvl_change = Reg.getInstance().getValueBoolean("PRCLVL_CHANGE");
    protected String oldPrcLvlID = null;
    /**
     * Holds the customer row from the last CustID_Changed; when BPList returns null for a
     * customer, the header defaults are left untouched.
     */
    private DataRow setBPID_changed = null;
    /**
     * When true, CustID_Changed turns taxinc and istaxed on instead of copying the customer's sale
     * tax settings.
     */
    private boolean alwaysTaxed = false;
    private ArrayList alCtrlDel = new ArrayList();
    protected TransactionCalculator tc;
    private spRetur_New spNew = new spRetur_New();
    private spRetur_Void spVoid = new spRetur_Void();

    /**
     * The order matters: the tables must exist before they are given to BTrans, and initBk runs
     * last because it attaches listeners to those tables and reads the detail dataset.
     */
    public ReturTrans() {
        super(BDM.getDefault(), "RETUR", "returno", "retur");
        initTrans();
        setMaster(master);
        addDetail(detail);
        setspNew(spNew);
        setspVoid(spVoid);
        initBk();
    }

    private void initTrans() {
        master = BTableProvider.createTable(Retur.class);
        detail = BTableProvider.createTable(ReturD.class);
    }

    @Override
    public void New() {
        // super.New runs first so the master row exists before the defaults below are written into
        // it.
        super.New();
        //normal start value
        getDataSetMaster().setString("returno", "AUTO");
        getDataSetMaster().setDate("returdate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("custid", "CASH");
        getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
        // The currency is looked up only after custid is set, because it comes from that
        // customer's account; for a new document it is the CASH customer's currency.
        getDataSetMaster().setString("crcid", BPAccList.getInstance().getCrcID(getDataSetMaster().getString("custid")));
        getDataSetMaster().setTime("receivetime", BHelp.getCurrentTime());
        getDataSetMaster().setDate("receivedate", BHelp.getCurrentDate_SQL());
    }

    @Override
    public void Save() throws Exception {
        // Detail numbers are made consecutive before super.Save writes the rows, so gaps left by
        // deleted lines are closed first.
        BLUtil.renumberDetail(this, "returdno");
        getDataSetMaster().setString("updby", BAuthMgr.getDefault().getUserID());
        super.Save();
    }

    /**
     * Dispatches master column changes. Names are compared case-insensitively, so the "resetTax"
     * registration reaches the "resettax" branch.
     */
    class ReturAdapater implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            if ("discexp".equalsIgnoreCase(propertyName)) {
                // The master discount is computed first, then spread over the lines, and only then
                // are the line taxes recalculated on the discounted amounts.
                calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                detail.recalcAllTax();
            } else if ("custid".equalsIgnoreCase(propertyName)) {
                CustID_Changed();
            } else if ("istaxed".equalsIgnoreCase(propertyName)) {
                detail.setTaxed(getDataSetMaster().getBoolean("istaxed"));
            } else if ("taxinc".equalsIgnoreCase(propertyName)) {
                detail.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
                // Taxes are reset and the discount is recomputed and redistributed only when the
                // master discount amount is not zero; with a discamt of 0, only the detail
                // tax-inclusive flag changes.
                if (getDataSetMaster().getBigDecimal("discamt").compareTo(BigDecimal.ZERO) != 0) {
                    detail.resetAllTax(true);
                    calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
                    calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
                }
            } else if ("resettax".equalsIgnoreCase(propertyName)) {
                detail.resetAllTax(true);
            } else if ("crcid".equalsIgnoreCase(propertyName)
                    || "excrate".equalsIgnoreCase(propertyName)
                    || "fisrate".equalsIgnoreCase(propertyName)) {
                totalCalc();
            }
        }
    }

    /**
     * Reacts to detail row events and detail column changes, and keeps the master header totals in
     * step with the lines.
     */
    class ReturDAdapter implements DataChangeListener, PropertyChangeListener {

        @Override
        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // For events with ID 1 on a row that has no rentno, the row is linked to the master's
            // rent and numbered by its position; for example, the row at index 2 gets rentdno 3.
            if (dataChangeEvent.getID() == 1 && getDataSetDetail().isNull("rentno")) {
                getDetail().setString("rentno", getMaster().getString("rentno"));
                getDetail().setShort("rentdno", (short) (getDataSetDetail().getRow() + 1));
            }
        }

        @Override
        public void postRow(DataChangeEvent dce) {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("subtotal".equalsIgnoreCase(propertyName)
                    || "qty".equalsIgnoreCase(propertyName) || "listprice".equalsIgnoreCase(propertyName)
                    || "unit".equalsIgnoreCase(propertyName) || "itemid".equalsIgnoreCase(propertyName)
                    || "discexp".equalsIgnoreCase(propertyName)) {
                // A unit change first rebuilds the master data from the lines, then runs the
                // regular total pass.
                if ("unit".equalsIgnoreCase(propertyName)) {
                    recalcMasterData();
                }
                totalCalc();
            } else if ("taxamt".equalsIgnoreCase(propertyName)) {
                // The casts require the event to carry BigDecimal old and new values; both values
                // are handed to the master helper.
                calcMasterTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("subtotal".equalsIgnoreCase(propertyName)) {
                calcMasterSubtotal((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("resetmaster".equalsIgnoreCase(propertyName)) {
                recalcMasterData();
            } else if ("basftotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseFTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("basetotaltaxamt".equalsIgnoreCase(propertyName)) {
                calcMasterBaseTaxamt((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("basesubtotal".equalsIgnoreCase(propertyName)) {
                calcMasterBaseSubtotal((BigDecimal) evt.getOldValue(), (BigDecimal) evt.getNewValue());
            } else if ("taxid".equalsIgnoreCase(propertyName)) {
                recalcMasterTaxTotal();
            } else if ("crcid".equalsIgnoreCase(propertyName)
                    || "excrate".equalsIgnoreCase(propertyName)
                    || "fisrate".equalsIgnoreCase(propertyName)) {
                totalCalc();
            }
        }
    }

    /**
     * Applies the selected customer's sale defaults to the header. The detail table receives the
     * customer id first, so its lines use this customer. If BPList returns no row, only the detail
     * customer and possibly oldPrcLvlID change.
     */
    protected void CustID_Changed() {
        String BPPrcLvlID = BPList.getInstance().getPrcLvlID(getMaster().getString("custid"));
        detail.setBPID(getMaster().getString("custid"));
        this.setBPID_changed = BPList.getInstance().getSale_BPIDChanged(getMaster().getString("custid"));
        if (prclvl_change && oldPrcLvlID == null) {
            oldPrcLvlID = BPPrcLvlID;
        }

        if (setBPID_changed != null) {
            getDataSetMaster().setString("crcid", BPAccList.getInstance().getCrcID(getMaster().getString("custid")));
            if (!setBPID_changed.isNull("SRepID")) {
                getDataSetMaster().setString("srepid", setBPID_changed.getString("SRepID"));
            }
            if (!setBPID_changed.isNull("saletermtype")) {
                getMaster().setString("termtype", setBPID_changed.getString("saletermtype"));
            } else {
                // A customer without its own sale term type falls back to the SALETERMTYPE
                // registry value, so termtype is always rewritten whenever a customer row is
                // found.
                getMaster().setString("termtype", Reg.getInstance().getValueString("SALETERMTYPE"));
            }
            if (!setBPID_changed.isNull("SaleTaxID")) {
                getMaster().setString("taxid", setBPID_changed.getString("SaleTaxID"));
            }
            if (!alwaysTaxed) {
                getDataSetMaster().setBoolean("taxinc", setBPID_changed.getBoolean("saletaxinc"));
                getDataSetMaster().setBoolean("istaxed", setBPID_changed.getBoolean("saleistaxed"));
            } else {
                getDataSetMaster().setBoolean("taxinc", true);
                getDataSetMaster().setBoolean("istaxed", true);
            }
            // Due and discount days are copied from the customer's receivable settings without any
            // null check.
            getMaster().setShort("duedays", setBPID_changed.getShort("ARDueDays"));
            getMaster().setShort("discdays", setBPID_changed.getShort("ARDiscDays"));
        }
    }

    /**
     * Recomputes totals in a fixed order: master discount, its split over the lines, a line tax
     * reset with false, and then subtotals. All steps use scale 4, MC_FOUR and ROUND digits.
     * Subtotals come last so they use the discounted and re-taxed lines.
     */
    protected void totalCalc() {
        super.calcMasterDisc(4, BLUtil.MC_FOUR, ROUND);
        super.calcDetailDisc2(4, BLUtil.MC_FOUR, ROUND);
        detail.resetAllTax(false);
        super.subTotalCalc(4, BLUtil.MC_FOUR, ROUND);
    }

    /**
     * Records the current user as creator and wires up the listeners. The detail table uses this
     * object as its rate getter and currency listener, so it reads rates from the master's
     * excrate, fisrate and crcid.
     */
    private void initBk() {
        setCrtBy(BAuthMgr.getDefault().getUserID());
        getDataSetDetail().addDataChangeListener(returDAdapter);
        detail.setRateGetter(this);
        detail.addPropertyChangeListener("itemid", returDAdapter);
        detail.addPropertyChangeListener("unit", returDAdapter);
        detail.addPropertyChangeListener("qty", returDAdapter);
        detail.addPropertyChangeListener("listprice", returDAdapter);
        detail.addPropertyChangeListener("discexp", returDAdapter);
        detail.addPropertyChangeListener("subtotal", returDAdapter);
        detail.addPropertyChangeListener("taxamt", returDAdapter);
        detail.addPropertyChangeListener("resetmaster", returDAdapter);
        detail.addPropertyChangeListener("basesubtotal", returDAdapter);
        detail.addPropertyChangeListener("basetotaltaxamt", returDAdapter);
        detail.addPropertyChangeListener("basftotaltaxamt", returDAdapter);
        detail.addPropertyChangeListener("taxid", returDAdapter);
        detail.setCrcListener(this);
        master.addPropertyChangeListener("custid", returAdapter);
        master.addPropertyChangeListener("istaxed", returAdapter);
        master.addPropertyChangeListener("taxinc", returAdapter);
        master.addPropertyChangeListener("resetTax", returAdapter);
        master.addPropertyChangeListener("freight", returAdapter);
        master.addPropertyChangeListener("discexp", returAdapter);
        master.addPropertyChangeListener("crcid", returAdapter);
        master.addPropertyChangeListener("excrate", returAdapter);
        master.addPropertyChangeListener("fisrate", returAdapter);
        master.setOrderBy("returno");
    }

    /**
     * Supplies the detail table with the master's current exchange rate, read directly from the
     * column on each call.
     */
    @Override
    public BigDecimal getExcRate() {
        return getDataSetMaster().getBigDecimal("excrate");
    }

    /**
     * @return the fisRate
     */
    @Override
    public BigDecimal getFisRate() {
        return getDataSetMaster().getBigDecimal("fisrate");
    }

    /**
     * The currency the detail table sees after a change is always the master's crcid.
     */
    @Override
    public String getNewCrc() {
        return getDataSetMaster().getString("crcid");
    }

    @Override
    public void changed(DataSet ds, Column column, Variant vrnt) {
    }

    @Override
    public void validate(DataSet ds, Column column, Variant vrnt) throws Exception, DataSetException {
    }

    /**
     * Fills this transaction from the rental numbered rentno. It loads the rental, rejects draft
     * or inactive ones, starts a new return, copies the header and every line, and recalculates
     * totals. Any exception is passed to the caller after the cleanup in finally has run.
     */
    public void import_rent(String rentno) throws Exception {
        BigDecimal qtyDue = null;
        RentTrans rentTrans = new RentTrans();
        rentTrans.LoadID(rentno);
        getDataSetDetail().rowCount();

        DataSet rentMaster;
        rentMaster = rentTrans.getDataSetMaster();

        // cek rentmaster isdraft
        if (rentMaster.getBoolean("isdraft")) {
            throw new Exception("Rental masih dalam mode draft !");
        }
        // cek rentmaster active
        if (rentMaster.getBoolean("active") != true) {
            throw new Exception("Rental tidak aktif !");
        }

        // Bypass mode and disabled events keep the listeners from recalculating on every copied
        // value; the current detail row is remembered so it can be restored at the end.
        setBypass(true);
        int bookmark = getDataSetDetail().getRow();
        enableDataSetEvents(false);
        rentTrans.enableDataSetEvents(false);
        short localLastReturDNo;
        // Line numbering continues from the last returdno present before New() runs; if that value
        // is 3, the imported lines get 4, 5 and so on.
        localLastReturDNo = getDetail().getShort_LastRow("returdno");

        try {
            New();
            FrmRetur frmRetur = new FrmRetur();
            frmRetur.doNew();

            getDataSetMaster().setString("custid", rentMaster.getString("custid"));
            getDataSetMaster().setString("termtype", rentMaster.getString("termtype"));
            getDataSetMaster().setString("crcid", rentMaster.getString("crcid"));
            getDataSetMaster().setBigDecimal("excrate", rentMaster.getBigDecimal("excrate"));
            getDataSetMaster().setBigDecimal("fisrate", rentMaster.getBigDecimal("fisrate"));
            getDataSetMaster().setBoolean("isdraft", rentMaster.getBoolean("isdraft"));
            getDataSetMaster().setBoolean("istaxed", rentMaster.getBoolean("istaxed"));
            getDataSetMaster().setBoolean("taxinc", rentMaster.getBoolean("taxinc"));
            // The return date is set from the rental start date, so an imported header passes the
            // check in validateImport.
            getDataSetMaster().setDate("returdate", rentMaster.getDate("startrentdate"));
            getDataSetMaster().setBigDecimal("subtotal", rentMaster.getBigDecimal("subtotal"));
            getDataSetMaster().setBigDecimal("total", rentMaster.getBigDecimal("total"));

            // Optional header fields are copied only when the rental has them, so the values set
            // by New() remain otherwise.
            if (!rentMaster.isNull("rentno")) {
                getDataSetMaster().setString("rentno", rentMaster.getString("rentno"));
            }

            if (!rentMaster.isNull("srepid")) {
                getDataSetMaster().setString("srepid", rentMaster.getString("srepid"));
            }
            if (!rentMaster.isNull("billto")) {
                getDataSetMaster().setString("billto", rentMaster.getString("billto"));
            }
            if (!rentMaster.isNull("shipto")) {
                getDataSetMaster().setString("shipto", rentMaster.getString("shipto"));
            }
            if (!rentMaster.isNull("branchid")) {
                getDataSetMaster().setString("branchid", rentMaster.getString("branchid"));
            }

            // Creates one return line for each rental line, in rental order. Each line keeps the
            // rental's rentno and rentdno, so it points back to its source line.
            for (int j = 0; j < rentTrans.getDataSetDetail().getRowCount(); j++) {
                DataSet rentDetail;
                rentDetail = rentTrans.getDataSetDetail();
                rentTrans.getDataSetDetail().goToRow(j);
                rentDetail.getString("itemid");
                getDetail().New();
                getDataSetDetail().setString("returno", getDataSetMaster().getString("returno"));
                getDataSetDetail().setString("rentno", rentDetail.getString("rentno"));
                getDataSetDetail().setShort("returdno", ++localLastReturDNo);
                getDataSetDetail().setShort("rentdno", rentDetail.getShort("rentdno"));
                if (!rentDetail.isNull("taxid")) {
                    // The tax id is written through getDataSetDetail(0), while the other columns
                    // go through getDataSetDetail().
                    getDataSetDetail(0).setString("taxid", rentDetail.getString("taxid"));
                }
                getDataSetDetail().setString("itemid", rentDetail.getString("itemid"));
                getDataSetDetail().setString("itemdesc", rentDetail.getString("itemdesc"));
                getDataSetDetail().setString("pid", rentDetail.getString("pid"));
                getDataSetDetail().setBigDecimal("qty", rentDetail.getBigDecimal("qty"));
                getDataSetDetail().setString("unit", rentDetail.getString("unit"));
                getDataSetDetail().setBigDecimal("qtyday", rentDetail.getBigDecimal("qtyday"));
                getDataSetDetail().setBigDecimal("listprice", rentDetail.getBigDecimal("listprice"));
                getDataSetDetail().setString("discexp", rentDetail.getString("discexp"));
                getDataSetDetail().setBigDecimal("discamt", rentDetail.getBigDecimal("discamt"));
                getDataSetDetail().setBigDecimal("subtotal", rentDetail.getBigDecimal("subtotal"));

                // Per-line calculation with events off: the tax flags come from the header, then
                // discount, base price, tax and subtotal are computed in that order before post
                // commits the row.
                detail.setTaxed(getDataSetMaster().getBoolean("istaxed"));
                detail.setTaxInc(getDataSetMaster().getBoolean("taxinc"));
                detail.calcItemDisc();
                detail.calcItemBaseprice();
                detail.calcItemTax();
                detail.calcItemSubtotal();

                getDataSetDetail().post();
            }

            if (getDataSetMaster().getBoolean("taxinc")) {
            }
        } catch (Exception e) {
            throw e;
        }  finally {
            // Runs whether copying succeeded or threw. Totals are rebuilt, events are re-enabled,
            // the bookmark is restored and bypass is cleared. The second totalCalc runs with
            // events on, so the listeners see the final values.
            totalCalc();
            recalcMasterData();
            enableDataSetEvents(true);
            rentTrans.enableDataSetEvents(true);
            getDataSetDetail().goToRow(bookmark);
            setBypass(false);
            totalCalc();
        }
    }

    /**
     * Copies the company profile into the master's cmp columns for printing; the city is stored as
     * a name resolved from cityid.
     */
    public void initPrint() {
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
     * Shows an error and returns false when the return date is earlier than the rental start date.
     * A return one day before the start fails, and a return on the start day passes.
     */
    public boolean validateImport(String rentno) throws Exception {
        RentTrans rentTrans = new RentTrans();
        rentTrans.LoadID(rentno);
        if ((getDataSetMaster().getDate("returdate").compareTo(rentTrans.getDataSetMaster().getDate("startrentdate"))) < 0) {
            UIMgr.showErrorDialog("Tanggal retur tidak boleh kurang dari tanggal sewa");
            return false;
        }
        return true;
    }

    /**
     * Reads the bookingno of the rent row whose rentno matches; rentno is quoted into the SQL with
     * BHelp.QuoteSingle. Each call opens a new QueryDataSet on the default database and reads from
     * its current row.
     */
    public String getBookingNo(String rentno) {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT bookingno");
        sql.append(" FROM rent");
        sql.append(" WHERE rentno = " + BHelp.QuoteSingle(rentno));

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        String val = qds.getString("bookingno");
        qds.close();
        return val;
    }

    /**
     * Selects refno from dp where refno equals id, so when a row matches, the value returned
     * equals id.
     */
    public String getRefNo(String id) {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT refno");
        sql.append(" FROM dp");
        sql.append(" WHERE refno = " + BHelp.QuoteSingle(id));

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        String val = qds.getString("refno");
        qds.close();
        return val;
    }
}
