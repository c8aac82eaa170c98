/*
 * Keeps price and promotion rules in table pprc, keyed by pprcno. Each rule holds item, brand,
 * customer, vendor and group keys, a quantity and unit, a date range, a minimum amount and three
 * prices with discount expressions. getInstance loads one shared table and registers it with
 * InstanceMgr, and doUpdate drops it. New fills defaults for a fresh rule, validate checks the
 * current row, and saveChanges rethrows any save failure through PKExceptionFactory. getPrcPromo
 * asks the database function fprcpromo for the discount expression that fits a sale.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class PPrc extends BTable implements CalcFieldsListener, InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger =
            LoggerFactory.getLogger(PPrc.class);
    /**
     * Messages for this class are looked up through the shared LocaleInstance.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Shared instance; it is null until the first getInstance call and again after doUpdate.
     */
    private static PPrc pprc = null;
    /**
     * One query data set is reused by every getPrcPromo call; each call closes it and gives it a
     * new query.
     */
    QueryDataSet qds = new QueryDataSet();

    public PPrc() {
        super(DM.getDM(), "pprc", "pprcno");
        Column[] cols = new Column[]{
            new Column("pprcno", getResourcesBL("col.pprcno"), Variant.STRING),
            new Column("tbptype", getResourcesBL("col.tbptype"), Variant.STRING),
            new Column("titemtype", getResourcesBL("col.titemtype"), Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("brandid", getResourcesBL("col.brandid"), Variant.STRING),
            new Column("custid", getResourcesBL("col.custid"), Variant.STRING),
            new Column("prclvlid", getResourcesBL("col.prclvlid"), Variant.STRING),
            new Column("vendorid", getResourcesBL("col.vendorid"), Variant.STRING),
            new Column("bpgrpid", getResourcesBL("col.bpgrpid"), Variant.STRING),
            new Column("itgrpid", getResourcesBL("col.itgrpid"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column("startdate", getResourcesBL("col.startdate"), Variant.DATE),
            new Column("enddate", getResourcesBL("col.enddate"), Variant.DATE),
            new Column("minamt", getResourcesBL("col.minamt"), Variant.BIGDECIMAL),
            new Column("price1", getResourcesBL("col.price1"), Variant.BIGDECIMAL),
            new Column("disc1exp", getResourcesBL("col.disc1exp"), Variant.STRING),
            new Column("price2", getResourcesBL("col.price2"), Variant.BIGDECIMAL),
            new Column("disc2exp", getResourcesBL("col.disc2exp"), Variant.STRING),
            new Column("price3", getResourcesBL("col.price3"), Variant.BIGDECIMAL),
            new Column("disc3exp", getResourcesBL("col.disc3exp"), Variant.STRING),
            new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN)
        };
        BLUtil.setBigDecimalScale(cols);
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("itemdesc"));
        createDataSet(cols);

        try {
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    /**
     * Synchronized so that concurrent first calls build, load and register a single instance.
     */
    public static synchronized PPrc getInstance() {
        if (pprc == null) {
            pprc = new PPrc();
            pprc.Load();
            InstanceMgr.getInstance().addObserver(pprc);
        }
        return pprc;
    }

    /**
     * Returns the discount expression (the second column, after the promotion's number) of the
     * first row from fprcpromo, or null when there is no row, the value is empty, or the query
     * fails.
     */
    public String getPrcPromo(String itemid, BigDecimal qty, String unit, Date saledate, String bpid, BigDecimal total, String bpgrpid) {
        String disc = null;
        DataRow dr = null;
        String sql = null;

        // The arguments are spliced into the SQL text. Strings and the date go through the BHelp
        // quoting helpers, and qty and total go in as BigDecimal text, e.g. 2 and 150.00. A null
        // qty or total becomes the word null in the text.
        sql = "SELECT * FROM fprcpromo(" + BHelp.QuoteSingle(itemid) + ","
                + qty + ","
                + BHelp.QuoteSingle(unit) + ","
                + BHelp.QuoteDate(saledate) + ","
                + BHelp.QuoteSingle(bpid) + ","
                + total + ","
                + BHelp.QuoteSingle(bpgrpid) + ")";

        try {
            // Closed first because the reused data set still holds the previous call's query and
            // rows.
            qds.close();
            qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql.toString()));
            qds.open();
            if (qds.getRowCount() > 0) {
                if (!qds.isNull(1) && qds.getString(1).length() > 0) {
                    disc = qds.getString(1);
                }
            }
        } catch (Exception e) {
            logger.error("Failed Retrieve Promo", e);
        }
        return disc;
    }

    public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
        calcRow.setString("itemdesc", ItemList.getInstance().getItemDesc(changedRow.getString("itemid")));
    }

    @Override
    public void New() {
        // The inherited New adds the row, and the defaults below are written into it.
        super.New();

        super.setTransCode("PPRC");
        getDataSet().setString("pprcno", "AUTO");
        GregorianCalendar calStart = new GregorianCalendar();
        GregorianCalendar calEnd = new GregorianCalendar();
        calStart.setTime(BHelp.getCurrentDate());
        calEnd.setTime(BHelp.getCurrentDate());
        // PRD_TRANS from Reg is the number of days the start date is moved back. enddate stays at
        // the current date.
        int startMin = Reg.getInstance().getValueInt("PRD_TRANS");

        // The day of month can drop below 1, and the calendar, lenient by default, rolls into the
        // previous month. Day 3 minus 5 gives day -2, which resolves to five days before the
        // current date.
        calStart.set(Calendar.DAY_OF_MONTH, calStart.get(Calendar.DAY_OF_MONTH) - startMin);
        setDate("startdate", new java.sql.Date(calStart.getTime().getTime()));
        setDate("enddate", new java.sql.Date(calEnd.getTime().getTime()));
    }

    /**
     * Adds an empty row without the defaults of New; the importer fills every field itself.
     */
    public void NewImport() {
        super.New();
    }

    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // Any failure from the inherited save is rethrown as the factory's exception. The
            // factory gets the exception's detail text, the original exception and the localized
            // ex.pk message.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }

    /**
     * After filling a missing unit, the checks run in a fixed order: pprcno, titemtype, tbptype
     * and disc1exp, then the ITEM rules on itemid and qty, the TOTAMT rule on minamt, and the date
     * order. The first check that fails throws a plain Exception with a localized message.
     */
    public void validate() throws Exception {
        // An item typed and left in the promotion form (not picked) comes without the unit the
        // form's pick gives it: it takes the item's first unit, as the pick does.
        if (getString("itemid").length() > 0 && getString("unit").length() == 0) {
            setString("unit", ItemList.getInstance().getUnit1(getString("itemid")));
        }
        if (getDataSet().isNull("pprcno") && getDataSet().getString("pprcno").length() <= 0) {
            throw new Exception(getResourcesBL("ex.pprcno"));
        }

        if (getDataSet().isNull("titemtype") && getDataSet().getString("titemtype").length() <= 0) {
            throw new Exception(getResourcesBL("ex.titemtype"));
        }

        if (getDataSet().isNull("tbptype") && getDataSet().getString("tbptype").length() <= 0) {
            throw new Exception(getResourcesBL("ex.tbptype"));
        }

        if (getDataSet().isNull("disc1exp") && getDataSet().getString("disc1exp").length() <= 0) {
            throw new Exception(getResourcesBL("ex.disc1exp"));
        }

        // titemtype is compared ignoring case, so item or Item also brings in the ITEM rules.
        if (getDataSet().getString("titemtype").equalsIgnoreCase("ITEM") && (getDataSet().isNull("itemid") && getDataSet().getString("itemid").length() <= 0)) {
            throw new Exception(getResourcesBL("ex.isitemanditemidnull"));
        }

        if (getDataSet().getString("titemtype").equalsIgnoreCase("ITEM") && getDataSet().isNull("qty")) {
            throw new Exception(getResourcesBL("ex.isitemandqtynull"));
        }

        if (getDataSet().getString("titemtype").equalsIgnoreCase("TOTAMT") && getDataSet().isNull("minamt")) {
            throw new Exception(getResourcesBL("ex.isitemandminamtnull"));
        }

        // The dates are compared in milliseconds; equal dates pass, so a rule may start and end on
        // the same day.
        if (getDataSet().getDate("startdate").getTime() > getDataSet().getDate("enddate").getTime()) {
            throw new Exception(getResourcesBL("ex.startdatemorethanenddate"));
        }
    }

    public void doUpdate() {
        // Only the shared reference is cleared. The next getInstance builds and loads a new table,
        // while holders of the old one keep it.
        pprc = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
