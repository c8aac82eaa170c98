/*
 * Backs an editable price list with one row per item, price level and currency from prc. Each row
 * is joined with item, group, brand, model and tax data, plus unit cost, stock, location and last
 * purchase price computed in SQL. Only the price, discount, min/max, reference and user columns
 * are written back to table prc, through a QueryResolver keyed on itemid, prclvlid and crcid. Load
 * attaches that resolver and this object as its listener. calcFields fills avgcost, profitmargin
 * and marginstatus for each row against unit cost or last purchase price, as the margin mode
 * selects. updatingRow stamps each saved row with the reference values that later status
 * comparisons use.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.bl;

import com.galdenix.bee.bl.Hashing;
import com.galdenix.bee.bl.PriceUtil;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.abstraction.PriceListAbstractCustom;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.ResolverListener;
import com.borland.dx.dataset.ResolverResponse;
import com.borland.dx.sql.dataset.QueryResolver;
import com.borland.jb.util.ErrorResponse;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PriceListCustom extends PriceListAbstractCustom implements CalcFieldsListener, ResourceGetter, ResolverListener {

    private final static Logger logger = LoggerFactory.getLogger(PriceListCustom.class);

    /**
     * calcFields uses these modes. MARGIN_HPP measures price1 against the SQL column cost, and
     * MARGIN_LASTPURC against lastpurc. Any other value leaves profitmargin and marginstatus
     * unset.
     */
    public static final int MARGIN_HPP = 0;
    public static final int MARGIN_LASTPURC = 1;

    private int marginMode;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * getFilterHPP picks one of these fragments. Index 1 keeps rows whose price1 is below the
     * rounded unit cost for the warehouse in the WHSTOCK setting, and index 2 keeps rows above it.
     * The setting is read once, when the object is built.
     */
    private final String[] filterHPP = new String[]{"", "prc.price1 < Round((select * from fUnitCost(i.itemid,"
        + BHelp.QuoteSingle(Reg.getInstance().getValueString("WHSTOCK")) + ",NULL,i.unit1)))",
        "prc.price1 > Round((select * from fUnitCost(i.itemid,"
        + BHelp.QuoteSingle(Reg.getInstance().getValueString("WHSTOCK")) + ",NULL,i.unit1)))"};
    /**
     * When true, users without the cost permission see a hash of the cost in avgcost instead of
     * the figure.
     */
    private boolean hash = false;
    /**
     * Ensures repeated Load calls register this object as resolver listener only once.
     */
    private boolean isFirst = true;
    private final QueryResolver resolver = new QueryResolver();
    private int scale;
    private int roundingMode;
    private String group;
    private final NumberFormat formatter = NumberFormat.getInstance();

    //STOCK
    private String stockColumn;
    /**
     * Holds the aliases and display labels of the per-warehouse stock columns, filled by
     * getQueryWh. The getters return these same list objects.
     */
    private final ArrayList<String> stockList = new ArrayList<String>();
    //FIELDNAMES
    private final ArrayList<String> fieldName = new ArrayList<String>();

    /**
     * cost is the unit cost for the warehouse in the WHSALE setting, rounded to the places in the
     * ROUND setting. The inner JOIN to prclvl drops items that have no prc row, because
     * prc.prclvlid is then null.
     */
    public PriceListCustom() {
        basesql = "SELECT i.itemid, i.itemdesc, i.unitdesc, it.itgrpname AS itgrpid, "
                + "bd.brandname AS brandid, m.modelname AS modelid, i.grade, prc.crcid, prc.prclvlid, prc.price1, minprice, maxprice, "
                + "prc.disc1exp, prc.price2, prc.disc2exp, prc.price3, prc.disc3exp, tax.taxexp, CAST(ROUND((SELECT * FROM fUnitCost(i.itemid,"
                + BHelp.QuoteSingle(Reg.getInstance().getValueString("WHSALE"))
                + ",NULL,i.unit1)), "
                + Reg.getInstance().getValueString("ROUND") + ") AS NUMERIC(19,4)) AS cost, "
                + "prc.lastavgcost, "
                + "(SELECT * FROM fQtyStockDesc(i.itemid)) AS qty, fstocklocation(i.itemid) AS location, prc.lastpurcprice, "
                + "ROUND(flastpurccrcunit1(i.itemid, prc.crcid), 0) AS lastpurc, prc.usrid, i.conv2, i.conv3, "
                + "prclvl.prclvldesc "
                + "FROM item i "
                + "LEFT JOIN tax ON i.saletaxid=tax.taxid AND i.saletaxid='PPN' "
                + "LEFT JOIN prc on i.itemid=prc.itemid "
                + "JOIN prclvl ON prc.prclvlid=prclvl.prclvlid "
                + "LEFT JOIN brand bd ON i.brandid=bd.brandid "
                + "LEFT JOIN model m ON i.modelid=m.modelid "
                + "LEFT JOIN itgrp it ON i.itgrpid=it.itgrpid ";
        setBaseSQL(basesql);
        dataset.setResolvable(true);
        dataset.setTableName("prc");
        // No metadata is fetched from the server, so row ids, table names and resolvable flags
        // come only from initColumns and initResolvable.
        dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
        initBTable();
    }

    /**
     * Calc columns are added before createDataSet so they exist in the built dataset, and hm is
     * built from the final column list. The calc listener lets calcFields run for each row. Margin
     * mode starts at MARGIN_HPP, with scale 4 and rounding mode 4 passed to
     * PriceUtil.getProfitMargin.
     */
    private void initBTable() {

        AddCalcColumn("avgcost", getResourcesBL("col.avgcost"), 16);
        AddCalcColumn("marginstatus", getResourcesBL("col.avgcost"), 16);
        AddCalcColumn("profitmargin", getResourcesBL("col.profitmargin"), 16);

        createDataSet();
        hm = JBSQL.ColumnsToHashMap(dataset.getColumns());
        try {
            getStorageDataSet().addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        initColumns();
        scale = 4;
        roundingMode = 4;
        setMarginMode(MARGIN_HPP);
    }

    private void initMarginMode() {

        setMarginMode(MARGIN_HPP);
    }

    private void initListener() {
        try {
            getStorageDataSet().addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
    }

    private void addAdditionalColumn() {

        AddCalcColumn("avgcost", getResourcesBL("col.avgcost"), 16);
        AddCalcColumn("marginstatus", getResourcesBL("col.avgcost"), 16);
        AddCalcColumn("profitmargin", getResourcesBL("col.profitmargin"), 16);
    }

    @Override
    public void open() {
        super.open();
    }

    /**
     * Builds one SUM(CASE …) select expression per warehouse in the current user's WhList, each
     * followed by a comma, and records the aliases. Example: whid W1 named Main Store gives
     * "SUM(CASE WHEN whid='W1' THEN qty ELSE null END) AS stock_Main_Store,", label "Stock Main
     * Store" and stockColumn "stock_Main_Store". Later aliases join stockColumn with a leading
     * comma.
     */
    private String getQueryWh() {
        DataSet ds = WhList.getInstance(BAuthMgr.getDefault().getUserID()).getDataSet();
        int rowCount = ds.getRowCount();
        StringBuilder query = new StringBuilder();
        StringBuilder columnName = new StringBuilder();
        for (int i = 0; i < rowCount; i++) {
            ds.goToRow(i);
            // Spaces become underscores so the warehouse name can serve as an SQL alias.
            String columnAlias = String.format("stock_%s", ds.getString("whname")).replace(" ", "_");
            String nameField = String.format("Stock %s", ds.getString("whname"));
            stockList.add(columnAlias);
            fieldName.add(nameField);
            query.append(String.format("SUM(CASE WHEN whid='%s' THEN qty ELSE null END) AS %s,", ds.getString("whid"), columnAlias));
            if (i == 0) {
                columnName.append(columnAlias);
            } else {
                columnName.append(",").append(columnAlias);
            }
        }
        stockColumn = columnName.toString();
        return query.toString();
    }

    /**
     * Returns null until getQueryWh has run.
     */
    @Override
    public String getStockname() {
        return stockColumn;
    }
    
    @Override
    public ArrayList<String> getStockList() {
        return stockList;
    }

    @Override
    public ArrayList<String> getFieldName() {
        return fieldName;
    }

    @Override
    public void setHashing(boolean dohash) {
        hash = dohash;
    }

    /**
     * Any index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public String getFilterHPP(int index) {
        return filterHPP[index];
    }

    /**
     * The resolver uses the row ids itemid, prclvlid and crcid as the key to find the prc row to
     * update.
     */
    private void initColumns() {
        dataset.setRowId("itemid", true);
        dataset.setRowId("prclvlid", true);
        dataset.setRowId("crcid", true);
        dataset.getColumn("price1").setResolvable(true);
        dataset.getColumn("price2").setResolvable(true);
        dataset.getColumn("minprice").setResolvable(true);
        dataset.getColumn("maxprice").setResolvable(true);
        dataset.getColumn("price3").setResolvable(true);
        dataset.getColumn("disc1exp").setResolvable(true);
        dataset.getColumn("disc2exp").setResolvable(true);
        dataset.getColumn("disc3exp").setResolvable(true);
        dataset.getColumn("usrid").setResolvable(true);
    }

    /**
     * Clears the resolvable flag on every column, then re-enables only the prc columns that are
     * saved, so joined and computed columns stay out of the save. lastpurcprice and lastavgcost
     * are included because updatingRow fills them on each update.
     */
    private void initResolvable() {
        for (int i = 0; i < dataset.getColumnCount(); i++) {
            dataset.getColumn(i).setResolvable(false);
        }
        dataset.getColumn("minprice").setTableName("prc");
        dataset.getColumn("minprice").setResolvable(true);
        dataset.getColumn("maxprice").setTableName("prc");
        dataset.getColumn("maxprice").setResolvable(true);
        dataset.getColumn("price1").setTableName("prc");
        dataset.getColumn("price1").setResolvable(true);
        dataset.getColumn("price2").setTableName("prc");
        dataset.getColumn("price2").setResolvable(true);
        dataset.getColumn("price3").setTableName("prc");
        dataset.getColumn("price3").setResolvable(true);
        dataset.getColumn("disc1exp").setTableName("prc");
        dataset.getColumn("disc1exp").setResolvable(true);
        dataset.getColumn("disc2exp").setTableName("prc");
        dataset.getColumn("disc2exp").setResolvable(true);
        dataset.getColumn("disc3exp").setTableName("prc");
        dataset.getColumn("disc3exp").setResolvable(true);
        dataset.getColumn("lastpurcprice").setTableName("prc");
        dataset.getColumn("lastpurcprice").setResolvable(true);
        dataset.getColumn("lastavgcost").setTableName("prc");
        dataset.getColumn("lastavgcost").setResolvable(true);
        dataset.getColumn("usrid").setTableName("prc");
        dataset.getColumn("usrid").setResolvable(true);
        // Saves go through a QueryResolver on the default database.
        resolver.setDatabase(BDM.getDefault().getDatabase());
        dataset.setResolver(resolver);
        try {
            if (isFirst) {
                resolver.addResolverListener(this);
                isFirst = false;
            }
        } catch (TooManyListenersException ex) {
            logger.error("", ex);
        }
    }

    /**
     * initColumns and initResolvable run after the base load, so the key and save settings hold
     * for the loaded rows and the resolver is in place before any save.
     */
    @Override
    public void Load() {
        super.Load();
        initColumns();
        initResolvable();
    }

    /**
     * Fills the calc columns of dataRow from the current row's values. The boolean argument is
     * ignored.
     */
    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
        // With the cost permission, avgcost shows cost truncated to an int and formatted, so
        // 12345.67 becomes "12,345" in an English locale. Without it, and with hashing on, it
        // shows a hash of that int. Otherwise avgcost is not set.
        if (BAuthMgr.getDefault().getAuth("816001", "HPP")) {
            dataRow.setString("avgcost", formatter.format(readRow.getBigDecimal("cost").intValue()));
        } else if (hash) {
            dataRow.setString("avgcost", Hashing.getInstance().doHash("" + readRow.getBigDecimal("cost").intValue()));
        }

        if (marginMode == MARGIN_HPP) {
            dataRow.setString("profitmargin",
                    PriceUtil.getProfitMargin(
                    readRow.getBigDecimal("price1"),
                    readRow.getBigDecimal("cost"), scale, roundingMode));
            // A zero lastavgcost gives SAME. Otherwise cost above the stored value gives DOWN and
            // cost below gives UP, so cost 11000 against lastavgcost 10000 gives DOWN.
            int compare = readRow.getBigDecimal("lastavgcost").compareTo(BigDecimal.ZERO) == 0
                    ? 0 : readRow.getBigDecimal("cost").compareTo(readRow.getBigDecimal("lastavgcost"));
            if (compare > 0) {
                dataRow.setString("marginstatus", "DOWN");
            } else if (compare < 0) {
                dataRow.setString("marginstatus", "UP");
            } else {
                dataRow.setString("marginstatus", "SAME");
            }
        } else if (marginMode == MARGIN_LASTPURC) {
            dataRow.setString("profitmargin",
                    PriceUtil.getProfitMargin(
                    readRow.getBigDecimal("price1"),
                    readRow.getBigDecimal("lastpurc"), scale, roundingMode));

            // The same rule applies against the stored lastpurcprice: lastpurc 9000 against 10000
            // gives UP.
            int compare = readRow.getBigDecimal("lastpurcprice").compareTo(BigDecimal.ZERO) == 0
                    ? 0 : readRow.getBigDecimal("lastpurc").compareTo(readRow.getBigDecimal("lastpurcprice"));
            if (compare > 0) {
                dataRow.setString("marginstatus", "DOWN");
            } else if (compare < 0) {
                dataRow.setString("marginstatus", "UP");
            } else {
                dataRow.setString("marginstatus", "SAME");
            }
        }
    }

    /**
     * Any value other than the two constants makes calcFields skip the margin columns.
     */
    @Override
    public void setMarginMode(int marginMode) {
        this.marginMode = marginMode;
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

    /**
     * These error and after-save hooks are empty, so resolver errors and completed rows get no
     * extra handling here.
     */
    @Override
    public void updateError(DataSet dataSet, ReadWriteRow readWriteRow, ReadRow readRow, ReadWriteRow readWriteRow0,
            DataSetException dataSetException, ErrorResponse errorResponse) {
    }

    @Override
    public void deleteError(DataSet dataSet, ReadWriteRow readWriteRow, DataSetException dataSetException,
            ErrorResponse errorResponse) throws DataSetException {
    }

    @Override
    public void insertError(DataSet dataSet, ReadWriteRow readWriteRow, DataSetException dataSetException,
            ErrorResponse errorResponse) {
    }

    @Override
    public void updatedRow(ReadWriteRow readWriteRow, ReadRow readRow) {
    }

    @Override
    public void deletedRow(ReadWriteRow readWriteRow) {
    }

    @Override
    public void insertedRow(ReadWriteRow readWriteRow) {
    }

    /**
     * Runs before each updated row is written. It stamps the current user and copies the row's
     * lastpurc and cost into lastpurcprice and lastavgcost. After the next load, marginstatus
     * reads SAME until cost or last purchase price moves again.
     */
    @Override
    public void updatingRow(ReadWriteRow readWriteRow, ReadRow readRow, ResolverResponse resolverResponse) {
        readWriteRow.setString("usrid", BAuthMgr.getDefault().getUserID());
        readWriteRow.setBigDecimal("lastpurcprice", readRow.getBigDecimal("lastpurc"));
        readWriteRow.setBigDecimal("lastavgcost", readRow.getBigDecimal("cost"));
    }

    /**
     * Deleted and inserted rows are written without the stamping done for updates.
     */
    @Override
    public void deletingRow(ReadWriteRow readWriteRow, ResolverResponse resolverResponse) throws DataSetException {
    }

    @Override
    public void insertingRow(ReadWriteRow readWriteRow, ResolverResponse resolverResponse) {
    }

    /**
     * Builds the GROUP BY list of the selected non-aggregated expressions and passes it to
     * setGroupby. SQL requires this list when aggregate columns such as the per-warehouse SUM(CASE
     * …) stock columns are selected.
     */
    private void initGroupBy() {
        group = "prc.prclvlid "
                + ",it.itgrpname, "
                + "bd.brandname, "
                + "i.itemid, "
                + "i.itemdesc, "
                + "i.unitdesc, "
                + "m.modelname, "
                + "i.grade, "
                + "prc.crcid, "
                + "prclvl.prclvldesc, "
                + "prc.price1, "
                + "prc.disc1exp, "
                + "prc.price2, "
                + "prc.disc2exp, "
                + "prc.price3, "
                + "prc.disc3exp, "
                + "tax.taxexp, "
                + "CAST(ROUND((SELECT * FROM fUnitCost(i.itemid,E\'01\',NULL,i.unit1))) AS NUMERIC(19,4)), "
                + "prc.lastavgcost, "
                + "fstocklocation(i.itemid), "
                + "prc.lastpurcprice, "
                + "ROUND(flastpurccrcunit1(i.itemid, prc.crcid), 0), "
                + "prc.usrid, "
                + "i.conv2, "
                + "i.conv3, "
                + "prclvl.prclvldesc, "
                + "i.unit1 ";
        setGroupby(group);
    }
}
