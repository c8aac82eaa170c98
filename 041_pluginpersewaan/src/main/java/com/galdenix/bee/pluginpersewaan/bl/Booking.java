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

    private CrcChangeHandler crcHandler;
    /**
     * Read once per instance. When set, getDays adds one to any positive day count.
     */
    private final boolean config_hari=Reg.getInstance().getValueBoolean("ONE_DAYS_DATE");

    public Booking() {
        super(BDM.getDefault(), "booking", "bookingno");

        Column[] cols = new Column[]{
            new Column("bookingno", "bookingno", 16),
            new Column("crcid", "crcid", 16),
            new Column("empid", "empid", 16),
            new Column("reftype", "reftype", 16),
            new Column("taxid", "taxid", 16),
            new Column("whid", "whid", 16),
            new Column("srepid", "srepid", 16),
            new Column("custid", "custid", 16),
            new Column("termtype", "termtype", 16),
            new Column("perid", "perid", 16),
            new Column("bookingtype", "bookingtype", 16),
            new Column("branchid", "branchid", 16),
            new Column("bookingdate", "bookingdate", 13),
            new Column("startrentdate", "startrentdate", 13),
            new Column("endrentdate", "endrentdate", 13),
            new Column("docno", "docno", 16),
            new Column("billto", "billto", 16),
            new Column("shipto", "shipto", 16),
            new Column("shipdate", "shipdate", 13),
            new Column("shiptime", "shiptime", 14),
            new Column("shipnote", "shipnote", 16),
            new Column("duedays", "duedays", 3),
            new Column("discdays", "discdays", 3),
            new Column("earlydisc", "earlydisc", 16),
            new Column("latecharge", "latecharge", 16),
            new Column("istaxed", "istaxed", 11),
            new Column("taxinc", "taxinc", 11),
            new Column("excrate", "excrate", 10),
            new Column("fisrate", "fisrate", 10),
            new Column("costtot", "costtot", 10),
            new Column("subtotal", "subtotal", 10),
            new Column("discexp", "discexp", 16),
            new Column("discamt", "discamt", 10),
            new Column("taxamt", "taxamt", 10),
            new Column("freight", "freight", 10),
            new Column("others", "others", 10),
            new Column("total", "total", 10),
            new Column("bookingnote", "bookingnote", 16),
            new Column("bookingstatus", "bookingstatus", 16),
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
            new Column("cashid", "cashid", 16),
            new Column("duedate", "duedate", 13),
            new Column("isautogendp", "isautogendp", 11),
            //CompInfo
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
            new Column("formserno", "formserno", 16)
        };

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
         handleColumnChanged(ds, column, vrnt);
    }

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

            handleValidate(ds, column, vrnt);

    }

    protected void termTypeChanged() {
        // Term "C" means no due days. "R" uses the ARDUEDAYS setting and clears cashid. Other
        // values leave duedays unchanged. The match ignores case.
        if (getDataSet().getString("termtype").equalsIgnoreCase("C")) {
            getDataSet().setShort("duedays", (short) 0);

        } else if (getDataSet().getString("termtype").equalsIgnoreCase("R")) {
                getDataSet().setShort("duedays", Reg.getInstance().getValueShort("ARDUEDAYS"));
            getDataSet().setAssignedNull("cashid");
        }
    }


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
        calStart.set(istartYear, istartMonth , istartDate);

        String end=String.valueOf(getDataSet().getDate("endrentdate"));
         String endYear=end.substring(0, 4);
        String endMonth=end.substring(5, 7);
        String endDate=end.substring(8);

        int iendYear=Integer.parseInt(endYear);
        int iendMonth = Integer.parseInt(endMonth);
        int iendDate = Integer.parseInt(endDate);
        calEnd.set(iendYear, iendMonth , iendDate);
        int day = daysBetween(calStart.getTime(), calEnd.getTime());
        int difDay=((iendYear-istartYear)*12);

        //Menghitung selisih untuk bulan bulan pad 31 hari
        for (int i = istartMonth; i <(iendMonth+difDay) ; i++) {
            
            
            
            day=(day-(31-getLastDay(istartYear, istartMonth+(c-1), 1)))
                    +(31-getLastDay(istartYear, istartMonth+(c), 1));
            
           c++;

        }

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
     return (int)( (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
}

    /**
     * month is 0-based as in Calendar, so month 3 returns 30. Calendar is lenient, so month 12
     * rolls into January of the next year and -1 rolls back to December.
     */
    public int getLastDay(int year,int month,int date){
	 Calendar c = Calendar.getInstance();
        c.set(year, month,date);
        c.set( Calendar.DATE, c.getActualMaximum( Calendar.DAY_OF_MONTH ) );
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat( "dd/MM/yyyy" );

        String last=sdf.format(c.getTime()).substring(0, 2);

    return Integer.valueOf(last);
    }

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
                GregorianCalendar cal = new GregorianCalendar();
                cal.setTime(saledate);
                cal.set(GregorianCalendar.DATE, cal.get(GregorianCalendar.DATE) + term);
                return new java.sql.Date(cal.getTime().getTime());

    }
            
    /**
     * Every detail row gets the same count, since getDays reads only the master dates. A count of
     * 0 becomes 1, so a row never has zero rental days. The detail cursor is left on the last row.
     */
    public void calcDay() {
        for (int i = 0; i < getParent().getDataSetDetail().getRowCount(); i++) {
            getParent().getDataSetDetail().goToRow(i);
        if(getDays() == 0){
            getParent().getDataSetDetail().setBigDecimal("qtyday", BigDecimal.ONE);
        }else{
             getParent().getDataSetDetail().setBigDecimal("qtyday",BigDecimal.valueOf(getDays()));
        }
        }
    }

}
