/*
 * Defines the rental booking master table and keeps its rental day count, due date and currency
 * rates in step with edits. The constructor declares the columns, excludes the company-info
 * columns and dpamt from being written back, makes duedate a calculated column, attaches the
 * listeners and opens the dataset. A change to startrentdate or endrentdate runs calcDay, which
 * uses getDays to write the same day count into qtyday on every detail row, and then has the
 * detail table reset its taxes. validate can block a crcid change through the currency handler
 * before the inherited validation records old values.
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TooManyListenersException;

public class Booking extends BTSMaster implements ColumnChangeListener, CalcFieldsListener {

    /**
     * validate consults this only when it is non-null, so with no handler set a currency change
     * goes through without a prompt.
     */
    private CrcChangeHandler crcHandler;
    /**
     * Read once per instance. When set, getDays adds one to any positive day count.
     */
    private final boolean config_hari=Reg.getInstance().getValueBoolean("ONE_DAYS_DATE");

    /**
     * The order matters: duedate must be marked as calculated before createDataSet, and the
     * listeners must be attached before open() so rows loaded on open already get a duedate.
     */
    public Booking() {
        super(BDM.getDefault(), "booking", "bookingno");

        Column[] cols = new Column[]{
            new Column("bookingno", "bookingno", Variant.STRING),
            new Column("crcid", "crcid", Variant.STRING),
            new Column("empid", "empid", Variant.STRING),
            new Column("reftype", "reftype", Variant.STRING),
            new Column("taxid", "taxid", Variant.STRING),
            new Column("whid", "whid", Variant.STRING),
            new Column("srepid", "srepid", Variant.STRING),
            new Column("custid", "custid", Variant.STRING),
            new Column("termtype", "termtype", Variant.STRING),
            new Column("perid", "perid", Variant.STRING),
            new Column("bookingtype", "bookingtype", Variant.STRING),
            new Column("branchid", "branchid", Variant.STRING),
            new Column("bookingdate", "bookingdate", Variant.DATE),
            new Column("startrentdate", "startrentdate", Variant.DATE),
            new Column("endrentdate", "endrentdate", Variant.DATE),
            new Column("docno", "docno", Variant.STRING),
            new Column("billto", "billto", Variant.STRING),
            new Column("shipto", "shipto", Variant.STRING),
            new Column("shipdate", "shipdate", Variant.DATE),
            new Column("shiptime", "shiptime", Variant.TIME),
            new Column("shipnote", "shipnote", Variant.STRING),
            new Column("duedays", "duedays", Variant.SHORT),
            new Column("discdays", "discdays", Variant.SHORT),
            new Column("earlydisc", "earlydisc", Variant.STRING),
            new Column("latecharge", "latecharge", Variant.STRING),
            new Column("istaxed", "istaxed", Variant.BOOLEAN),
            new Column("taxinc", "taxinc", Variant.BOOLEAN),
            new Column("excrate", "excrate", Variant.BIGDECIMAL),
            new Column("fisrate", "fisrate", Variant.BIGDECIMAL),
            new Column("costtot", "costtot", Variant.BIGDECIMAL),
            new Column("subtotal", "subtotal", Variant.BIGDECIMAL),
            new Column("discexp", "discexp", Variant.STRING),
            new Column("discamt", "discamt", Variant.BIGDECIMAL),
            new Column("taxamt", "taxamt", Variant.BIGDECIMAL),
            new Column("freight", "freight", Variant.BIGDECIMAL),
            new Column("others", "others", Variant.BIGDECIMAL),
            new Column("total", "total", Variant.BIGDECIMAL),
            new Column("bookingnote", "bookingnote", Variant.STRING),
            new Column("bookingstatus", "bookingstatus", Variant.STRING),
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
            new Column("cashid", "cashid", Variant.STRING),
            new Column("duedate", "duedate", Variant.DATE),
            new Column("isautogendp", "isautogendp", Variant.BOOLEAN),
            //CompInfo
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
            new Column("formserno", "formserno", Variant.STRING)
        };

        // map.get returns null for a name not in cols, so each name below must match a declared
        // column exactly or the call fails with a NullPointerException.
        HashMap<String, com.borland.dx.dataset.Column> map = JBSQL.ColumnsToHashMap(cols);


            // These columns are not written back to the booking table when the dataset is
            // resolved.
            map.get("cmpname").setResolvable(false);
            map.get("cmpownername").setResolvable(false);
            map.get("cmpaddr").setResolvable(false);
            map.get("cmpphone").setResolvable(false);
            map.get("cmpcity").setResolvable(false);
            map.get("cmptaxregno").setResolvable(false);
            map.get("cmpvatregno").setResolvable(false);
            map.get("cmpvatregdate").setResolvable(false);
            map.get("formserno").setResolvable(false);

            map.get("dpamt").setResolvable(false);
            HashMap hm = JBSQL.ColumnsToHashMap(cols);

            // duedate is computed in calcFields as bookingdate plus duedays.
            Column duedate = (Column) hm.get("duedate");
            JBSQL.setCalc(duedate);
            createDataSet(cols);
            // A listener failure is only printed, and the dataset still opens without calcFields
            // or changed.
            initListener();
            dataset.open();

        }
     @Override
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {

               // The day count and the detail taxes are recalculated before the bypass check, so a
               // date change updates them even while bypass is set.
               if ("startrentdate".equalsIgnoreCase(column.getColumnName())
                || "endrentdate".equalsIgnoreCase(column.getColumnName())) {

                   calcDay();
                   ((BookingD)getParent().getDetail()).resetAllTax(true);
           }

         if (bypass) {
                return;
            }
         // Other columns, and the date columns as well, reach the inherited handleColumnChanged
         // only when bypass is false.
         handleColumnChanged(ds, column, vrnt);
    }

    /**
     * A null crcid leaves excrate and fisrate unchanged.
     */
    protected void Crc_Changed() {
        if (!getDataSet().isNull("crcid")) {
            getDataSet().setBigDecimal("excrate",
                    Crc.getInstance().getExcRate(getDataSet().getString("crcid")));
            getDataSet().setBigDecimal("fisrate",
                    Crc.getInstance().getFisRate(getDataSet().getString("crcid")));
        }
    }

    @Override
   public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) throws Exception, DataSetException {

        // With bypass set, both the currency prompt and handleValidate are skipped, so no old
        // value is recorded for that edit.
        if (bypass) {
                        return;
                    }
         String columnName = column.getColumnName();
            // The currency prompt appears only when crcid actually changes and detail rows exist.
            // An exception thrown from validate rejects the new value.
            if ("crcid".equalsIgnoreCase(columnName) &&
                    !ds.getString(columnName).equals(vrnt.getString())) {
                if (crcHandler != null && crcHandler.getDetailCount() > 0) {
                    if (!crcHandler.proceedChange()) {
                        throw new IllegalArgumentException("Not Allowed to continue");
                    }
                }
            }

            // Runs for every column once the currency check passes, including when no prompt was
            // needed.
            handleValidate(ds, column, vrnt);

    }

    protected void termTypeChanged() {
        // Term "C" means no due days. "R" uses the ARDUEDAYS setting and clears cashid. Other
        // values leave duedays unchanged. The match ignores case.
        if (getDataSet().getString("termtype").equalsIgnoreCase("C")) {
            getDataSet().setShort("duedays", (short) 0);

        } else if (getDataSet().getString("termtype").equalsIgnoreCase("R")) {
                getDataSet().setShort("duedays", Reg.getInstance().getValueShort("ARDUEDAYS"));
            // Only the "R" branch clears cashid. A "C" term keeps whatever cashid the row already
            // has.
            getDataSet().setAssignedNull("cashid");
        }
    }


    /**
     * Counts the rental days from startrentdate to endrentdate and adds one when config_hari is
     * set and the count is positive. A null date becomes the text "null", so parsing it throws
     * NumberFormatException.
     */
    public Integer getDays(){

        Calendar.getInstance();
        Calendar calStart=new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        Calendar calEnd=new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // String.valueOf on a java.sql.Date gives "yyyy-mm-dd", so the substrings are year, month
        // and day.
        String start=String.valueOf(getDataSet().getDate("startrentdate"));
        String startYear=start.substring(0, 4);
        String startMonth=start.substring(5, 7);
        String startDate=start.substring(8);

        int istartYear=Integer.parseInt(startYear);
        int istartMonth = Integer.parseInt(startMonth);
        int istartDate = Integer.parseInt(startDate);
        int c =0;
        // The parsed month goes straight into Calendar.set, which counts months from 0. The
        // lenient calendar rolls any overflowing day forward, and the loop below corrects the raw
        // difference for month lengths.
        calStart.set(istartYear, istartMonth , istartDate);

        String end=String.valueOf(getDataSet().getDate("endrentdate"));
         String endYear=end.substring(0, 4);
        String endMonth=end.substring(5, 7);
        String endDate=end.substring(8);

        int iendYear=Integer.parseInt(endYear);
        int iendMonth = Integer.parseInt(endMonth);
        int iendDate = Integer.parseInt(endDate);
        calEnd.set(iendYear, iendMonth , iendDate);
        // Both calendars keep the time of day from when they were created. End is created a moment
        // after start, so the difference is a hair over whole days and the truncation in
        // daysBetween still yields whole days.
        int day = daysBetween(calStart.getTime(), calEnd.getTime());
        // Adds 12 months for each year between the dates, so the loop steps through month numbers
        // past 12. For example, November 2023 to February 2024 gives 12, and the loop runs i from
        // 11 up to 13.
        int difDay=((iendYear-istartYear)*12);

        //Menghitung selisih untuk bulan bulan pad 31 hari
        for (int i = istartMonth; i <(iendMonth+difDay) ; i++) {
            
            
            
            // Each step removes the shortfall from 31 for the month before the current one and
            // adds the shortfall for the current month. For Jan 30 to Feb 2, 2024: the raw
            // difference is 1, January gives 31-31=0 and February gives 31-29=2, so day becomes
            // 1-0+2=3.
            day=(day-(31-getLastDay(istartYear, istartMonth+(c-1), 1)))
                    +(31-getLastDay(istartYear, istartMonth+(c), 1));
            
           c++;

        }

    // With config_hari set, the Jan 30 to Feb 2 example gives 4. Zero and negative counts are left
    // as they are.
    if(config_hari && day>0){
                day=day+1;
            }


        return (day);
    }

    /**
     * Whole days, truncated toward zero. For example, 36 hours gives 1 and 23 hours gives 0. The
     * result is negative when d2 is before d1.
     */
    public int daysBetween(Date d1, Date d2){
     // The millisecond difference is divided as a long before the cast, so the int result
     // overflows only for spans of millions of years.
     return (int)( (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
}

    /**
     * month is 0-based as in Calendar, so month 3 returns 30. Calendar is lenient, so month 12
     * rolls into January of the next year and -1 rolls back to December.
     */
    public int getLastDay(int year,int month,int date){
	 Calendar c = Calendar.getInstance();
        c.set(year, month,date);
        // The date argument matters only for picking the month. This line replaces the day with
        // the month's last day.
        c.set( Calendar.DATE, c.getActualMaximum( Calendar.DAY_OF_MONTH ) );
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat( "dd/MM/yyyy" );

        // The first two characters of "dd/MM/yyyy" are the day, so this is the month's last day,
        // for example 29 for February 2024.
        String last=sdf.format(c.getTime()).substring(0, 2);

    return Integer.valueOf(last);
    }

    /**
     * Shared by the constructor only. It attaches this object as its own calc-field and
     * column-change listener.
     */
    private void initListener() {
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
    }

   @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
       // Recomputed on every calc pass, so editing bookingdate or duedays moves duedate at once.
       dataRow.setDate("duedate", this.getDate(readRow.getDate("bookingdate"), readRow.getShort("duedays")));
   }

    /**
     * The lenient calendar rolls over month ends. For example, the 25th plus 10 days in a 31-day
     * month gives the 4th of the next month. A term of 0 returns the same day.
     */
    protected java.sql.Date getDate(java.sql.Date saledate, short term) {
                // Uses the default time zone, unlike getDays, which works in UTC.
                GregorianCalendar cal = new GregorianCalendar();
                cal.setTime(saledate);
                // Adding term to DATE relies on the lenient calendar to carry into later months
                // and years. A negative term carries backward the same way.
                cal.set(GregorianCalendar.DATE, cal.get(GregorianCalendar.DATE) + term);
                return new java.sql.Date(cal.getTime().getTime());

    }
            
    /**
     * Every detail row gets the same count, since getDays reads only the master dates. A count of
     * 0 becomes 1, so a row never has zero rental days. The detail cursor is left on the last row.
     */
    public void calcDay() {
        // getRowCount is read again on each pass, and goToRow moves the shared detail cursor, so
        // each setBigDecimal writes into the row just visited.
        for (int i = 0; i < getParent().getDataSetDetail().getRowCount(); i++) {
            getParent().getDataSetDetail().goToRow(i);
        // Equal start and end dates give 0 without config_hari, so qtyday becomes 1. A negative
        // count from an end date before the start is written as it is.
        if(getDays() == 0){
            getParent().getDataSetDetail().setBigDecimal("qtyday", BigDecimal.ONE);
        }else{
             getParent().getDataSetDetail().setBigDecimal("qtyday",BigDecimal.valueOf(getDays()));
        }
        }
    }

}
