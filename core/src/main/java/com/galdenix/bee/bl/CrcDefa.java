/*
 * Builds a fixed in-memory currency table and serves lookups on it, with no database read.
 * getInstance creates one shared instance and registers it with InstanceMgr, and doUpdate drops
 * it. The constructor runs initBTable, which defines the columns, opens the dataset, seeds the
 * rows and only then creates the lookup rows. The lookup methods fill one shared resultrow, and
 * the rate getters read it right after a successful match.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In-memory currency table filled with a fixed list on construction, without reading the database.
 */
public class CrcDefa extends
        BSimpleData implements InstanceObserver,ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(Crc.class);
    /**
     * Key row for lookup(), with crcid as its only locate column.
     */
    private DataRow lookuprow;
    /**
     * Key row for lookupDefault(), which locates on isdefault alone.
     */
    private DataRow lookuprowdefault;
    /**
     * Both lookups write into this one row, so each call overwrites the last result. A value must
     * be read before the next lookup runs.
     */
    private DataRow resultrow;
    private static CrcDefa crc = null;
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Column setup and seeding happen in the constructor, so an instance is usable as soon as it
     * is built.
     */
    public CrcDefa() {
        super("crc", "crcid");
        initBTable();
    }

    /**
     * Unlike the other singletons, nothing is loaded here. The rows come entirely from the
     * constructor.
     */
    public static synchronized CrcDefa getInstance() {
        if (crc == null) {
            crc = new CrcDefa();
            InstanceMgr.getInstance().addObserver(crc);
        }
        return crc;
    }

    /**
     * Returns true when a row with an exactly matching crcid exists, leaving that row in
     * resultrow. For example, lookup("USD") matches the third seeded row. An id not in the list
     * returns false and leaves resultrow as it was.
     */
    public boolean lookup(String crcid) {
        if (lookuprow == null) {
            return false;
        }
        lookuprow.setString("crcid", crcid);
        return dataset.lookup(lookuprow, resultrow, Locate.FIRST);
    }
    
    /**
     * Finds the first row whose isdefault equals the argument. Passing false also leaves unmatched
     * any row where isdefault was never set.
     */
    public boolean lookupDefault(Boolean isdefault) {
        if (lookuprowdefault == null) {
            return false;
        }
        lookuprowdefault.setBoolean("isdefault", isdefault);
        return dataset.lookup(lookuprowdefault, resultrow, Locate.FIRST);
    }

    /**
     * Both name getters delegate to the inherited find, keyed on crcid, and do not touch
     * resultrow.
     */
    public String getDesc(String id) {
        return find("crcid", id, "crcname");
    }

    public String getCrcSymbol(String id) {
        return find("crcid", id, "crcsymbol");
    }

    /**
     * Returns null when the id is unknown. For a known id, the value is whatever the excrate
     * column holds, and the seeded rows never set it.
     */
    public BigDecimal getExcRate(String crcid) {
        if (lookup(crcid)) {
            return resultrow.getBigDecimal("excrate");
        } else {
            return null;
        }
    }

    public BigDecimal getFisRate(String crcid) {
        if (lookup(crcid)) {
            return resultrow.getBigDecimal("fisrate");
        } else {
            return null;
        }
    }

    /**
     * No seeded row sets isdefault, so this returns null unless a row marked default is added
     * later.
     */
    public String getCrcID_Default() {
        if (lookupDefault(true)){
            return resultrow.getString("crcid");
        }
        else {
            return null;
        }
    }

    /**
     * Clears only the cached reference. The next getInstance builds a new table with the same
     * seeded rows, while existing holders keep the old object.
     */
    public void doUpdate() {
        crc = null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * The order matters here: columns, then dataset, sort and widths, then open, then rows, then
     * lookup rows.
     */
    private void initBTable() {
        Column[] cols = {
                        new Column("crcid", getResourcesBL("col.crcid"),
                Variant.STRING), // 0
                        new Column("crcname", getResourcesBL("col.crcname"),
                Variant.STRING), // 1
                        new Column("crcsymbol", getResourcesBL("col.crcsymbol"),
                Variant.STRING), // 2
                        new Column("excrate", getResourcesBL("col.excrate"),
                        Variant.BIGDECIMAL), // 3
                        new Column("fisrate", getResourcesBL("col.fisrate"),
                         Variant.BIGDECIMAL), // 4
                        new Column("isdefault", getResourcesBL("col.isdefault"),
                Variant.BOOLEAN) // 5
                };

        // Any extra columns are appended after the six fixed ones, so the index-based widths below
        // still point at the same columns.
        cols = addAdditionalColumn(cols);

        createDataSet(cols);
        // Sorting on crcid keeps the fixed list in id order, whatever the insertion order.
        dataset.setSort(new SortDescriptor("", new String[]{"crcid"},
                                           new boolean[]{false, false, false},
                                           true, false, null));
        // Widths are set by array index, so index 1 is crcname and indexes 3 and 4 are the two
        // rate columns. Reordering the list above shifts these.
        cols[1].setWidth(12);
        cols[3].setWidth(7);
        cols[4].setWidth(7);
        dataset.open();
        
        // One DataRow is reused for every row. Each addRow copies its current values, and the rate
        // columns are never set.
        DataRow row=new DataRow(getDataSet());
        // Eleven currencies are seeded, from IDR to KRW. Only crcid, crcname and crcsymbol are
        // set, so isdefault and both rates stay unset on every row.
        row.setString("crcid","IDR");
        row.setString("crcname","Rupiah");
        row.setString("crcsymbol","Rp");
            getDataSet().addRow(row);
        row.setString("crcid","SGD");
        row.setString("crcname","Singapore Dollar");
        row.setString("crcsymbol","S$");
            getDataSet().addRow(row);
        row.setString("crcid","USD");
        row.setString("crcname","US Dollar");
        row.setString("crcsymbol","$");
            getDataSet().addRow(row);
        row.setString("crcid","AUD");
        row.setString("crcname","Australia Dollar");
        row.setString("crcsymbol","$");
            getDataSet().addRow(row);
        row.setString("crcid","JPY");
        row.setString("crcname","Jepang Yen");
        row.setString("crcsymbol","\u00c2\u00a5");
            getDataSet().addRow(row);
        row.setString("crcid","CAD");
        row.setString("crcname","Kanada Dollar");
        row.setString("crcsymbol","$");
            getDataSet().addRow(row);
        row.setString("crcid","GBP");
        row.setString("crcname","Inggris Pounds");
        row.setString("crcsymbol","\u00c2\u00a3");
            getDataSet().addRow(row);
        row.setString("crcid","HKD");
        row.setString("crcname","Hongkong Dollar");
        row.setString("crcsymbol","HK$");
            getDataSet().addRow(row);
        row.setString("crcid","EUR");
        row.setString("crcname","Euro");
        row.setString("crcsymbol","\u00e2\u201a\u00ac");
            getDataSet().addRow(row);
        row.setString("crcid","THB");
        row.setString("crcname","Thailand Baht");
        row.setString("crcsymbol","B");
            getDataSet().addRow(row);
        row.setString("crcid","KRW");
        row.setString("crcname","Korea Won");
        row.setString("crcsymbol","W");
            getDataSet().addRow(row);
            
        // Lookup rows are created last, so lookup() and lookupDefault() return false if called
        // during construction.
        lookuprow = new DataRow(getDataSet(), "crcid");
        // Without this row, lookupDefault, and so getCrcID_Default, returns false or null
        // immediately.
        lookuprowdefault = new DataRow(getDataSet(), "isdefault");
        resultrow = new DataRow(getDataSet());        

    }

}
