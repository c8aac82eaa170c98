/*
 * Keeps a two-level catalogue of business groups in memory, shared through one lazily created
 * instance. The full table holds level-0 category rows with no parent id and level-1 group rows
 * whose parent id points at a category; a second table holds only the rows of one level copied
 * from the first. Loading goes through addData, which clears the full table, fills it, appends a
 * fixed "Lain-Lain" category and group pair and then rebuilds the second table, so the second
 * table reflects the first only after a load. getDesc and getDescList look up descriptions by id
 * in either table, and doUpdate drops the shared instance so the next getInstance starts with
 * empty tables.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BTableDataSet;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;

/**
 * Implements InstanceObserver so InstanceMgr can make it discard its shared instance, and
 * ResourceGetter so message keys resolve against this class through LocaleInstance.
 */
public class BusinessGrp implements InstanceObserver, ResourceGetter{
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(BusinessGrp.class);
    /**
     * Shared instance, created by getInstance and reset to null by doUpdate.
     */
    private static BusinessGrp businessGrp = null;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * View over dsBusinessGrp through which every read and write of the full catalogue goes; it
     * keeps a cursor, which initRowBusinessGrpList moves while it scans.
     */
    private DataSetView dsvBusinessGrp;
    /**
     * View over dsBusinessGrpList, which holds only the rows of a single level; addData fills it
     * with the level-1 rows.
     */
    private DataSetView dsvBusinessGrpList;
    private BTableDataSet dsBusinessGrp = new BTableDataSet();
    private BTableDataSet dsBusinessGrpList;
    /**
     * Id of the fixed level-1 "Lain-Lain" group that addDataLainLain appends after every load,
     * with upbusinessgrpid_lain as its parent. Both fields are public and not final and are read
     * at each call, so reassigning them changes the ids written by the next load.
     */
    public static String businessgrpid_lain = "LAIN";
    public static String upbusinessgrpid_lain = "UP_LAIN";

    /**
     * Both tables get the same four columns in the same order; addData, addDataLainLain, initRow
     * and initRowBusinessGrpList write by column index 0 to 3, so adding or reordering columns
     * here shifts what those indices mean.
     */
    public BusinessGrp() {
        dsBusinessGrp.addColumn("businessgrpid", Variant.STRING);
        dsBusinessGrp.addColumn("upbusinessgrpid", Variant.STRING);
        dsBusinessGrp.addColumn("businessgrpdesc", Variant.STRING);
        dsBusinessGrp.addColumn("businessgrplvl", Variant.SHORT);

        // The view is attached to its storage and opened at once, so callers of the getters
        // receive a usable, empty view before any data is loaded.
        dsvBusinessGrp = new DataSetView();
        if (dsvBusinessGrp.isOpen()) {
            dsvBusinessGrp.close();
        }
        dsvBusinessGrp.setStorageDataSet(dsBusinessGrp);
        dsvBusinessGrp.open();
        
        
        // Mirrors the first table's column layout, so initRowBusinessGrpList can copy values index
        // for index.
        dsBusinessGrpList = new BTableDataSet();
        dsBusinessGrpList.addColumn("businessgrpid", Variant.STRING);
        dsBusinessGrpList.addColumn("upbusinessgrpid", Variant.STRING);
        dsBusinessGrpList.addColumn("businessgrpdesc", Variant.STRING);
        dsBusinessGrpList.addColumn("businessgrplvl", Variant.SHORT);

        dsvBusinessGrpList = new DataSetView();
        if (dsvBusinessGrpList.isOpen()) {
            dsvBusinessGrpList.close();
        }
        dsvBusinessGrpList.setStorageDataSet(dsBusinessGrpList);
        dsvBusinessGrpList.open();
        
    }

    /**
     * Returns the live storage rather than a copy; rows changed through it are seen by
     * dsvBusinessGrp and by later calls to getDesc.
     */
    public BTableDataSet getDsBusinessGrp() {
        return dsBusinessGrp;
    }

