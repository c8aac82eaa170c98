/*
 * Builds a point-of-sale stock view that joins stock rows to their items and adds a calculated
 * "qtydesc" column, which calcFields fills through ItemList. The constructor sets the per-row
 * query, declares the calculated column before the dataset is created, then registers the listener
 * and column settings. GroupWH and ChangeSql only assign groupby, basesql and orderby to switch to
 * a query that sums qty per item and pid. Load reapplies the column settings after each reload.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StockViewPOS extends StockViewAbstract implements CalcFieldsListener, ResourceGetter {

    private static final Logger logger
            = LoggerFactory.getLogger(StockViewPOS.class);
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Sums qty cast to NUMERIC(19,4) and needs the groupby that GroupWH sets, since every other
     * selected column is not aggregated.
     */
    private String Changesql = "SELECT v.itemid, i.itemdesc, i.barcode, CAST(SUM(v.qty) AS NUMERIC(19,4)) as qty, CASE WHEN v.qtymin <> CAST(0 AS numeric) THEN v.qtymin ELSE i.qtymin END AS qtymin, CASE WHEN v.qtymax <> CAST(0 AS numeric) THEN v.qtymax ELSE i.qtymax END AS qtymax, v.pid from stock v JOIN item i ON v.itemid=i.itemid";

    public StockViewPOS() {
        // Each CASE falls back to the item's limit when the stock row's is zero, so v.qtymin 0
        // with i.qtymin 5 gives 5, while v.qtymin 3 gives 3.
        basesql = "SELECT v.itemid, i.itemdesc, i.barcode, v.qty, CASE WHEN v.qtymin <> CAST(0 AS numeric) THEN v.qtymin ELSE i.qtymin END AS qtymin, CASE WHEN v.qtymax <> CAST(0 AS numeric) THEN v.qtymax ELSE i.qtymax END AS qtymax, v.pid from stock v JOIN item i ON v.itemid=i.itemid";
        setBaseSQL(basesql);
        dataset.setResolvable(true);
        dataset.setTableName("stock item");
        // With metadata updates off, row ids and resolvable columns come only from initColumns.
        dataset.setMetaDataUpdate(MetaDataUpdate.NONE);

        // The calculated column is declared before createDataSet, and hm is built afterwards from
        // the dataset's columns.
        ExtendColumns();
        createDataSet();
        hm = JBSQL.ColumnsToHashMap(dataset.getColumns());

        initListener();
        initColumns();
    }

    private void ExtendColumns() {
        AddCalcColumn("qtydesc", "Qty", Variant.STRING);
    }

    @Override
    public void Load() {
        super.Load();
        initColumns();
    }

    public void GroupWH() {
        // Repeats the CASE expressions exactly as they appear in the select list, so the grouped
        // query can return them.
        groupby = "v.itemid, i.itemdesc, i.barcode, CASE WHEN v.qtymin <> CAST(0 AS numeric) THEN v.qtymin ELSE i.qtymin END, CASE WHEN v.qtymax <> CAST(0 AS numeric) THEN v.qtymax ELSE i.qtymax END, v.pid";
    }

    public void ChangeSql() {
        // Only assigns fields; nothing is reloaded here.
        basesql = Changesql;
        orderby = "v.itemid,v.pid";
    }

    private void initColumns() {
        // The dataset treats itemid and pid as its row id, so each stock row is keyed on both.
        dataset.setRowId("itemid", true);
        dataset.setRowId("pid", true);
        dataset.getColumn("qty").setResolvable(true);
        dataset.getColumn("itemid").setWidth(8);
        dataset.getColumn("pid").setWidth(8);
        dataset.getColumn("itemdesc").setWidth(20);
        // Runs again from Load, so the reloaded columns get the same keys and widths.
        dataset.getColumn("Qtydesc").setWidth(17);
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        ItemList itemList = ItemList.getInstance();
        dataRow.setString("qtydesc", itemList.getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qty")));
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

    private void initListener() {
        try {
            getStorageDataSet().addCalcFieldsListener(this);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        }
    }
}
