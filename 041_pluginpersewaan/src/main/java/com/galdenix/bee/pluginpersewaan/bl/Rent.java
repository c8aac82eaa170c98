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
        Column[] cols = new Column[]{new Column("rentno", "rentno", 16),
            new Column("bookingno", "bookingno", 16),
            new Column("crcid", "crcid", 16),
            new Column("empid", "empid", 16),
            new Column("reftype", "reftype", 16),
            new Column("taxid", "taxid", 16),
            new Column("whid", "whid", 16),
            new Column("srepid", "srepid", 16),
            new Column("custid", "custid", 16),
            new Column("termtype", "termtype", 16),
            new Column("cashid", "cashid", 16),
            new Column("renttype", "renttype", 16),
            new Column("branchid", "branchid", 16),
            new Column("rentdate", "rentdate", 13),
            new Column("startrentdate", "startrentdate", 13),
            new Column("endrentdate", "endrentdate", 13),
            new Column("reqdtime", "reqdtime", 15),
            new Column("docno", "docno", 16),
            new Column("perid", "perid", 16),
            new Column("billto", "billto", 16),
            new Column("shipto", "shipto", 16),
            new Column("shipdate", "shipdate", 13),
            new Column("shiptime", "shiptime", 14),
            new Column("shipnote", "shipnote", 16),
            new Column("duedays", "duedays", 3),
            new Column("discdays", "discdays", 3),
            new Column("istaxed", "istaxed", 11),
            new Column("taxinc", "taxinc", 11),
            new Column("excrate", "excrate", 10),
            new Column("fisrate", "fisrate", 10),
            new Column("subtotal", "subtotal", 10),
            new Column("discexp", "discexp", 16),
            new Column("discamt", "discamt", 10),
            new Column("taxamt", "taxamt", 10),
            new Column("freight", "freight", 10),
            new Column("others", "others", 10),
            new Column("total", "total", 10),
            new Column("rentnote", "rentnote", 16),
            new Column("rentstatus", "rentstatus", 16),
            new Column("paidstatus", "paidstatus", 16),
            new Column("active", "active", 11),
            new Column("isautogen", "isautogen", 11),
            new Column("refno", "refno", 16),
            new Column("chkby", "chkby", 16),
            new Column("aprby", "aprby", 16),
            new Column("crtby", "crtby", 16),
            new Column("crtdate", "crtdate", 15),
            new Column("updby", "updby", 16),
            new Column("upddate", "upddate", 15),
            new Column("syncdate", "syncdate", 15),
            new Column("_xt", "_xt", 11),
            new Column("islocked", "islocked", 11),
            new Column("isdraft", "isdraft", 11),
            new Column("basesubtotal", "basesubtotal", 10),
            new Column("basetaxamt", "basetaxamt", 10),
            new Column("basediscamt", "basediscamt", 10),
            new Column("basetotal", "basetotal", 10),
            new Column("basftaxamt", "basftaxamt", 10),
            new Column("dpayment", "dpayment", 10),
            new Column("version", "version", 5),
            new Column("ismemorized", "ismemorized", 11),
            new Column("memorizednote", "memorizednote", 16),
            new Column("printcount", "printcount", 5),
            new Column("dpamt", "dpamt", 10),
            new Column("isautogendp", "isautogendp", 11),
            new Column("shipby", "shipby", 16),
            new Column("shipcarno", "shipcarno", 16),
            new Column("receiveby", "receiveby", 16),
            new Column("receivenote", "receivenote", 16),
            new Column("receivedate", "receivedate", 13),
            new Column("receivetime", "receivetime", 14),
            new Column("duedate", "duedate", 13),
            new Column("renttime", "renttime", 15),
            new Column("cmpname", "cmpname", 16),
            new Column("cmpownername", "cmpownername", 16),
            new Column("cmpaddr", "cmpaddr", 16),
            new Column("cmpphone", "cmpphone", 16),
            new Column("cmpcity", "cmpcity", 16),
            new Column("cmptaxregno", "cmptaxregno", 16),
            new Column("cmpvatregno", "cmpvatregno", 16),
            new Column("guaranteetype", "guaranteetype", 16),
            new Column("guaranteeno", "guaranteeno", 16),
            new Column("guaranteenote", "guaranteenote", 16),
            new Column("cmpvatregdate", "cmpvatregdate", 13),
            new Column("formserno", "formserno", 16),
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
        int day = (int) this.daysBetween(calStart.getTime(), calEnd.getTime());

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
