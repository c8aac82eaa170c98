/*
 * Maintains a sale header row in a dataset over the sale table, keyed by saleno, and keeps its
 * derived and dependent values current while the row is edited. initBTable runs once from the
 * constructor and builds the column list, sets BigDecimal scales, marks which columns are not
 * written back and which are calculated, then attaches this object as the dataset's calc and
 * column-change listener before opening it. calcFields derives due dates, payment totals, amounts
 * in words and display strings for every row. validate and changed work as a pair: validate
 * records the current value of a watched column and can veto a currency change, and changed then
 * applies side effects such as due days and cash account before firing a property change with the
 * old and new value.
 */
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

public class Sale extends BTSMaster
        implements ColumnChangeListener, CalcFieldsListener, ResourceGetter {

    protected static Logger logger = LoggerFactory.getLogger(Sale.class);
    protected String[] _colwatch = new String[]{"custid", "istaxed", "taxinc", "others",
        "freight", "discexp", "cashid", "crcid", "termtype", "canvasid"};
    protected String saleno;
    /**
     * Formats crtdate as a 24-hour time of day with seconds for the crttime column.
     */
    protected SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm:ss");
    /**
     * Formats saledate as full weekday name, two-digit day, short month name and four-digit year
     * for saledatedesc; the day and month names follow the default locale.
     */
    protected SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE, dd MMM yyyy");
    protected LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Consulted by validate before crcid changes on a sale that already has detail rows; null
     * turns that check off.
     */
    protected CrcChangeHandler crcHandler;

    /**
     * Construction runs initBTable, which calls overridable methods such as addAdditionalColumn
     * and getResourcesBL before any subclass field initializers run.
     */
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
                new Column("saleno", getResourcesBL("col.saleno"), Variant.STRING),
                new Column("saleno2", getResourcesBL("col.saleno2"), Variant.STRING),
                new Column("saledate", getResourcesBL("col.saledate"), Variant.DATE),
                new Column("syncdate", getResourcesBL("col.syncdate"), Variant.TIMESTAMP),
                new Column("saletype", getResourcesBL("col.saletype"), Variant.STRING),
                new Column("custid", getResourcesBL("col.custid"), Variant.STRING, true),
                new Column("refrid", getResourcesBL("col.refrid"), Variant.STRING),
                new Column("fobid", getResourcesBL("col.fobid"), Variant.STRING),
                new Column("topid", getResourcesBL("col.topid"), Variant.STRING),
                new Column("termtype", getResourcesBL("col.termtype"), Variant.STRING),
                new Column("duedays", getResourcesBL("col.duedays"), Variant.SHORT),
                new Column("discdays", getResourcesBL("col.discdays"), Variant.SHORT),
                new Column("earlydisc", getResourcesBL("col.earlydisc"), Variant.STRING),
                new Column("latecharge", getResourcesBL("col.latecharge"), Variant.STRING),
                new Column("istaxed", getResourcesBL("col.istaxed"), Variant.BOOLEAN),
                new Column("taxinc", getResourcesBL("col.taxinc"), Variant.BOOLEAN),
                new Column("billto", getResourcesBL("col.billto"), Variant.STRING),
                new Column("shipto", getResourcesBL("col.shipto"), Variant.STRING),
                new Column("taxsaleno", getResourcesBL("col.taxsaleno"), Variant.STRING),
                new Column("taxsaledate", getResourcesBL("col.taxsaledate"), Variant.DATE),
                new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
                new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
                new Column("empid", getResourcesBL("col.empid"), Variant.STRING),
                new Column("canvasid", getResourcesBL("col.canvasid"), Variant.STRING),
                new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
                new Column("posid", getResourcesBL("col.posid"), Variant.STRING),
                new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
                new Column("possesno", getResourcesBL("col.possesno"), Variant.STRING),
                new Column("shipid", getResourcesBL("col.shipid"), Variant.STRING),
                new Column("custpono", getResourcesBL("col.custpono"), Variant.STRING),
                new Column("docno", getResourcesBL("col.docno"), Variant.STRING),
                new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
                new Column("consno", getResourcesBL("col.consno"), Variant.STRING),
                new Column("shipdtime", getResourcesBL("col.shipdtime"), Variant.TIMESTAMP),
                new Column("shipstatus", getResourcesBL("col.shipstatus"), Variant.STRING),
                new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
                new Column("excrate", getResourcesBL("col.excrate"), Variant.BIGDECIMAL),
                new Column("fisrate", getResourcesBL("col.fisrate"), Variant.BIGDECIMAL),
                new Column("costtot", getResourcesBL("col.costtot"), Variant.BIGDECIMAL),
                new Column("total", getResourcesBL("col.total"), Variant.BIGDECIMAL),
                new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
                new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
                new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
                new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
                new Column("freight", getResourcesBL("col.freight"), Variant.BIGDECIMAL),
                new Column("others", getResourcesBL("col.others"), Variant.BIGDECIMAL),
                new Column("jnlamt", getResourcesBL("col.jnlamt"), Variant.BIGDECIMAL),
                new Column("dpayment", getResourcesBL("col.dpayment"), Variant.BIGDECIMAL),
                new Column("paidamt", getResourcesBL("col.paidamt"), Variant.BIGDECIMAL),
                new Column("acccash", getResourcesBL("col.acccash"), Variant.STRING),
                new Column("accar", getResourcesBL("col.accar"), Variant.STRING),
                new Column("accfreight", getResourcesBL("col.accfreight"), Variant.STRING),
                new Column("accsdisc", getResourcesBL("col.accsdisc"), Variant.STRING),
                new Column("accloss", getResourcesBL("col.accloss"), Variant.STRING),
                new Column("salenote", getResourcesBL("col.salenote"), Variant.STRING),
                new Column("salestatus", getResourcesBL("col.salestatus"), Variant.STRING),
                new Column("paystatus", getResourcesBL("col.paystatus"), Variant.STRING),
                new Column("isautogen", getResourcesBL("col.isautogen"), Variant.BOOLEAN),
                new Column("reftype", getResourcesBL("col.reftype"), Variant.STRING),
                new Column("refno", getResourcesBL("col.refno"), Variant.STRING),
                new Column("chkby", getResourcesBL("col.chkby"), Variant.STRING),
                new Column("aprby", getResourcesBL("col.aprby"), Variant.STRING),
                new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
                new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
                new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
                new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP),
                new Column("tstatus", getResourcesBL("col.tstatus"), Variant.STRING),
                new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
                new Column("perid", getResourcesBL("col.perid"), Variant.STRING),
                new Column("branchid", getResourcesBL("col.branchid"), Variant.STRING),
                new Column("dueamt", getResourcesBL("col.dueamt"), Variant.BIGDECIMAL),
                new Column("duedate", getResourcesBL("col.duedate"), Variant.DATE),
                new Column("totrcvamt", getResourcesBL("col.totrcvamt"), Variant.BIGDECIMAL),
                new Column("totchgamt", getResourcesBL("col.totchgamt"), Variant.BIGDECIMAL),
                new Column("subtotaldisc", getResourcesBL("col.subtotaldisc"), Variant.BIGDECIMAL),
                new Column("discdate", getResourcesBL("col.discdate"), Variant.DATE),
                new Column("taxregno", getResourcesBL("col.taxregno"), Variant.STRING),
                new Column("taxregname", getResourcesBL("col.taxregname"), Variant.STRING),
                new Column("taxnikno", getResourcesBL("col.taxnikno"), Variant.STRING),
                new Column("taxnikname", getResourcesBL("col.taxnikname"), Variant.STRING),
                new Column("vatregno", getResourcesBL("col.vatregno"), Variant.STRING),
                new Column("vatregdate", getResourcesBL("col.vatregdate"), Variant.DATE),
                new Column("cmpname", getResourcesBL("col.cmpname"), Variant.STRING),
                new Column("cmpownername", getResourcesBL("col.cmpownername"), Variant.STRING),
                new Column("cmpaddr", getResourcesBL("col.cmpaddr"), Variant.STRING),
                new Column("cmpphone", getResourcesBL("col.cmpphone"), Variant.STRING),
                new Column("cmpcity", getResourcesBL("col.cmpcity"), Variant.STRING),
                new Column("cmptaxregno", getResourcesBL("col.cmptaxregno"), Variant.STRING),
                new Column("cmpvatregno", getResourcesBL("col.cmpvatregno"), Variant.STRING),
                new Column("cmpvatregdate", getResourcesBL("col.cmpvatregdate"), Variant.DATE),
                new Column("formserno", getResourcesBL("col.formserno"), Variant.STRING),
                new Column("islocked", getResourcesBL("col.islocked"), Variant.BOOLEAN),
                new Column("isdraft", getResourcesBL("col.isdraft"), Variant.BOOLEAN),
                new Column("settledate", getResourcesBL("col.settledate"), Variant.DATE),
                new Column("srepname", getResourcesBL("col.srepname"), Variant.STRING),
                new Column("totdebitamt", getResourcesBL("col.totdebitamt"), Variant.BIGDECIMAL),
                new Column("totcreditamt", getResourcesBL("col.totcreditamt"), Variant.BIGDECIMAL),
                new Column("totvcramt", getResourcesBL("col.totvcramt"), Variant.BIGDECIMAL),
                new Column("totmdramt", getResourcesBL("col.totmdramt"), Variant.BIGDECIMAL),
                new Column("totsurcamt", getResourcesBL("col.totsurcamt"), Variant.BIGDECIMAL),
                new Column("totalsurc", getResourcesBL("col.totalsurc"), Variant.BIGDECIMAL),
                new Column("totpayamt", getResourcesBL("col.totpayamt"), Variant.BIGDECIMAL),
                new Column("totdpamt", getResourcesBL("col.totdpamt"), Variant.BIGDECIMAL),
                new Column("terbilang", getResourcesBL("col.terbilang"), Variant.STRING),
                new Column("dccardno", getResourcesBL("col.dccardno"), Variant.STRING),
                new Column("cccardno", getResourcesBL("col.cccardno"), Variant.STRING),
                new Column("cctrefno", getResourcesBL("col.cctrefno"), Variant.STRING),
                new Column("crttime", getResourcesBL("col.crttime"), Variant.STRING),
                new Column("termstatus", getResourcesBL("col.termstatus"), Variant.STRING),
                new Column("saledatedesc", getResourcesBL("col.saledatedesc"), Variant.STRING),
                new Column("isimport", "", Variant.BOOLEAN),
                new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
                new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL),
                new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL),
                new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL),
                new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
                new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
                new Column("version", "version", Variant.LONG),
                new Column("ismemorized", "ismemorized", Variant.BOOLEAN),
                new Column("memorizednote", "memorizednote", Variant.STRING),
                new Column("isrecurring", "isrecurring", Variant.BOOLEAN),
                new Column("dpamt", "dpamt", Variant.BIGDECIMAL),
                new Column("recurno", "recurno", Variant.STRING),
                new Column("recurdno", "recurdno", Variant.SHORT)
            };

            // The base class adds nothing here; subclasses append their columns by overriding
            // addAdditionalColumn.
            cols = addAdditionalColumn(cols);

            BLUtil.setBigDecimalScale(cols);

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
     * Columns marked here are excluded when rows are written back to the sale table. Each name
     * must exist in the map, or the cast-and-call throws a NullPointerException. Some of these,
     * such as totalsurc and totpayamt, are also calculated columns.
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
     * The twelve distinct columns named here are exactly the ones calcFields writes, so a column
     * added to one list needs a matching line in the other. Subclasses may override to mark more
     * columns.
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
        // Returns the same array, so a plain Sale has only the columns listed in initBTable.
        return cols;
    }

    /**
     * Copies the canvas's cash account into cashid only for a cash term, termtype C in any case,
     * with canvasid set. Credit sales or a cleared canvas leave cashid as it is.
     */
    protected void canvasChanged() {
        if (!getDataSet().isNull("canvasid")
                && getDataSet().getString("termtype").equalsIgnoreCase("C")) {
            getDataSet().setString("cashid", Canvas.getInstance().getCashID(getDataSet().getString("canvasid")));
        }
    }

    /**
     * Adds term days to the sale date through the calendar, which rolls over month and year ends.
     * For example, day 28 plus 7 in a 30-day month gives day 5 of the next month. A term of 0
     * returns the same date, and a negative term moves backwards. The time of day carried by
     * saledate is kept.
     */
    protected Date getDate(Date saledate, short term) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(saledate);
        cal.set(GregorianCalendar.DATE, cal.get(GregorianCalendar.DATE) + term);
        return new Date(cal.getTime().getTime());
    }

    /**
     * Cash terms (C) have no due period, so duedays becomes 0 and a set canvasid fills cashid.
     * Credit terms (R) take their due days from the ARDUEDAYS setting, and cashid is cleared. Any
     * other termtype leaves both columns unchanged.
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
        // duedate is saledate plus duedays, counted in calendar days by getDate.
        dataRow.setDate("duedate", getDate(readRow.getDate("saledate"), readRow.getShort("duedays")));
        // discdate = saledate + discdays.
        dataRow.setDate("discdate", getDate(readRow.getDate("saledate"), readRow.getShort("discdays")));
        // totalsurc is the sale total plus its surcharge. It must be written before totchgamt and
        // terbilang, which read it back from dataRow.
        dataRow.setBigDecimal("totalsurc", readRow.getBigDecimal("total").add(readRow.getBigDecimal("totsurcamt")));
        // totpayamt adds up every kind of payment: received, debit, credit, voucher, down payment
        // and surcharge.
        dataRow.setBigDecimal("totpayamt", readRow.getBigDecimal("totrcvamt").add(readRow.getBigDecimal("totdebitamt")).
                add(readRow.getBigDecimal("totcreditamt")).add(readRow.getBigDecimal("totvcramt")).
                add(readRow.getBigDecimal("totdpamt")).add(readRow.getBigDecimal("totsurcamt")));
        // totchgamt is the change due, which equals payments minus totalsurc. For example, total
        // 100 with surcharge 5 gives totalsurc 105, and 150 received plus that surcharge gives
        // totpayamt 155, so the change is 155 - 105 = 50. The surcharge cancels out of this sum.
        dataRow.setBigDecimal("totchgamt", readRow.getBigDecimal("totrcvamt").add(readRow.getBigDecimal("totdebitamt")).
                add(readRow.getBigDecimal("totcreditamt")).add(readRow.getBigDecimal("totvcramt")).
                add(readRow.getBigDecimal("totdpamt")).add(readRow.getBigDecimal("totsurcamt")).subtract(dataRow.getBigDecimal("totalsurc")));
        // subtotaldisc is the subtotal after the discount amount, e.g. 200 - 15 = 185.
        dataRow.setBigDecimal("subtotaldisc",
                readRow.
                getBigDecimal("subtotal").
                subtract(readRow.
                        getBigDecimal("discamt"))
        );
        // dueamt is what is still open on the sale, e.g. total 500 with 300 paid leaves 200.
        dataRow.setBigDecimal("dueamt", readRow.getBigDecimal("total").
                subtract(readRow.getBigDecimal("paidamt")));
        dataRow.setString("srepname", SRepList.getInstance().getSRepName(readRow.getString("srepid")));
        // The amount in words is built from totalsurc, so it includes the surcharge.
        dataRow.setString("terbilang", BUtil.terbilang(dataRow.getBigDecimal("totalsurc")));
        dataRow.setString("crttime", dateFormatter.format(readRow.getTimestamp("crtdate")));
        // Any termtype other than C, including R, is shown as CREDIT.
        dataRow.setString("termstatus", readRow.getString("termtype").equalsIgnoreCase("C") ? "TUNAI" : "CREDIT");
        dataRow.setString("saledatedesc", dayFormatter.format(readRow.getDate("saledate")));
        dataRow.setBigDecimal("dueamt", readRow.getBigDecimal("total").subtract(readRow.getBigDecimal("paidamt")));
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // bypass lets bulk updates set columns without triggering side effects or property events.
        if (bypass) {
            return;
        }

        final String columnName = column.getColumnName();
        // handleColumnChanged gets the first chance at every column; when it reports the change as
        // handled, none of the branches below run.
        if (!handleColumnChanged(dataSet, column, variant)) {
            if ("others".equalsIgnoreCase(columnName)) {
                // The old value comes from validate, which runs before the change is applied; the
                // new value comes from the variant.
                firePropertyChange(columnName, oldOthers, variant.getBigDecimal());
            } else if ("cashid".equalsIgnoreCase(columnName)) {
                firePropertyChange(columnName, oldCashID, variant.getString());
            } else if ("termtype".equalsIgnoreCase(columnName)) {
                // termTypeChanged runs before the event, so listeners already see the updated
                // duedays and cashid.
                termTypeChanged();
                firePropertyChange("termtype", oldTermType, dataSet.getString("termtype"));
            } else if ("canvasid".equalsIgnoreCase(columnName)) {
                // canvasChanged runs first so cashid already reflects the new canvas when
                // listeners are told.
                canvasChanged();
                firePropertyChange(columnName, oldCanvasID, dataSet.getString("canvasid"));
            }
        }
    }

    protected boolean saving = false;
    /**
     * Old values captured in validate and passed to the property events in changed. oldOthers
     * starts at zero, and the string ones stay null until the first validate on their column.
     */
    protected BigDecimal oldOthers = BigDecimal.ZERO;
    protected String oldCashID;
    protected String oldTermType;
    protected String oldCanvasID;
    protected String oldCrcID;

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
        if (bypass) {
            return;
        }

        final String columnName = column.getColumnName();

        // The currency guard applies only when crcid really changes value, a handler is set and
        // the sale already has detail rows; a new sale or an unchanged value goes straight
        // through.
        if ("crcid".equalsIgnoreCase(columnName)
                && !dataSet.getString(columnName).equals(variant.getString())
                && crcHandler != null
                && crcHandler.getDetailCount() > 0) {
            if (!crcHandler.proceedChange()) {
                // Throwing from validate rejects the edit, so crcid keeps its current value when
                // the handler declines.
                throw new IllegalArgumentException("Not Allowed to continue");
            }
        }

        // remember the current value so changed() can report it as the old value
        if (!handleValidate(dataSet, column, variant)) {
            if ("others".equalsIgnoreCase(columnName)) {
                oldOthers = dataSet.getBigDecimal(columnName);
            } else if ("cashid".equalsIgnoreCase(columnName)) {
                // A null current value does not overwrite the remembered one, so the old value
                // reported can belong to an earlier edit. others is always overwritten.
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

    /**
     * Messages are looked up under the runtime class, so a subclass resolves keys against its own
     * resources. initBTable uses getResourcesBL for the column captions.
     */
    @Override
    public String getResourcesUI(String key) {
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
     * Replacing or clearing the handler takes effect on the next crcid edit.
     */
    public void setCrcHandler(CrcChangeHandler crcHandler) {
        this.crcHandler = crcHandler;
    }
}