    public BTableDataSet getDsBusinessGrpList() {
        return dsBusinessGrpList;
    }

    public DataSetView getDsvBusinessGrp() {
        return dsvBusinessGrp;
    }

    public DataSetView getDsvBusinessGrpList() {
        return dsvBusinessGrpList;
    }

    /**
     * Synchronized so concurrent first calls create and register only one instance. Registration
     * happens once per created instance, so after doUpdate clears the reference the next call
     * builds and registers a fresh one whose tables are empty until addData runs.
     */
    public static synchronized BusinessGrp getInstance() {
        if (businessGrp == null) {
            businessGrp = new BusinessGrp();
            InstanceMgr.getInstance().addObserver(businessGrp);
        }
        return businessGrp;
    }
    /**
     * Rebuilds the full table from a JSON object whose "data" array holds entries with a
     * "kategori" name and a "usaha" array, each usaha entry carrying USAHAID, USAHANAME,
     * kategori_usaha_id and ACTIVE. org.json's getters throw JSONException when a key is absent,
     * which stops the load after deleteAllRows and leaves a partial table, no Lain-Lain rows and a
     * list table still holding the previous load.
     */
    public void addData(JSONObject json) {
        // The sequence ends with the view open, and deleteAllRows then drops the previous load, so
        // calling addData twice replaces rows instead of duplicating them.
        if (dsvBusinessGrp.open()) {
            dsvBusinessGrp.close();
        }
        dsvBusinessGrp.open();
        dsvBusinessGrp.deleteAllRows();
        // One DataRow buffer is reused for every added row; clearValues before each fill keeps
        // values of the previous row out of the new one.
        DataRow row = new DataRow(dsvBusinessGrp);
        JSONArray jsonArray = json.getJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String kategori = jsonObject.getString("kategori");
            JSONArray jsonArrayUsaha = jsonObject.getJSONArray("usaha");
            // The category header is written while handling the first usaha entry because its id
            // comes from that entry's kategori_usaha_id; a category with an empty usaha array
            // therefore adds no header row at all.
            boolean first = true;
            for(int j=0;j<jsonArrayUsaha.length();j++){
                JSONObject jsonObjectUsaha = jsonArrayUsaha.getJSONObject(j);
                String id = jsonObjectUsaha.getString("USAHAID");
                String name = jsonObjectUsaha.getString("USAHANAME");
                String kategori_usaha_id = jsonObjectUsaha.getString("kategori_usaha_id");
                String active = jsonObjectUsaha.getString("ACTIVE");
                // The header is written whatever the first entry's ACTIVE value is, so a category
                // whose groups are all inactive still appears as a level-0 row with no children.
                if (first) {
                    row.clearValues();
                    row.setString(0, kategori_usaha_id); //id
                    row.setString(1, null);    //upid
                    row.setString(2, kategori);      //desc
                    row.setShort(3, (short) 0);
                    dsvBusinessGrp.addRow(row);
                    first=false;
                }
                // Only entries with ACTIVE equal to "1" become level-1 rows. Example: category
                // "Retail / Toko" with entries (2001, Apotek, 2000, "1") and (2002, Koperasi,
                // 2000, "0") yields (2000, null, Retail / Toko, 0) and (2001, 2000, Apotek, 1);
                // 2002 is skipped.
                if(active!=null && active.equals("1")){
                    row.clearValues();
                    row.setString(0, id); //id
                    row.setString(1, kategori_usaha_id);    //upid
                    row.setString(2, name);      //desc
                    row.setShort(3, (short) 1);
                    dsvBusinessGrp.addRow(row);
                }
                
            }
        }
        // The fixed pair is appended after the JSON rows and the list table is then rebuilt from
        // level 1, so for the example above the list ends up holding 2001 and LAIN.
        addDataLainLain();
        initRowBusinessGrpList((short) 1);
        
    }
    /**
     * Resets the catalogue to only the fixed Lain-Lain pair, then rebuilds the list table so it
     * holds the single LAIN group.
     */
    public void addData() {
        if (dsvBusinessGrp.open()) {
            dsvBusinessGrp.close();
        }
        dsvBusinessGrp.open();
        dsvBusinessGrp.deleteAllRows();
        
        addDataLainLain();
        initRowBusinessGrpList((short) 1);
        
    }
    /**
     * Adds the fixed category row (UP_LAIN, no parent, level 0) and its one group row (LAIN,
     * parent UP_LAIN, level 1). It does not clear the table, so both callers clear first; a second
     * call without clearing would add the same ids again, and lookups return the first match.
     */
    private void addDataLainLain(){
        DataRow row = new DataRow(dsvBusinessGrp);
        row.clearValues();
        row.setString(0, upbusinessgrpid_lain); //id
        row.setString(1, null);    //upid
        row.setString(2, "Lain-Lain");      //desc
        row.setShort(3, (short) 0);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, businessgrpid_lain); //id
        row.setString(1, upbusinessgrpid_lain);    //upid
        row.setString(2, "Lain-Lain");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
    }

    /**
     * Empties the list table and copies into it every row of the full table whose level equals the
     * argument, keeping the full table's order. The scan moves dsvBusinessGrp's cursor row by row,
     * so afterwards that view sits on its last row.
     */
    private void initRowBusinessGrpList(short level) {
        if (dsvBusinessGrpList.open()) {
            dsvBusinessGrpList.close();
        }
        dsvBusinessGrpList.open();
        dsvBusinessGrpList.deleteAllRows();
        // The buffer is not cleared between rows because all four columns are overwritten before
        // each addRow.
        DataRow row = new DataRow(dsvBusinessGrpList);
        for (int i = 0; i < dsvBusinessGrp.getRowCount(); i++) {
            dsvBusinessGrp.goToRow(i);
            String kodeTmp = dsvBusinessGrp.getString("businessgrpid");
            String upKodeTmp = dsvBusinessGrp.getString("upbusinessgrpid");
            String namaTmp = dsvBusinessGrp.getString("businessgrpdesc");
            short lvlTmp = dsvBusinessGrp.getShort("businessgrplvl");
            boolean insert = false;
            // Exact match only: with level 1, every level-0 category row is left out of the list.
            if(lvlTmp==level){
                insert=true;
            }
            if(insert){
                row.setString(0, kodeTmp);
                row.setString(1, upKodeTmp);
                row.setString(2, namaTmp);
                row.setShort(3, lvlTmp);
                dsvBusinessGrpList.addRow(row);
            }
        }
    }
    /**
     * Fills the built-in business group catalogue.
     */
    private void initRow() {
        // Appends rows without deleting any already present and does not rebuild the list table,
        // so getDescList sees none of these rows until initRowBusinessGrpList runs afterwards.
        if (dsvBusinessGrp.open()) {
            dsvBusinessGrp.close();
        }
        dsvBusinessGrp.open();
        DataRow row = new DataRow(dsvBusinessGrp);
        // Each category uses a round thousand id with no parent and level 0; its groups follow
        // with ids counting up from that id plus one, the category id as parent and level 1.
        row.setString(0, "1000"); //id
        row.setString(1, null);    //upid
        row.setString(2, "Cafe / Kedai / Resto");      //desc
        row.setShort(3, (short) 0);
        dsvBusinessGrp.addRow(row);
        
        // Cleared before each reuse of the buffer so no column keeps the previous row's value.
        row.clearValues();
        row.setString(0, "1001"); //id
        row.setString(1, "1000");    //upid
        row.setString(2, "Cafe");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "1002"); //id
        row.setString(1, "1000");    //upid
        row.setString(2, "Food Truck");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "1003"); //id
        row.setString(1, "1000");    //upid
        row.setString(2, "Kedai Kopi");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "1004"); //id
        row.setString(1, "1000");    //upid
        row.setString(2, "Kedai Minuman");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "1005"); //id
        row.setString(1, "1000");    //upid
        row.setString(2, "Kedai / Warung Makanan");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "1006"); //id
        row.setString(1, "1000");    //upid
        row.setString(2, "Pujasera / Food Court");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "1007"); //id
        row.setString(1, "1000");    //upid
        row.setString(2, "Resto");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "1008"); //id
        row.setString(1, "1000");    //upid
        row.setString(2, "Toko Kue / Roti / Bakery");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "1009"); //id
        row.setString(1, "1000");    //upid
        row.setString(2, "Makanan Segar");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);




        // Second category, parent of groups 2001 to 2031.
        row.clearValues();
        row.setString(0, "2000"); //id
        row.setString(1, null);    //upid
        row.setString(2, "Retail / Toko");      //desc
        row.setShort(3, (short) 0);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2001"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Apotek");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2002"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Koperasi");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2003"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Kosmetik dan Perawatan Tubuh");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2004"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Minimarket");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2005"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Online Shop");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2006"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Reseller");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2007"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Supermarket");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2008"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Aksesoris HP");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2009"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Bahan Kue");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2010"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Baju / Butik / Distro");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2011"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Bangunan");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2012"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Bayi / Baby Shop");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2013"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Elektronik");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2014"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Furniture");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2015"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Handphone / Konter HP");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2016"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Komputer / Laptop");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2017"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Mainan / Boneka");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2018"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Oleh Oleh / Souvenir");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2019"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Optik / Kacamata");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2020"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Plastik");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2021"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Sembako / Kelontong");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2022"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Sepatu / Sandal");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2023"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Spareparts");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2024"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Vape Store");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2025"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Olahraga & Hobi");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2026"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Parfum");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2027"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Petshop");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2028"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Buku / ATK");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2029"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Toko Bunga / Tanaman Hias");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2030"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Jual Beli Ikan / Pakan Ikan / Bibit Ikan");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "2031"); //id
        row.setString(1, "2000");    //upid
        row.setString(2, "Pertanian / Hasil Bumi / Bibit Buah dan Sayur");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);


        // Third category, parent of groups 3001 to 3019.
        row.clearValues();
        row.setString(0, "3000"); //id
        row.setString(1, null);    //upid
        row.setString(2, "Jasa");      //desc
        row.setShort(3, (short) 0);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3001"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Advertising & Event");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3002"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Bengkel");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3003"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Carwash");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3004"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "CCTV");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3005"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Desain Baju / Fashion");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3006"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Developer Property / Kontraktor");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3007"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Dropship");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3008"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Ekspedisi / Kargo / Pengiriman");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3009"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Interior Design");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3010"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Jasa Pendidikan");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3011"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Klinik");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3012"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Kontraktor");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3013"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Laundry / Cuci Baju");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3014"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Money Changer");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3015"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Percetakan / Digital Printing");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3016"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Rental / Sewa Kendaraan");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3017"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Salon / Spa / Reflexologi");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3018"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Travel Agent");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "3019"); //id
        row.setString(1, "3000");    //upid
        row.setString(2, "Jasa Iklan / Ads / Digital Marketing / Marketing Freelance / Surat Kabar");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);


        // Fourth category, parent of groups 4001 to 4008.
        row.clearValues();
        row.setString(0, "4000"); //id
        row.setString(1, null);    //upid
        row.setString(2, "Distributor");      //desc
        row.setShort(3, (short) 0);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "4001"); //id
        row.setString(1, "4000");    //upid
        row.setString(2, " Distributor / Grosir");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "4002"); //id
        row.setString(1, "4000");    //upid
        row.setString(2, "Distributor Alat Kesehatan (Alkes)");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "4003"); //id
        row.setString(1, "4000");    //upid
        row.setString(2, "Distributor AMDK Air Minum Kemasan");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "4004"); //id
        row.setString(1, "4000");    //upid
        row.setString(2, "Distributor Makanan / Minuman / Frozen Food");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "4005"); //id
        row.setString(1, "4000");    //upid
        row.setString(2, "Distributor Sembako");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "4006"); //id
        row.setString(1, "4000");    //upid
        row.setString(2, "Distributor Spareparts");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "4007"); //id
        row.setString(1, "4000");    //upid
        row.setString(2, "Grosir Baju & Celana");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "4008"); //id
        row.setString(1, "4000");    //upid
        row.setString(2, "Grosir Sepatu");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);

        // Fifth category, parent of groups 5001 to 5006.
        row.clearValues();
        row.setString(0, "5000"); //id
        row.setString(1, null);    //upid
        row.setString(2, "Produksi");      //desc
        row.setShort(3, (short) 0);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "5001"); //id
        row.setString(1, "5000");    //upid
        row.setString(2, "Bahan Konstruksi");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "5002"); //id
        row.setString(1, "5000");    //upid
        row.setString(2, "Perkebunan");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "5003"); //id
        row.setString(1, "5000");    //upid
        row.setString(2, "Konveksi / Garmen");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "5004"); //id
        row.setString(1, "5000");    //upid
        row.setString(2, "Mebel / Furnitur");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "5005"); //id
        row.setString(1, "5000");    //upid
        row.setString(2, "Produsen AMDK Air Minum Kemasan");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "5006"); //id
        row.setString(1, "5000");    //upid
        row.setString(2, "Pupuk / Alat Pertanian");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);

        // This Lain-Lain pair uses the numeric ids 6000 and 6001, whereas addDataLainLain writes
        // UP_LAIN and LAIN.
        row.clearValues();
        row.setString(0, "6000"); //id
        row.setString(1, null);    //upid
        row.setString(2, "Lain-Lain");      //desc
        row.setShort(3, (short) 0);
        dsvBusinessGrp.addRow(row);
        
        row.clearValues();
        row.setString(0, "6001"); //id
        row.setString(1, "6000");    //upid
        row.setString(2, "Lain-Lain");      //desc
        row.setShort(3, (short) 1);
        dsvBusinessGrp.addRow(row);
    }
    /**
     * Searches the full table, so both category and group ids match; returns the description of
     * the first row with that id, or null when none has it.
     */
    public String getDesc(String id){
        // readRow holds only the key column, so lookup matches on businessgrpid alone, while
        // dataRow receives every column of the found row.
        DataRow readRow = new DataRow(dsvBusinessGrp, "businessgrpid");
        DataRow dataRow = new DataRow(dsvBusinessGrp);
        readRow.setString("businessgrpid", id);
        if(dsvBusinessGrp.lookup(readRow, dataRow, Locate.FIRST)){
            return dataRow.getString("businessgrpdesc");
        }
        return null;
    }
    /**
     * Same lookup on the list table, so only ids of the loaded level are found: after addData a
     * category id such as 2000 returns null here while getDesc returns its description.
     */
    public String getDescList(String id){
        DataRow readRow = new DataRow(dsvBusinessGrpList, "businessgrpid");
        DataRow dataRow = new DataRow(dsvBusinessGrpList);
        readRow.setString("businessgrpid", id);
        if(dsvBusinessGrpList.lookup(readRow, dataRow, Locate.FIRST)){
            return dataRow.getString("businessgrpdesc");
        }
        return null;
    }
    /**
     * Clears only the static reference; code still holding the old instance keeps its data, while
     * the next getInstance creates an empty one that needs a new addData.
     */
    @Override
    public void doUpdate() {
        businessGrp = null;
    }

    /**
     * Resolves a UI message key through LocaleInstance, using this class to locate the messages.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Resolves a business-layer message key the same way.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Resolves a library message key the same way.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
