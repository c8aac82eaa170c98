/*
 * Produces random values for generated records. Random customer, vendor, item, PO and SO keys come
 * from ORDER BY RANDOM() LIMIT 1 queries on the BDM database, and random dates fall within roughly
 * the last six months. It also produces random flags, discounts and amounts, and checks for or
 * drops databases through the BDMTemplate connection. A shared instance is reached through
 * getInstance, and every construction records in the static stDate the moment six months before
 * now. Each query helper builds its own QueryDataSet, opens it and reads the value from its
 * current row.
 */
package com.galdenix.bee.bl.datagenerator;

import com.galdenix.bee.bl.datagenerator.lib.dx.BDMTemplate;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.openide.util.Exceptions;

public class DataRandom {

    private QueryDataSet qds = new QueryDataSet();
    private DataSetView dsv = new DataSetView();
    /**
     * Captured once when the class loads, so getCurDate keeps returning that same Calendar object,
     * not the current time, for as long as the class stays loaded.
     */
    protected static final Calendar curDate = Calendar.getInstance();
    /**
     * Overwritten with now minus six months by every constructor call and read by getSTDate and
     * getSTPer.
     */
    protected static Calendar stDate;
    protected static Calendar stPer;
    /**
     * Built lazily by getInstance. Because the field is public and mutable, setting it to null
     * makes the next getInstance build a new instance, which also resets stDate.
     */
    public static DataRandom singleton = null;
    public static String dbNameBL;
    static int counter;

    /**
     * Every construction overwrites the shared static stDate, so creating a DataRandom directly
     * also moves the start date seen through the singleton.
     */
    public DataRandom() throws Exception {
        setSTDate();
    }
    /**
     * Synchronized so that concurrent first calls build only one instance. An exception from the
     * constructor leaves singleton null and reaches the caller.
     */
    public static synchronized DataRandom getInstance() throws Exception {
        if (singleton == null) {
            singleton = new DataRandom();
        }

        return singleton;

    }

    //RAND ID CUSTOMER, tanpa CASH
    public String getRandCustID() throws Exception {
        // Picks one random bpid of type CUST other than CASH and reads it from the first row of
        // the result.
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        try {
            sql.append("SELECT bpid FROM bpbptype WHERE bptype='CUST' "
                    + "AND bpid<>" + BHelp.QuoteSingle("CASH") + " "
                    + "ORDER BY RANDOM() "
                    + "LIMIT 1; ");

            if (qds.isOpen()) {
                qds.close();
            }

            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();


            return qds.getString("bpid");
        } catch (Exception ex) {
            throw ex;
        }
    }

