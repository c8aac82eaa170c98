/*
 * Keeps the master record of a rental: its columns, its listeners and the values derived from
 * them, and it drives the per-row day counts in the detail. A change to startrentdate or
 * endrentdate calls calcDay, which walks every detail row to write qtyday from getDays and then
 * asks the RentD detail to reset its tax. calcFields fills duedate as rentdate plus duedays.
 * validate and changed pass most columns to the inherited handlers after their own checks. The
 * bypass flag skips those handlers, but the day recalculation runs before bypass is checked.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.BTSMaster;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.CrcChangeHandler;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TooManyListenersException;

public class Rent extends BTSMaster implements ColumnChangeListener, CalcFieldsListener {

    /**
     * validate consults this before crcid changes; when it is null, a currency change is never
     * blocked.
     */
    protected CrcChangeHandler crcHandler;
    protected boolean saving = false;
    /**
     * validate records oldCashID and oldTermType from the value still in the row, before a cashid
     * or termtype change takes effect.
     */
    protected String oldCashID;
    protected String oldTermType;
    protected String oldCrcID;
    /**
     * Read once per instance from the registry; when true, getDays adds one to any positive day
     * count.
     */
    private final boolean config_hari = Reg.getInstance().
            getValueBoolean("ONE_DAYS_DATE");

    public Rent() {
        super(BDM.getDefault(), "rent", "rentno");
        Column[] cols = new Column[]{new Column("rentno", "rentno", Variant.STRING),
            new Column("bookingno", "bookingno", Variant.STRING),
            new Column("crcid", "crcid", Variant.STRING),
            new Column("empid", "empid", Variant.STRING),
            new Column("reftype", "reftype", Variant.STRING),
            new Column("taxid", "taxid", Variant.STRING),
            new Column("whid", "whid", Variant.STRING),
            new Column("srepid", "srepid", Variant.STRING),
            new Column("custid", "custid", Variant.STRING),
            new Column("termtype", "termtype", Variant.STRING),
            new Column("cashid", "cashid", Variant.STRING),
            new Column("renttype", "renttype", Variant.STRING),
            new Column("branchid", "branchid", Variant.STRING),
            new Column("rentdate", "rentdate", Variant.DATE),
            new Column("startrentdate", "startrentdate", Variant.DATE),
            new Column("endrentdate", "endrentdate", Variant.DATE),
            new Column("reqdtime", "reqdtime", Variant.TIMESTAMP),
            new Column("docno", "docno", Variant.STRING),
            new Column("perid", "perid", Variant.STRING),
            new Column("billto", "billto", Variant.STRING),
            new Column("shipto", "shipto", Variant.STRING),
            new Column("shipdate", "shipdate", Variant.DATE),
            new Column("shiptime", "shiptime", Variant.TIME),
            new Column("shipnote", "shipnote", Variant.STRING),
            new Column("duedays", "duedays", Variant.SHORT),
            new Column("discdays", "discdays", Variant.SHORT),
            new Column("istaxed", "istaxed", Variant.BOOLEAN),
            new Column("taxinc", "taxinc", Variant.BOOLEAN),
            new Column("excrate", "excrate", Variant.BIGDECIMAL),
            new Column("fisrate", "fisrate", Variant.BIGDECIMAL),
            new Column("subtotal", "subtotal", Variant.BIGDECIMAL),
            new Column("discexp", "discexp", Variant.STRING),
            new Column("discamt", "discamt", Variant.BIGDECIMAL),
            new Column("taxamt", "taxamt", Variant.BIGDECIMAL),
            new Column("freight", "freight", Variant.BIGDECIMAL),
            new Column("others", "others", Variant.BIGDECIMAL),
            new Column("total", "total", Variant.BIGDECIMAL),
            new Column("rentnote", "rentnote", Variant.STRING),
            new Column("rentstatus", "rentstatus", Variant.STRING),
            new Column("paidstatus", "paidstatus", Variant.STRING),
            new Column("active", "active", Variant.BOOLEAN),
            new Column("isautogen", "isautogen", Variant.BOOLEAN),
            new Column("refno", "refno", Variant.STRING),
            new Column("chkby", "chkby", Variant.STRING),
            new Column("aprby", "aprby", Variant.STRING),
            new Column("crtby", "crtby", Variant.STRING),
            new Column("crtdate", "crtdate", Variant.TIMESTAMP),
            new Column("updby", "updby", Variant.STRING),
            new Column("upddate", "upddate", Variant.TIMESTAMP),
            new Column("syncdate", "syncdate", Variant.TIMESTAMP),
            new Column("_xt", "_xt", Variant.BOOLEAN),
            new Column("islocked", "islocked", Variant.BOOLEAN),
            new Column("isdraft", "isdraft", Variant.BOOLEAN),
            new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
            new Column("basetaxamt", "basetaxamt", Variant.BIGDECIMAL),
            new Column("basediscamt", "basediscamt", Variant.BIGDECIMAL),
            new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
            new Column("basftaxamt", "basftaxamt", Variant.BIGDECIMAL),
            new Column("dpayment", "dpayment", Variant.BIGDECIMAL),
            new Column("version", "version", Variant.LONG),
            new Column("ismemorized", "ismemorized", Variant.BOOLEAN),
            new Column("memorizednote", "memorizednote", Variant.STRING),
            new Column("printcount", "printcount", Variant.LONG),
            new Column("dpamt", "dpamt", Variant.BIGDECIMAL),
            new Column("isautogendp", "isautogendp", Variant.BOOLEAN),
            new Column("shipby", "shipby", Variant.STRING),
            new Column("shipcarno", "shipcarno", Variant.STRING),
            new Column("receiveby", "receiveby", Variant.STRING),
            new Column("receivenote", "receivenote", Variant.STRING),
            new Column("receivedate", "receivedate", Variant.DATE),
            new Column("receivetime", "receivetime", Variant.TIME),
            new Column("duedate", "duedate", Variant.DATE),
            new Column("renttime", "renttime", Variant.TIMESTAMP),
            new Column("cmpname", "cmpname", Variant.STRING),
            new Column("cmpownername", "cmpownername", Variant.STRING),
            new Column("cmpaddr", "cmpaddr", Variant.STRING),
            new Column("cmpphone", "cmpphone", Variant.STRING),
            new Column("cmpcity", "cmpcity", Variant.STRING),
            new Column("cmptaxregno", "cmptaxregno", Variant.STRING),
            new Column("cmpvatregno", "cmpvatregno", Variant.STRING),
            new Column("guaranteetype", "guaranteetype", Variant.STRING),
            new Column("guaranteeno", "guaranteeno", Variant.STRING),
            new Column("guaranteenote", "guaranteenote", Variant.STRING),
            new Column("cmpvatregdate", "cmpvatregdate", Variant.DATE),
            new Column("formserno", "formserno", Variant.STRING),
        };

        // The map gives access to each column by name, so flags can be set on single columns
        // before the dataset is created.
        HashMap<String, com.borland.dx.dataset.Column> map = JBSQL.ColumnsToHashMap(cols);

        //disable cmp... columns from being written to table
        map.get("cmpname").setResolvable(false);
        map.get("cmpownername").setResolvable(false);
        map.get("cmpaddr").setResolvable(false);
        map.get("cmpphone").setResolvable(false);
        map.get("cmpcity").setResolvable(false);
        map.get("cmptaxregno").setResolvable(false);
        map.get("cmpvatregno").setResolvable(false);
        map.get("cmpvatregdate").setResolvable(false);
        map.get("formserno").setResolvable(false);
        // Like the cmp columns, dpamt stays in memory only.
        map.get("dpamt").setResolvable(false);
        //calculated fields
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // duedate is marked as calculated before createDataSet, and calcFields supplies its value
        // for each row.
        JBSQL.setCalc((Column) hm.get("duedate"));
        createDataSet(cols);
        // A failed registration is only printed, which leaves the dataset without the calcFields
        // or changed callbacks.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }

        dataset.open();
    }

    public void calcFields(ReadRow readRow, DataRow dataRow,
            boolean isPosted) {
        // Example: a rentdate on the 28th of a 30-day month with duedays 5 gives a duedate on the
        // 3rd of the next month.
        dataRow.setDate("duedate", this.getDate(readRow.getDate("rentdate"),
                readRow.getShort("duedays")));
    }

    protected Date getDate(Date saledate, short term) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(saledate);
        // Setting DATE past the end of the month rolls into the next month under Calendar's
        // default lenient mode, and a negative term moves backwards the same way.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + term);
        return new Date(cal.getTime().getTime());
    }

    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
        // A date change recalculates qtyday on every detail row and resets the detail's tax before
        // the bypass check, so this also happens while bypass is set.
        if ("startrentdate".equalsIgnoreCase(column.getColumnName()) || "endrentdate".
                equalsIgnoreCase(column.getColumnName())) {
            calcDay();
            ((RentD) this.getParent().getDetail()).resetAllTax(true);
        }

        if (bypass) {
            return;
        }

        this.handleColumnChanged(ds, column, vrnt);
    }

    protected void Crc_Changed() {
        if (!this.getDataSet().isNull("crcid")) {
            // Both rates come from the Crc table for the current crcid, and a null crcid leaves
            // excrate and fisrate as they are.
            this.getDataSet().setBigDecimal("excrate",
                    Crc.getInstance().getExcRate(
                    this.getDataSet().getString("crcid")));
            this.getDataSet().setBigDecimal(
                    "fisrate",
                    Crc.getInstance().getFisRate(getDataSet().getString("crcid")));
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant)
            throws Exception, DataSetException {
        if (bypass) {
            return;
        }

        String columnName = column.getColumnName();

        if ("crcid".equalsIgnoreCase(columnName)) {
            // The stored value is compared with the incoming one, so entering the same currency
            // again never asks the handler.
            if (!dataSet.getString(columnName).equals(variant.getString())) {
                if (crcHandler != null) {
                    if (crcHandler.getDetailCount() > 0) {
                        // When detail rows exist, proceedChange decides; a false answer throws,
                        // which rejects the new crcid.
                        if (!crcHandler.proceedChange()) {
                            throw new IllegalArgumentException(
                                    "Not Allowed to continue");
                        }
                    }
                }
            }
        }

        // When the inherited handler reports the column as handled, the old-value tracking below
        // is skipped.
        if (this.handleValidate(dataSet, column, variant)) {
            return;
        }

        if ("cashid".equalsIgnoreCase(columnName)) {
            if (!dataSet.isNull(columnName)) {
                oldCashID = dataSet.getString(columnName);
            }
        } else if ("termtype".equalsIgnoreCase(columnName)) {
            if (!dataSet.isNull(columnName)) {
                oldTermType = dataSet.getString(columnName);
            }
        }

    }

    protected void termTypeChanged() {
        // "C" forces zero due days. "R" takes its due days from the registry key ARDUEDAYS and
        // clears cashid. Any other term type leaves both fields as they are.
        if (this.getDataSet().getString("termtype").
                equalsIgnoreCase("C")) {
            this.getDataSet().setShort("duedays", (short) 0);
        } else if (this.getDataSet().getString("termtype").equalsIgnoreCase(
                "R")) {
            this.getDataSet().
                    setShort("duedays", Reg.getInstance().getValueShort(
                    "ARDUEDAYS"));
            this.getDataSet().setAssignedNull("cashid");
        }
    }

    public Integer getDays() {
        Calendar calStart = new GregorianCalendar();
        Calendar calEnd = new GregorianCalendar();
        //start
        String start = String.valueOf(this.getDataSet().
                getDate("startrentdate"));
        String startYear = start.substring(0, 4);
        String startMonth = start.substring(5, 7);
        String startDate = start.substring(8);
        int istartYear = Integer.parseInt(startYear);
        int istartMonth = Integer.parseInt(startMonth);
        int istartDate = Integer.parseInt(startDate);
        int c;
        c = 0;
        // The parsed month goes to Calendar.set unchanged, and Calendar counts months from 0.
        // calEnd is set the same way, and both calendars keep the current time of day, so their
        // gap is whole days.
        calStart.set(istartYear, istartMonth, istartDate);

        //endrentdate
        String end = String.valueOf(this.getDataSet().getDate("endrentdate"));
        String endYear = end.substring(0, 4);
        String endMonth = end.substring(5, 7);
        String endDate = end.substring(8);
        int iendYear = Integer.parseInt(endYear);
        int iendMonth = Integer.parseInt(endMonth);
        int iendDate = Integer.parseInt(endDate);

        calEnd.set(iendYear, iendMonth, iendDate);

        //hitung day
        int day = this.daysBetween(calStart.getTime(), calEnd.getTime());

        // difDay holds twelve times the year gap, so the loop counts months across a year end:
        // start month 11 with end month 2 of the next year runs for i = 11 and 12.
        int difDay = (iendYear - istartYear) * 12;

            for (int i = istartMonth; i < iendMonth + difDay; i++) {
                // Each pass subtracts one month's shortfall below 31 days and adds the next
                // month's shortfall. getLastDay gets month indexes offset by c, which starts at 0
                // and goes up by one each pass.
                day = day - (31 - getLastDay(istartYear, istartMonth + (c - 1), 1)) + (31 - getLastDay(iendYear, istartMonth + c, 1));
                c++;
            }
        
        // Only spans that end in a later year get this further correction, which swaps each
        // end-year month length the loop added for the start-year month length it meant.
        if (iendYear > istartYear) {
            for (int k = 0; k < c; k++) {
                day = day + getLastDay(iendYear, istartMonth + k, 1) - getLastDay(istartYear, istartMonth + k, 1);
            }
        }
        // With ONE_DAYS_DATE on, a three-day gap becomes 4, and a zero result stays 0.
        if (config_hari) {
            if (day > 0) {
                day = day + 1;
            }
        }
        return day;
    }

    public int daysBetween(java.util.Date d1, java.util.Date d2) { //method untuk menghitung selisih hari
        // Each time is shifted by the default time zone's offset at that instant, so a
        // daylight-saving change does not alter the gap. The gap is divided by 86,400,000 with
        // integer division, so partial days are
        // dropped: 2.9 days gives 2. The result is negative when d2 comes before d1.
        java.util.TimeZone tz = java.util.TimeZone.getDefault();
        return (int) (((d2.getTime() + tz.getOffset(d2.getTime()))
                - (d1.getTime() + tz.getOffset(d1.getTime()))) / (1000 * 60 * 60 * 24));
    }

    public int getLastDay(int year, int month, int date) {
        Calendar c = Calendar.getInstance();
        // The month is passed unchanged and counts from 0, and an out-of-range month rolls into
        // another year. The day is then moved to the month's maximum, and the first two characters
        // of the dd/MM/yyyy text are parsed back, giving 28 to 31.
        c.set(year, month, date);
        c.set(Calendar.DAY_OF_MONTH,
                c.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        String last = sdf.format(c.getTime()).substring(0, 2);
        return Integer.valueOf(last);
    }

    public void calcDay() {
        // The detail cursor moves to each row in turn and ends on the last row. getDays does not
        // read the detail, so every row gets the same value.
        for (int i = 0; i < getParent().getDataSetDetail().getRowCount(); i++) {
            this.getParent().getDataSetDetail().goToRow(i);

            // A zero count is stored as 1, so a same-day rental has qtyday 1. For a nonzero count
            // getDays runs a second time.
            if (getDays() == 0) {
                this.getParent().getDataSetDetail().setBigDecimal("qtyday", BigDecimal.ONE);
            } else {
                this.getParent().getDataSetDetail().setBigDecimal("qtyday", BigDecimal.valueOf(getDays()));
            }
        }
    }

}
