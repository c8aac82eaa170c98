/*
 * Keeps an editable set of prc rows, one per item, price level and currency, each with three
 * prices, their profit and discount expressions and net prices, plus a price date and cost
 * columns. One shared instance is created through BTableProvider, loaded in full and dropped when
 * InstanceMgr calls doUpdate, while LoadItem narrows it to one item. The dataset has three
 * listeners: calcFields fills the level description from PrcLvl, filterRow hides other currencies
 * once FilterCrc is set, and changed writes the current user into usrid. LevelHarga adds a blank
 * row for each level an item lacks in a currency.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Prc extends BTable implements CalcFieldsListener, RowFilterListener,
        InstanceObserver, ResourceGetter, ColumnChangeListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(Prc.class);
    private final String[] lookcol = {"itemid", "crcid"};
    private static Prc prc = null;
    /**
     * Currency kept by FilterCrc for filterRow; null lets every row through.
     */
    private String crcid = null;
    /**
     * Built only by the Load methods, so lookup and lookupPriceLevel need a load first, as
     * getInstance does.
     */
    private com.borland.dx.dataset.DataRow lookupRowItemCrc, lookupRowPrclvl;
    private com.borland.dx.dataset.DataRow resultRow;
    private final LocaleInstance l = LocaleInstance.getInstance();
    //NAMATABEL : prc
    private final String[] findExistLvlCols = {"itemid",
        "prclvlid", "crcid"};
    private com.borland.dx.dataset.DataRow findExistLvlRow;

    public Prc() {
        // The key is the three columns itemid, prclvlid and crcid together.
        super(BDM.getDefault(), "prc", "itemid, prclvlid, crcid", "");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
            new Column("prclvldesc", getResourcesBL("col.prclvldesc"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("usrid", getResourcesBL("col.usrid"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("prclvlid", getResourcesBL("col.prclvlid"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("price1", getResourcesBL("col.price1"),
            com.borland.dx.dataset.Variant.BIGDECIMAL), // 5
            new Column("profit1exp", getResourcesBL("col.profit1exp"),
            com.borland.dx.dataset.Variant.STRING), // 6
            new Column("disc1exp", getResourcesBL("col.disc1exp"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("price1nett", getResourcesBL("col.price1nett"),
            com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("price2", getResourcesBL("col.price2"),
            com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("profit2exp", getResourcesBL("col.profit2exp"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("disc2exp", getResourcesBL("col.disc2exp"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("price2nett", getResourcesBL("col.price2nett"),
            com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("price3", getResourcesBL("col.price3"),
            com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("profit3exp", getResourcesBL("col.profit3exp"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("disc3exp", getResourcesBL("col.disc3exp"),
            com.borland.dx.dataset.Variant.STRING),
            new Column("price3nett", getResourcesBL("col.price3nett"),
            com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("pricedate", getResourcesBL("col.pricedate"),
            com.borland.dx.dataset.Variant.DATE),
            new Column("lastpurcprice", "",
            com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("lastavgcost", "", com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("item_id", "item_id", com.borland.dx.dataset.Variant.LONG),
            new Column("pricelvl_id", "pricelvl_id", com.borland.dx.dataset.Variant.LONG),
            new Column("crc_id", "crc_id", com.borland.dx.dataset.Variant.LONG)};

        // prclvldesc is marked calculated and not resolvable, so it is filled by calcFields and
        // not written back when saving.
        cols = addAdditionalColumn(cols);
        BLUtil.setDataPreferredOrdinal(cols);
        BLUtil.setBigDecimalScale(cols);
        HashMap<String, com.borland.dx.dataset.Column> hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc(hm.get("prclvldesc"));
        hm.get("prclvldesc").setResolvable(false);

        createDataSet(cols);
        // Rows are kept sorted by currency and then by level.
        dataset.setSort(new com.borland.dx.dataset.SortDescriptor("",
                new String[]{"crcid", "prclvlid"},
                new boolean[]{false, false}, true, false, null));

        setOrderBy("prclvlid");
        // Listener failures are only logged, so the table still opens without level descriptions,
        // currency filtering or user stamping.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addRowFilterListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            LOGGER.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            LOGGER.error("TooManyListenerException", ex);
        }
        dataset.open();
        findExistLvlRow = new com.borland.dx.dataset.DataRow(dataset, findExistLvlCols);
    }

    /**
     * A load failure is logged and the instance is still returned and registered.
     */
    public static synchronized Prc getInstance() {
        if (prc == null) {
            prc = BTableProvider.createTable(Prc.class);
            try {
                prc.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
            }
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(prc);
        }
        return prc;
    }

    /**
     * The lookup and result rows are rebuilt against the dataset as it stands after each load.
     */
    @Override
    public void Load(String filter, String orderby) {
        super.Load(filter, orderby);
        lookupRowItemCrc = new com.borland.dx.dataset.DataRow(dataset, lookcol);
        lookupRowPrclvl = new com.borland.dx.dataset.DataRow(dataset, "prclvlid");
        findExistLvlRow = new com.borland.dx.dataset.DataRow(dataset, findExistLvlCols);
        resultRow = new com.borland.dx.dataset.DataRow(dataset);
    }

    /**
     * The first row matching item and currency is copied into resultRow.
     */
    public boolean lookup(String itemid, String crcid) {
        lookupRowItemCrc.setString("itemid", itemid);
        lookupRowItemCrc.setString("crcid", crcid);
        return dataset.lookup(lookupRowItemCrc, resultRow, Locate.FIRST);
    }

    public boolean lookupPriceLevel(String prclvlid) {
        lookupRowPrclvl.setString("prclvlid", prclvlid);
        return dataset.lookup(lookupRowPrclvl, resultRow, Locate.FIRST);
    }

    /**
     * For each level row in PrcLvl, checks whether this item has a row for that level and currency
     * and adds a blank one when it does not. With levels A, B and C and only A present, rows for B
     * and C are added. Bypass is raised so changed does not stamp usrid meanwhile, and PrcLvl's
     * cursor is left on its last row.
     */
    public void LevelHarga(String itemid, String crcid) {
        DataSet ds = PrcLvl.getInstance().getDataSet();
        setBypass(true);
        int rowCount = ds.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            ds.goToRow(i);
            findExistLvlRow.setString("itemid", itemid);
            findExistLvlRow.setString("prclvlid", ds.getString("prclvlid"));
            findExistLvlRow.setString("crcid", crcid);
            boolean exist = dataset.lookup(findExistLvlRow, resultRow,
                    Locate.FIRST);
            if (exist == false) {
                addNewRow(itemid, ds.getString("prclvlid"), crcid);
            }
        }
        setBypass(false);
    }

    /**
     * Only the three key columns are set; prices and expressions stay empty.
     */
    private void addNewRow(String itemid, String prclvlid, String crcid) {
        com.borland.dx.dataset.DataRow newrow = new com.borland.dx.dataset.DataRow(dataset);
        newrow.setString("itemid", itemid);
        newrow.setString("prclvlid", prclvlid);
        newrow.setString("crcid", crcid);
        dataset.addRow(newrow);
    }

    /**
     * refilter runs filterRow again on every row, so passing null shows all currencies again.
     */
    public void FilterCrc(String crcid) {
        this.crcid = crcid;
        getDataSet().refilter();
    }

    @Override
    public void calcFields(com.borland.dx.dataset.ReadRow readRow,
            com.borland.dx.dataset.DataRow dataRow, boolean isPosted) {
        // The description comes from PrcLvl for the row's level.
        dataRow.setString("prclvldesc",
                PrcLvl.getInstance().getDesc(readRow.getString("prclvlid")));
    }

    /**
     * Every save failure, not only a key clash, is rethrown as the PKExceptionFactory exception
     * with the ex.pk message and the cause attached.
     */
    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex),
                    ex, getResourcesBL("ex.pk"));
        }
    }

    @Override
    public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
        // Currencies are compared ignoring case.
        if (crcid == null || (crcid != null &&
                readRow.getString("crcid").equalsIgnoreCase(crcid))) {
            rowFilterResponse.add();
        } else {
            rowFilterResponse.ignore();
        }
    }

    public void LoadItem(String itemid) {
        LoadItem(itemid, null);
    }

    /**
     * Replaces the loaded rows with those of one item, and one currency too when crcid is given;
     * errors are only logged.
     */
    public void LoadItem(String itemid, String crcid) {
        try {
            if (crcid == null) {
                Load(String.format("itemid=%s", BHelp.QuoteSingle(itemid)));
            } else {
                Load(String.format("itemid=%s AND crcid=%s",
                        BHelp.QuoteSingle(itemid), BHelp.QuoteSingle(crcid)));
            }
        } catch (Exception ex) {
            LOGGER.error("", ex);
        }
    }

    /**
     * Reloads every row, ordered by the orderBy set in initBTable, prclvlid.
     */
    @Override
    public void Load() {
        // Like Load(String, String), this rebuilds findExistLvlRow.
        super.Load(null, orderBy);
        lookupRowItemCrc = new com.borland.dx.dataset.DataRow(dataset, lookcol);
        lookupRowPrclvl = new com.borland.dx.dataset.DataRow(dataset, "prclvlid");
        findExistLvlRow = new com.borland.dx.dataset.DataRow(dataset, findExistLvlCols);
        resultRow = new com.borland.dx.dataset.DataRow(dataset);
    }

    @Override
    public void doUpdate() {
        // Clearing the instance makes the next getInstance build and load a fresh table.
        prc = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(Prc.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(Prc.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(Prc.class, key);
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant)
            throws Exception, DataSetException {
    }

    //pasang field usrid dengan id user yang sedang login
    //NAMATABEl : prc
    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // Skipped while bypass is raised, as LevelHarga does while it adds rows, so this listener
        // does not stamp them.
        if (!bypass) {
            dataSet.setString("usrid", BAuthMgr.getDefault().getUserID());
        }
    }
}