    //RAND ID VENDOR, tanpa CASH
    public String getRandVendorID() throws Exception {
        // Same query as getRandCustID, but for bptype VEND and without the try block.
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT bpid FROM bpbptype WHERE bptype='VEND' "
                + "AND bpid<>" + BHelp.QuoteSingle("CASH") + " "
                + "ORDER BY RANDOM() "
                + "LIMIT 1;");

        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        return qds.getString("bpid");
    }

    //RAND DATE
    public Date getRandDate() throws Exception {
        // Starts from today, steps back six months, then adds 0 to 179 whole days; for example, a
        // random factor of 0.5 adds 90 days. Six months usually span more than 180 days, so the
        // result can stop a few days short of today.
        Calendar randomDate = GregorianCalendar.getInstance();
        randomDate.add(Calendar.MONTH, -6);
        randomDate.add(Calendar.DAY_OF_MONTH, (int) (Math.random() * 180));

        return CalendarToDate(randomDate);
    }

    /**
     * Checks only the first row of cekDB's result, ignoring case. The query already filters on the
     * exact name, so a match means the database exists.
     */
    public boolean isExistDB(String dbName) throws Exception {
        DataSetView dsv = cekDB(dbName);
        {
            if (dsv.getString("datname").equalsIgnoreCase(dbName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queries pg_database through BDMTemplate's database rather than BDM's and returns a view that
     * is already open, for the caller to read.
     */
    public DataSetView cekDB(String dbName) throws Exception {
        DataSetView dsv = new DataSetView();
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT datname FROM pg_database WHERE datname = " + BHelp.QuoteSingle(dbName) + ";");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDMTemplate.getDefault().getDatabase(), sql.toString()));
        qds.open();
        if (dsv.isOpen()) {
            dsv.close();
        }
        // The view shares the query's storage data set, so it shows exactly the rows the query
        // fetched.
        dsv.setStorageDataSet(qds.getStorageDataSet());

        dsv.open();
        return dsv;
    }

    //----------- FUNGSI CEK TANGGAL-----------------
    public boolean isExistDateTrans(Date typeTransDate, String tableName) throws Exception {

        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        try {

            sql.append(
                    "SELECT " + tableName.toLowerCase() + "date FROM " + tableName.toLowerCase() + " "
                    + "WHERE " + tableName.toLowerCase() + "date=" + BHelp.QuoteSingle(typeTransDate.toString()) + ";");
            if (qds.isOpen()) {
                qds.close();
            }

            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();

            if (!qds.isEmpty()) {
                return true;
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

        return false;
    }

    public Date setDateTrans(Date poDate) throws Exception {

        Date newDate = poDate;

        // Adds one day as 86,400,000 milliseconds before the limit check.
        newDate = new java.sql.Date(newDate.getTime() + 24 * 3600 * 1000);
        newDate = cekDateLimit(newDate);

        return newDate;
    }

    private Date cekDateLimit(Date inputDate) throws Exception {
        Date now = BHelp.getCurrentDate_SQL();
        // Date.compareTo yields -1, 0 or 1, so a date before now comes back unchanged and a date
        // equal to or after now is replaced by now; for example, yesterday stays yesterday and
        // tomorrow becomes today.
        int jarak = inputDate.compareTo(now);

        if (jarak < 0 && jarak > -180) {

            if (inputDate.after(now)) {
                return now;
            } else if (inputDate.before(now)) {
                return inputDate;
            }

            return now;
        } else if (jarak < 0 && jarak >= -180) {
            return now;
        } else {

            if (inputDate.after(now)) {
                return now;
            } else if (inputDate.before(now)) {
                return inputDate = new Date((long) (now.getTime() - Math.random() * 180 * 24 * 60 * 60 * 1000));
            } else {
                return now;
            }
        }

    }

    //RAND DATE
    public Date getRandDateAfter(Date crtDate) throws Exception {
        Calendar randomDate = GregorianCalendar.getInstance();
        randomDate.add(Calendar.MONTH, -6);
        // Starts at crtDate and adds a random number of days up to the days between crtDate and
        // today.
        long hari = Math.max(0L, (System.currentTimeMillis() - crtDate.getTime()) / (24L * 3600 * 1000));
        randomDate.setTime(crtDate);
        // For example, a crtDate ten days ago gives hari 10 and adds 0 to 9 days. A crtDate today
        // or in the future gives hari 0, so the result is crtDate's own day.
        randomDate.add(Calendar.DAY_OF_MONTH, (int) (Math.random() * hari));
        return CalendarToDate(randomDate);
    }

    //RAND DATE
    public Timestamp getRandTimestampAfter(Date crtDate) throws Exception {
        // Uses the same day arithmetic as getRandDateAfter but keeps crtDate's time of day down to
        // the second.
        Calendar randomDate = GregorianCalendar.getInstance();
        long hari = Math.max(0L, (System.currentTimeMillis() - crtDate.getTime()) / (24L * 3600 * 1000));
        randomDate.setTime(crtDate);
        randomDate.add(Calendar.DAY_OF_MONTH, (int) (Math.random() * hari));
        return CalendarToTimestamp(randomDate);
    }

    public Date getRandDateBefore(Date orderDate) throws Exception {
        Calendar hasil = GregorianCalendar.getInstance();
        hasil.add(Calendar.MONTH, -6);
        // selisih is the number of days from six months back to orderDate; a random part of it is
        // added.
        int selisih = (int) ((orderDate.getTime() - hasil.getTimeInMillis()) / (24L * 3600 * 1000));
        // For example, an orderDate 30 days after the six-month point gives selisih 30 and a date
        // 0 to 29 days after that point. An orderDate before that point makes selisih negative, so
        // the result moves further back instead.
        hasil.add(Calendar.DAY_OF_MONTH, (int) (selisih * Math.random()));
        return CalendarToDate(hasil);
    }

    /*
     * function change calendar to Date
     */
    java.sql.Date CalendarToDate(Calendar caldate) throws Exception {
        int year = caldate.getTime().getYear();
        int month = caldate.getTime().getMonth();
        int day = caldate.getTime().getDate();

        java.sql.Date date = new java.sql.Date(year, month, day);
        return date;
    }

    /**
     * Copies the same fields as CalendarToDate down to the second, so milliseconds are dropped and
     * nanoseconds are zero.
     */
    private Timestamp CalendarToTimestamp(Calendar caldate) throws Exception {
        int year = caldate.getTime().getYear();
        int month = caldate.getTime().getMonth();
        int day = caldate.getTime().getDate();
        int hour = caldate.getTime().getHours();
        int minutes = caldate.getTime().getMinutes();
        int second = caldate.getTime().getSeconds();

        Timestamp timestamp = new Timestamp(year, month, day, hour, minutes, second, 0);

        return timestamp;
    }

    /**
     * The date part comes from caldate. (int) Math.random() is always 0, so hour, minute and
     * second each fall between 0 and 11 and the nanoseconds are 0.
     */
    public Timestamp getCrtDateTimestamp(Date caldate) throws Exception {
        int year = caldate.getYear();
        int month = caldate.getMonth();
        int day = caldate.getDate();
        int hour = (int) ((Math.random() * 12) + (int) (Math.random()));
        int minutes = (int) ((Math.random() * 12) + (int) (Math.random()));
        int second = (int) ((Math.random() * 12) + (int) (Math.random()));

        Timestamp timestamp = new Timestamp(year, month, day, hour, minutes, second, (int) (Math.random()));

        return timestamp;
    }

    // ------------ PERIODE -------------------

    /**
     * mengembalikan tanggal 1 Januari dari tahun enam bulan yang lalu
     *
     * @return
     * @throws Exception
     */
    public Date getSTPeriode() throws Exception {
        // The year is the one six months back, so from January through June this gives January 1
        // of the previous year.
        Calendar temp = GregorianCalendar.getInstance();
        temp.add(Calendar.MONTH, -6);
        int year = temp.getTime().getYear();
        java.sql.Date date = new Date(year, 0, 1);
        return date;
    }

    public Calendar getCurDate() {
        return curDate;
    }

    /**
     * Stores a new Calendar six months before now. getSTDate returns that same object, so a caller
     * who changes it changes the shared start date.
     */
    void setSTDate() throws Exception {

        Calendar temp = GregorianCalendar.getInstance();
        temp.add(Calendar.MONTH, -6);
        stDate = temp;
    }

    public Calendar getSTDate() {
        return stDate;
    }

    public Date getSTPer() throws Exception {
        return CalendarToDate(stDate);
    }

    /**
     * mengembalikan PerID yang tetap
     */
    public String getPerID() {
        return "01010";
    }

    /**
     * mengembalikan nilai true atau false keduanya memiliki kemungkinan yang
     * sama
     *
     * @return
     */
    public boolean getRandBoolean() {
        return Math.random() < 0.5;
    }

    /**
     * return value Integer 0 - pengali
     *
     * @param pengali
     * @return
     */
    public int getRandVal(int pengali) {
        // Gives 0 to pengali-1 for a positive pengali and always 0 for zero. A negative pengali
        // gives values from pengali+1 up to 0, because the cast truncates toward zero.
        return (int) (Math.random() * pengali);

    }

    /**
     * return value Integer 1 - pengali
     *
     * @param pengali
     * @return
     * @throws Exception
     */
    public BigDecimal getRandValBD(int pengali) throws Exception {
        // Gives 1 to pengali inclusive for a positive pengali; for example, pengali 5 yields 1 to
        // 5.
        int temp = (int) (Math.random() * pengali) + 1;
        BigDecimal bd = new BigDecimal(temp);
        return bd;

    }

    /**
     * return string value random dari item dengan object transaksi tertetu, bisa
     * "PO", "POD", "SO", "SOD".
     *
     * @param tableName
     * @return
     * @throws Exception
     */
    public String getRandItemID(String tableName) throws Exception {
        // PO and POD map to the ispurc column and SO and SOD to issale. Any other tableName goes
        // into the column name unchanged.
        if (tableName.equalsIgnoreCase("PO") || tableName.equalsIgnoreCase("POD")) {
            tableName = "purc";
        } else if (tableName.equalsIgnoreCase("SO") || tableName.equalsIgnoreCase("SOD")) {
            tableName = "sale";
        }
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        //jgn ambil itemid 0 dan -1
        sql.append("SELECT itemid FROM item where itemid <> " + BHelp.QuoteSingle("0") + " AND itemid <> " + BHelp.QuoteSingle("-1") + " AND is" + tableName + "= true "
                + " ORDER BY RANDOM() "
                + " LIMIT 1;");

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        return qds.getString("itemid");

    }

    /**
     * Mengambil hasil string yang menunjukan pembayaran C - Credit R - Receipt
     *
     * @param bpid
     * @return
     * @throws Exception
     */
    public String getRandTermtype(String bpid) throws Exception {
        // CASH always gets R, and any other bpid gets C or R with equal chance. A null bpid throws
        // NullPointerException.
        if (bpid.equalsIgnoreCase("CASH")) {
            return "R";
        } else if (this.getRandBoolean()) {
            return "C";
        }
        return "R";
    }

    /**
     * 14 or 30 days with equal chance.
     */
    public short getRandDueDays() {
        if (getRandBoolean()) {
            return 14;
        }
        return 30;
    }

    /**
     * menampilkan string Finish atau Not n
     *
     * @param bpid
     * @return
     * @throws Exception
     */
    public String getRandPayStatus(String bpid) throws Exception {
        // Mirrors getRandTermtype: CASH always gets F, and any other bpid gets N or F with equal
        // chance.
        if (bpid.equalsIgnoreCase("CASH")) {
            return "F";
        } else if (this.getRandBoolean()) {
            return "N";
        }
        return "F";
    }

    /**
     * mengambil warehouse id 01 dan 02
     *
     * @return
     */
    public String getRandWHID() {
        if (getRandBoolean()) {
            return "01";
        }
        return "02";
    }

    /**
     * Mengambil PONO
     *
     * @return
     * @throws Exception
     */
    public String getRandPONO() throws Exception {
        // Only rows with active true can be picked.
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT pono FROM po WHERE active=true ORDER BY RANDOM() LIMIT 1;");

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        return qds.getString("pono");
    }

    /**
     * Membuat diskon acak: tanpa diskon, persen di bawah 10%, atau nilai
     * angka yang dibulatkan ke ribuan
     *
     * @param price
     * @return
     * @throws Exception
     */
    public String getRandDisc(BigDecimal price) throws Exception {
        // Half the results are "0", a quarter are percent strings from "0%" to "9%", and a quarter
        // are amounts rounded to thousands.
        if (getRandBoolean()) { //tidak ada discount
            return "0";
        } else {
            if (getRandBoolean()) { //menggunakan nilai persen
                int temp = (int) (Math.random() * 10);
                return String.format("%s%s", String.valueOf(temp), "%");
            } else {  //menggunakan nilai angka
                // Multiplying two random factors skews the amount toward small values. For
                // example, price 10000 with factors 0.5 and 0.3 gives 1500, adding the 500 offset
                // gives 2000, and the integer division leaves 2000. The fraction of price is
                // dropped by intValue.
                int temp = (int) (Math.random() * Math.random() * price.intValue());
                int offset = temp >= 0 ? 500 : -500;
                int roundedNumber = ((temp + offset) / 1000) * 1000;
                return String.valueOf(roundedNumber);
            }
        }
    }

    /**
     * berisi mata uang / currency
     *
     * @param total
     * @return hasil pembulatan
     * @throws Exception
     */
    public BigDecimal getRandPaid(BigDecimal total) throws Exception {
        // Rounds to the nearest thousand with halves going up; for example, total 25000 with
        // factor 0.1 gives 2500, which becomes 3000. Results lie between 0 and total rounded to
        // the nearest thousand.
        int temp = (int) (Math.random() * total.intValue());
        //menggunakan nilai bulat terdekat dari money UANG
        int offset = temp >= 0 ? 500 : -500;
        int roundedNumber = ((temp + offset) / 1000) * 1000;
        return BigDecimal.valueOf(roundedNumber);

    }

    /**
     * Same as getRandPONO, but it picks an active sono from so.
     */
    public String getRandSONO() throws Exception {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();

        try {
            sql.append("SELECT sono FROM so WHERE active=true ORDER BY RANDOM() LIMIT 1;");

            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();

            return qds.getString("sono");
        } catch (Exception ex) {
            throw ex;
        }
    }

    public static void setDbNameBL(String dbName) {
        dbNameBL = dbName;
    }

    /**
     * Runs on BDMTemplate's database, with the name quoted by quoteIdentifier.
     */
    public void dropDB(String dbname) throws Exception {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer sql = new StringBuffer();
        sql.append("DROP DATABASE " + quoteIdentifier(dbname) + ";");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDMTemplate.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    // nama tanpa tanda kutip dilipat ke huruf kecil, seperti identifier PostgreSQL biasa
    private static String quoteIdentifier(String name) {
        // For example, Sales"X becomes "sales""x": embedded double quotes are doubled and the
        // whole name is wrapped in quotes.
        return "\"" + name.toLowerCase(Locale.ROOT).replace("\"", "\"\"") + "\"";
    }

    /**
     * mengambil tahun dari date
     *
     * @param date
     * @return
     */
    public int getYear(Date date) {
        // The deprecated Date year counts from 1900, so the value is the calendar year minus 1900.
        int year = date.getYear();
        return year;
    }
}
