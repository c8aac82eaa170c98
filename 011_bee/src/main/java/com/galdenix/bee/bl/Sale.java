package com.galdenix.bee.bl;

import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Header of one sale, stored in table "sale" keyed by saleno. It listens to its own dataset to
 * derive calculated columns and to react when terms, canvas, cash account or currency change.
 */
public class Sale extends BTSMaster
        implements ColumnChangeListener, CalcFieldsListener, ResourceGetter {

    protected static Logger logger = LoggerFactory.getLogger(Sale.class);
    protected String[] _colwatch = new String[]{"custid", "istaxed", "taxinc", "others",
        "freight", "discexp", "cashid", "crcid", "termtype", "canvasid"};
    protected String saleno;
    /**
     * Used only in calcFields, to turn crtdate into the crttime text.
     */
    protected SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm:ss");
    /**
     * Used only in calcFields, to turn saledate into the saledatedesc text.
     */
    protected SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE, dd MMM yyyy");
    protected LocaleInstance l = LocaleInstance.getInstance();
    protected CrcChangeHandler crcHandler;

    public Sale() {
        super(BDM.getDefault(), "sale", "saleno");
        init();
    }

    private void init() {
        initBTable();
    }

    /**
     * Steps run in this order. Extra columns are added first so they also get the BigDecimal scale
     * and can be found by name. Resolvable and calc flags must be set before createDataSet builds
     * the dataset from them. Listeners are attached before open so rows loaded on open are already
     * calculated. Any exception is logged and rethrown unchecked, so the caller also sees the
     * failure.
     */
    protected void initBTable() {
        try {
            //column beserta tipe
            Column[] cols = new Column[]{
                new Column("saleno", getResourcesBL("col.saleno"), 16),
                new Column("saleno2", getResourcesBL("col.saleno2"), 16),
                new Column("saledate", getResourcesBL("col.saledate"), 13),
                new Column("syncdate", getResourcesBL("col.syncdate"), 15),
                new Column("saletype", getResourcesBL("col.saletype"), 16),
                new Column("custid", getResourcesBL("col.custid"), 16, true),
                new Column("refrid", getResourcesBL("col.refrid"), 16),
                new Column("fobid", getResourcesBL("col.fobid"), 16),
                new Column("topid", getResourcesBL("col.topid"), 16),
                new Column("termtype", getResourcesBL("col.termtype"), 16),
                new Column("duedays", getResourcesBL("col.duedays"), 3),
                new Column("discdays", getResourcesBL("col.discdays"), 3),
                new Column("earlydisc", getResourcesBL("col.earlydisc"), 16),
                new Column("latecharge", getResourcesBL("col.latecharge"), 16),
                new Column("istaxed", getResourcesBL("col.istaxed"), 11),
                new Column("taxinc", getResourcesBL("col.taxinc"), 11),
                new Column("billto", getResourcesBL("col.billto"), 16),
                new Column("shipto", getResourcesBL("col.shipto"), 16),
                new Column("taxsaleno", getResourcesBL("col.taxsaleno"), 16),
                new Column("taxsaledate", getResourcesBL("col.taxsaledate"), 13),
                new Column("cashid", getResourcesBL("col.cashid"), 16),
                new Column("taxid", getResourcesBL("col.taxid"), 16),
                new Column("empid", getResourcesBL("col.empid"), 16),
                new Column("canvasid", getResourcesBL("col.canvasid"), 16),
                new Column("srepid", getResourcesBL("col.srepid"), 16),
                new Column("posid", getResourcesBL("col.posid"), 16),
                new Column("whid", getResourcesBL("col.whid"), 16),
                new Column("possesno", getResourcesBL("col.possesno"), 16),
                new Column("shipid", getResourcesBL("col.shipid"), 16),
                new Column("custpono", getResourcesBL("col.custpono"), 16),
                new Column("docno", getResourcesBL("col.docno"), 16),
                new Column("sono", getResourcesBL("col.sono"), 16),
                new Column("consno", getResourcesBL("col.consno"), 16),
                new Column("shipdtime", getResourcesBL("col.shipdtime"), 15),
                new Column("shipstatus", getResourcesBL("col.shipstatus"), 16),
                new Column("crcid", getResourcesBL("col.crcid"), 16),
                new Column("excrate", getResourcesBL("col.excrate"), 10),
                new Column("fisrate", getResourcesBL("col.fisrate"), 10),
                new Column("costtot", getResourcesBL("col.costtot"), 10),
                new Column("total", getResourcesBL("col.total"), 10),
                new Column("subtotal", getResourcesBL("col.subtotal"), 10),
                new Column("discexp", getResourcesBL("col.discexp"), 16),
                new Column("discamt", getResourcesBL("col.discamt"), 10),
                new Column("taxamt", getResourcesBL("col.taxamt"), 10),
                new Column("freight", getResourcesBL("col.freight"), 10),
                new Column("others", getResourcesBL("col.others"), 10),
                new Column("jnlamt", getResourcesBL("col.jnlamt"), 10),
                new Column("dpayment", getResourcesBL("col.dpayment"), 10),
                new Column("paidamt", getResourcesBL("col.paidamt"), 10),
                new Column("acccash", getResourcesBL("col.acccash"), 16),
                new Column("accar", getResourcesBL("col.accar"), 16),
                new Column("accfreight", getResourcesBL("col.accfreight"), 16),
                new Column("accsdisc", getResourcesBL("col.accsdisc"), 16),
                new Column("accloss", getResourcesBL("col.accloss"), 16),
                new Column("salenote", getResourcesBL("col.salenote"), 16),
                new Column("salestatus", getResourcesBL("col.salestatus"), 16),
                new Column("paystatus", getResourcesBL("col.paystatus"), 16),
                new Column("isautogen", getResourcesBL("col.isautogen"), 11),
                new Column("reftype", getResourcesBL("col.reftype"), 16),
                new Column("refno", getResourcesBL("col.refno"), 16),
                new Column("chkby", getResourcesBL("col.chkby"), 16),
                new Column("aprby", getResourcesBL("col.aprby"), 16),
                new Column("crtby", getResourcesBL("col.crtby"), 16),
                new Column("crtdate", getResourcesBL("col.crtdate"), 15),
                new Column("updby", getResourcesBL("col.updby"), 16),
                new Column("upddate", getResourcesBL("col.upddate"), 15),
                new Column("tstatus", getResourcesBL("col.tstatus"), 16),
                new Column("_xt", getResourcesBL("col._xt"), 11),
                new Column("perid", getResourcesBL("col.perid"), 16),
                new Column("branchid", getResourcesBL("col.branchid"), 16),
                new Column("dueamt", getResourcesBL("col.dueamt"), 10),
                new Column("duedate", getResourcesBL("col.duedate"), 13),
                new Column("totrcvamt", getResourcesBL("col.totrcvamt"), 10),
                new Column("totchgamt", getResourcesBL("col.totchgamt"), 10),
                new Column("subtotaldisc", getResourcesBL("col.subtotaldisc"), 10),
                new Column("discdate", getResourcesBL("col.discdate"), 13),
                new Column("taxregno", getResourcesBL("col.taxregno"), 16),
                new Column("taxregname", getResourcesBL("col.taxregname"), 16),
                new Column("taxnikno", getResourcesBL("col.taxnikno"), 16),
                new Column("taxnikname", getResourcesBL("col.taxnikname"), 16),
                new Column("vatregno", getResourcesBL("col.vatregno"), 16),
                new Column("vatregdate", getResourcesBL("col.vatregdate"), 13),
                new Column("cmpname", getResourcesBL("col.cmpname"), 16),
                new Column("cmpownername", getResourcesBL("col.cmpownername"), 16),
                new Column("cmpaddr", getResourcesBL("col.cmpaddr"), 16),
                new Column("cmpphone", getResourcesBL("col.cmpphone"), 16),
                new Column("cmpcity", getResourcesBL("col.cmpcity"), 16),
                new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), 16),
                new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), 16),
                new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), 13),
                new Column("formserno", getResourcesBL("col.formserno"), 16),
                new Column("islocked", getResourcesBL("col.islocked"), 11),
                new Column("isdraft", getResourcesBL("col.isdraft"), 11),
                new Column("settledate", getResourcesBL("col.settledate"), 13),
                new Column("srepname", getResourcesBL("col.srepname"), 16),
                new Column("totdebitamt", getResourcesBL("col.totdebitamt"), 10),
                new Column("totcreditamt", getResourcesBL("col.totcreditamt"), 10),
                new Column("totvcramt", getResourcesBL("col.totvcramt"), 10),
                new Column("totmdramt", getResourcesBL("col.totmdramt"), 10),
                new Column("totsurcamt", getResourcesBL("col.totsurcamt"), 10),
                new Column("totalsurc", getResourcesBL("col.totalsurc"), 10),
                new Column("totpayamt", getResourcesBL("col.totpayamt"), 10),
                new Column("totdpamt", getResourcesBL("col.totdpamt"), 10),
                new Column("terbilang", getResourcesBL("col.terbilang"), 16),
                new Column("dccardno", getResourcesBL("col.dccardno"), 16),
                new Column("cccardno", getResourcesBL("col.cccardno"), 16),
                new Column("cctrefno", getResourcesBL("col.cctrefno"), 16),
                new Column("crttime", getResourcesBL("col.crttime"), 16),
                new Column("termstatus", getResourcesBL("col.termstatus"), 16),
                new Column("saledatedesc", getResourcesBL("col.saledatedesc"), 16),
                new Column("isimport", "", 11),
                new Column("basesubtotal", "basesubtotal", 10),
                new Column("basetaxamt", "basetaxamt", 10),
                new Column("basftaxamt", "basftaxamt", 10),
                new Column("basediscamt", "basediscamt", 10),
                new Column("basetotal", "basetotal", 10),
                new Column("taxableamt", "taxableamt", 10),
                new Column("version", "version", 5),
                new Column("ismemorized", "ismemorized", 11),
                new Column("memorizednote", "memorizednote", 16),
                new Column("isrecurring", "isrecurring", 11),
                new Column("dpamt", "dpamt", 10),
                new Column("recurno", "recurno", 16),
                new Column("recurdno", "recurdno", 3)
            };

            cols = addAdditionalColumn(cols);

            BLUtil.setBigDecimalScale(cols);

            // Maps column names to Column objects so the two methods below can flag columns by
            // name. A name missing from the map makes hm.get return null, and the cast call then
            // throws.
            HashMap hm = JBSQL.ColumnsToHashMap(cols);

            addResolvable(hm);
            addCalcFields(hm);
            createDataSet(cols);
            try {
                dataset.addCalcFieldsListener(this);
                dataset.addColumnChangeListener(this);
            } catch (com.borland.dx.dataset.DataSetException ex) {
                logger.error("DataSet Exception", ex);
            } catch (TooManyListenersException ex) {
                logger.error("TooManyListenerException", ex);
            }
            dataset.open();
        } catch (Exception ex) {
            logger.error("DataSet", ex);
            throw new IllegalStateException("DataSet", ex);
        }
    }

    /**
     * Columns flagged here are not written back to the "sale" table. They hold company header data
     * and payment totals that only live in memory. A subclass that drops any of these names from
     * the column list makes this method throw.
     */
    protected void addResolvable(HashMap hm) {
        ((Column) hm.get("taxregno")).setResolvable(false);
        ((Column) hm.get("taxregname")).setResolvable(false);
        ((Column) hm.get("taxnikno")).setResolvable(false);
        ((Column) hm.get("taxnikname")).setResolvable(false);
        ((Column) hm.get("vatregno")).setResolvable(false);
        ((Column) hm.get("vatregdate")).setResolvable(false);
        ((Column) hm.get("cmpname")).setResolvable(false);
        ((Column) hm.get("cmpownername")).setResolvable(false);
        ((Column) hm.get("cmpaddr")).setResolvable(false);
        ((Column) hm.get("cmpphone")).setResolvable(false);
        ((Column) hm.get("cmpcity")).setResolvable(false);
        ((Column) hm.get("cmptaxregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregno")).setResolvable(false);
        ((Column) hm.get("cmpvatregdate")).setResolvable(false);
        ((Column) hm.get("formserno")).setResolvable(false);
        ((Column) hm.get("totrcvamt")).setResolvable(false);
        ((Column) hm.get("totdebitamt")).setResolvable(false);
        ((Column) hm.get("totcreditamt")).setResolvable(false);
        ((Column) hm.get("totvcramt")).setResolvable(false);
        ((Column) hm.get("totmdramt")).setResolvable(false);
        ((Column) hm.get("totsurcamt")).setResolvable(false);
        ((Column) hm.get("totalsurc")).setResolvable(false);
        ((Column) hm.get("totpayamt")).setResolvable(false);
        ((Column) hm.get("totdpamt")).setResolvable(false);
        ((Column) hm.get("dccardno")).setResolvable(false);
        ((Column) hm.get("cccardno")).setResolvable(false);
        ((Column) hm.get("cctrefno")).setResolvable(false);
        ((Column) hm.get("taxableamt")).setResolvable(false);
        ((Column) hm.get("dpamt")).setResolvable(false);
    }

    /**
     * Calc columns get their values from calcFields for every row, never from the database.
     */
    protected void addCalcFields(HashMap hm) {
        JBSQL.setCalc((Column) hm.get("dueamt"));
        JBSQL.setCalc((Column) hm.get("crttime"));
        JBSQL.setCalc((Column) hm.get("duedate"));
        JBSQL.setCalc((Column) hm.get("termstatus"));
        JBSQL.setCalc((Column) hm.get("totchgamt"));
        JBSQL.setCalc((Column) hm.get("subtotaldisc"));
        JBSQL.setCalc((Column) hm.get("discdate"));
        JBSQL.setCalc((Column) hm.get("srepname"));
        JBSQL.setCalc((Column) hm.get("terbilang"));
        JBSQL.setCalc((Column) hm.get("saledatedesc"));
        JBSQL.setCalc((Column) hm.get("dueamt"));
        JBSQL.setCalc((Column) hm.get("totalsurc"));
        JBSQL.setCalc((Column) hm.get("totpayamt"));
    }

    /**
     * Method untuk menambah column
     *
     * @param cols column existing
     * @return column existing + column tambahan
     */
    @Override
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    protected Column[] addAdditionalColumn(Column[] cols) {
        return cols;
    }

    /**
     * Only applies to cash terms ("C") when a canvas is set. The cash account is then taken from
     * that canvas.
     */
    protected void canvasChanged() {
        if (!getDataSet().isNull("canvasid")
                && getDataSet().getString("termtype").equalsIgnoreCase("C")) {
            getDataSet().setString("cashid", Canvas.getInstance().getCashID(getDataSet().getString("canvasid")));
        }
    }

    /**
     * Adds term days to saledate. The calendar is lenient, so day overflow rolls into the next
     * month: day 25 of a 31-day month plus 10 gives day 4 of the following month.
     */
    protected Date getDate(Date saledate, short term) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(saledate);
        cal.set(GregorianCalendar.DATE, cal.get(GregorianCalendar.DATE) + term);
        return new Date(cal.getTime().getTime());
    }

    /**
     * "C" forces zero due days and takes the cash account from the canvas, if one is set. "R"
     * takes due days from the ARDUEDAYS registry value and clears cashid. Any other term type
     * leaves both columns untouched.
     */
    protected void termTypeChanged() {
        if (getDataSet().getString("termtype").equalsIgnoreCase("C")) {
            getDataSet().setShort("duedays", (short) 0);
            if (!getDataSet().isNull("canvasid")) {
                canvasChanged();
            }
        } else if (getDataSet().getString("termtype").equalsIgnoreCase("R")) {
            getDataSet().setShort("duedays", Reg.getInstance().getValueShort("ARDUEDAYS"));
            getDataSet().setAssignedNull("cashid");
        }
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        // duedate = saledate + duedays.
        dataRow.setDate("duedate", getDate(readRow.getDate("saledate"), readRow.getShort("duedays")));
        // discdate = saledate + discdays.
        dataRow.setDate("discdate", getDate(readRow.getDate("saledate"), readRow.getShort("discdays")));
        // Computed first: totchgamt and terbilang below read totalsurc back from dataRow.
        dataRow.setBigDecimal("totalsurc", readRow.getBigDecimal("total").add(readRow.getBigDecimal("totsurcamt")));
        dataRow.setBigDecimal("totpayamt", readRow.getBigDecimal("totrcvamt").add(readRow.getBigDecimal("totdebitamt")).
                add(readRow.getBigDecimal("totcreditamt")).add(readRow.getBigDecimal("totvcramt")).
                add(readRow.getBigDecimal("totdpamt")).add(readRow.getBigDecimal("totsurcamt")));
        // Equals totpayamt minus totalsurc, so the surcharge cancels out and this is payments in
        // excess of total. Example: total 100, totsurcamt 5, totrcvamt 120, other payments 0. Then
        // totalsurc is 105, totpayamt is 125 and totchgamt is 20.
        dataRow.setBigDecimal("totchgamt", readRow.getBigDecimal("totrcvamt").add(readRow.getBigDecimal("totdebitamt")).
                add(readRow.getBigDecimal("totcreditamt")).add(readRow.getBigDecimal("totvcramt")).
                add(readRow.getBigDecimal("totdpamt")).add(readRow.getBigDecimal("totsurcamt")).subtract(dataRow.getBigDecimal("totalsurc")));
        dataRow.setBigDecimal("subtotaldisc",
                readRow.
                getBigDecimal("subtotal").
                subtract(readRow.
                        getBigDecimal("discamt"))
        );
        // Open balance: total minus paidamt, without the surcharge.
        dataRow.setBigDecimal("dueamt", readRow.getBigDecimal("total").
                subtract(readRow.getBigDecimal("paidamt")));
        dataRow.setString("srepname", SRepList.getInstance().getSRepName(readRow.getString("srepid")));
        // Spells out the amount including the surcharge, not the plain total.
        dataRow.setString("terbilang", BUtil.terbilang(dataRow.getBigDecimal("totalsurc")));
        dataRow.setString("crttime", dateFormatter.format(readRow.getTimestamp("crtdate")));
        // Only "C" shows as "TUNAI". Every other term type, including "R", shows as "CREDIT".
        dataRow.setString("termstatus", readRow.getString("termtype").equalsIgnoreCase("C") ? "TUNAI" : "CREDIT");
        dataRow.setString("saledatedesc", dayFormatter.format(readRow.getDate("saledate")));
        dataRow.setBigDecimal("dueamt", readRow.getBigDecimal("total").subtract(readRow.getBigDecimal("paidamt")));
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // While bypass is set, no derived values change and no property events fire.
        if (bypass) {
            return;
        }

        final String columnName = column.getColumnName();
        // A true result from handleColumnChanged means the column was already dealt with, so none
        // of the default handling below runs.
        if (!handleColumnChanged(dataSet, column, variant)) {
            if ("others".equalsIgnoreCase(columnName)) {
                firePropertyChange(columnName, oldOthers, variant.getBigDecimal());
            } else if ("cashid".equalsIgnoreCase(columnName)) {
                firePropertyChange(columnName, oldCashID, variant.getString());
            } else if ("termtype".equalsIgnoreCase(columnName)) {
                // Runs before the event so listeners already see the updated duedays and cashid.
                termTypeChanged();
                firePropertyChange("termtype", oldTermType, dataSet.getString("termtype"));
            } else if ("canvasid".equalsIgnoreCase(columnName)) {
                canvasChanged();
                firePropertyChange(columnName, oldCanvasID, dataSet.getString("canvasid"));
            }
        }
    }

    protected boolean saving = false;
    /**
     * Old values are captured in validate(), which runs before changed() for the same edit.
     */
    protected BigDecimal oldOthers = BigDecimal.ZERO;
    protected String oldCashID;
    protected String oldTermType;
    protected String oldCanvasID;
    protected String oldCrcID;

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
        // With bypass set, the currency check and old-value capture are both skipped.
        if (bypass) {
            return;
        }

        final String columnName = column.getColumnName();

        // Changing the currency while detail rows exist needs approval from crcHandler. Setting
        // the same value, having no handler or having no details lets the change through.
        if ("crcid".equalsIgnoreCase(columnName)
                && !dataSet.getString(columnName).equals(variant.getString())
                && crcHandler != null
                && crcHandler.getDetailCount() > 0) {
            if (!crcHandler.proceedChange()) {
                // Throwing from validate rejects the new value, so crcid keeps its current value.
                throw new IllegalArgumentException("Not Allowed to continue");
            }
        }

        // remember the current value so changed() can report it as the old value
        if (!handleValidate(dataSet, column, variant)) {
            if ("others".equalsIgnoreCase(columnName)) {
                oldOthers = dataSet.getBigDecimal(columnName);
            } else if ("cashid".equalsIgnoreCase(columnName)) {
                // Only non-null values are kept. After a column was null, the last non-null value
                // is reported as the old one.
                if (!dataSet.isNull(columnName)) {
                    oldCashID = dataSet.getString(columnName);
                }
            } else if ("termtype".equalsIgnoreCase(columnName)) {
                if (!dataSet.isNull(columnName)) {
                    oldTermType = dataSet.getString(columnName);
                }
            } else if ("canvasid".equalsIgnoreCase(columnName)) {
                if (!dataSet.isNull(columnName)) {
                    oldCanvasID = dataSet.getString(columnName);
                }
            }

        }
    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up under the runtime class, so a subclass resolves its own keys.
        return (l.getMessageUI(this.getClass(), key));
    }

    @Override
    public String getResourcesBL(String key) {
        return (l.getMessageBL(this.getClass(), key));
    }

    @Override
    public String getResourcesLib(String key) {
        return (l.getMessageLib(this.getClass(), key));
    }

    /**
     * Passing null turns off the currency-change check in validate().
     */
    public void setCrcHandler(CrcChangeHandler crcHandler) {
        this.crcHandler = crcHandler;
    }
}
