/*
 * Builds a stock view that shows only items whose item type is CONS, by joining stock summary
 * views to the Item table. The constructor sets the base query and marks the dataset resolvable
 * against the stock table. It then adds text calc columns, creates the dataset and registers this
 * object as the calc-fields listener that fills those columns for each row. ChangeSQL picks one of
 * three queries and an order-by for warehouse or PID grouping. The grouping flag it stores decides
 * which minimum-quantity column FilterSOQtyMin compares against.
 */
package com.galdenix.bee.konsinyasimasuk.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.StockViewAbstract;
import com.galdenix.bee.bl.StockViewGlobal;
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

public class StockViewGlobalConsIn extends StockViewAbstract implements CalcFieldsListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(StockViewGlobal.class);
    /**
     * Warehouse-grouped query, where QtyMin, QtyMax and QtyReOrder come from the warehouse summary
     * view v rather than from the Item row.
     */
    private String sqlGroupWH = "SELECT v.ItemID, i.ItemDesc, v.Qty, v.QtyX, v.QtyPO, v.QtySO, v.QtyAvail, v.avgcost, v.QtyMin, v.QtyMax, v.QtyReOrder, fQty1Desc(v.ItemID, v.QtyMin) AS QtyMinDesc, fQty1Desc(v.ItemID, v.QtyMax) AS QtyMaxDesc, fQty1Desc(i.ItemID, v.QtyReOrder) AS QtyReOrderDesc, i.LeadTime, i.barcode FROM vwStockWH_Sum v JOIN Item i ON v.ItemID=i.ItemID AND i.itemtype='CONS'";
    /**
     * Ungrouped query, where QtyMin, QtyMax and QtyReOrder are read from Item i.
     */
    private String sqlGroup = "SELECT v.ItemID, i.ItemDesc, i.LeadTime, v.Qty,v.QtyX,v.QtyPO, v.QtySO, v.QtyAvail, v.avgcost, i.QtyMin, i.QtyMax, i.QtyReOrder, fQty1Desc(v.ItemID, v.QtyMin) AS QtyMinDesc, fQty1Desc(v.ItemID, v.QtyMax) AS QtyMaxDesc, fQty1Desc(i.ItemID, i.QtyReOrder) AS QtyReOrderDesc, i.LeadTime, i.barcode FROM vwStock_Sum v JOIN Item i ON v.ItemID=i.ItemID AND i.itemtype='CONS'";
    /**
     * PID-grouped query, which adds v.pid, so one item can appear once per pid.
     */
    private String sqlGroupPID = "SELECT v.ItemID, i.ItemDesc, v.pid, i.LeadTime, v.Qty,v.QtyX, v.QtyPO, v.QtySO, v.QtyAvail, v.avgcost, i.QtyMin, i.QtyMax, i.QtyReOrder, fQty1Desc(v.ItemID, i.QtyMin) AS QtyMinDesc, fQty1Desc(v.ItemID, i.QtyMax) AS QtyMaxDesc, fQty1Desc(i.ItemID, i.QtyReOrder) AS QtyReOrderDesc, i.LeadTime, i.barcode FROM vwStockPID_Sum v JOIN Item i ON v.ItemID=i.ItemID AND i.itemtype='CONS'";
    /**
     * Stored by ChangeSQL; when true the summary view carries its own qtymin, and FilterSOQtyMin
     * tests against v.qtymin instead of i.qtymin.
     */
    private boolean WHGrouping = false;

    private LocaleInstance l = LocaleInstance.getInstance();

    public StockViewGlobalConsIn() {
        basesql = "SELECT v.ItemID, i.ItemDesc, v.Qty,v.QtyX, v.QtyPO, v.QtySO, v.QtyAvail, v.avgcost, v.QtyMin, v.QtyMax, i.QtyReOrder, fQty1Desc(v.ItemID, v.QtyMin) AS QtyMinDesc, fQty1Desc(v.ItemID, v.QtyMax) AS QtyMaxDesc, fQty1Desc(i.ItemID, v.QtyReOrder) AS QtyReOrderDesc, i.LeadTime, i.barcode FROM vwStock_Sum v JOIN Item i ON v.ItemID=i.ItemID AND i.itemtype='CONS'";
        setBaseSQL(basesql);
        dataset.setResolvable(true);
        dataset.setTableName("stock");
        dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
        // Calc columns are declared before createDataSet is called.
        ExtendColumns();
        createDataSet();

        // Built after createDataSet, so the map covers the query columns and the added calc
        // columns.
        hm = JBSQL.ColumnsToHashMap(dataset.getColumns());
        initListener();
        initColumns();
    }

    /**
     * Only sets basesql, orderby and WHGrouping. For example, ChangeSQL(false, true) selects
     * sqlGroupPID with orderby "itemid,pid" and leaves WHGrouping false.
     */
    public void ChangeSQL(boolean GroupWH, boolean GroupPID) {

        if (!GroupWH && !GroupPID) {
            basesql = sqlGroup;
            orderby = "itemid";
        } else if (!GroupWH && GroupPID) {
            basesql = sqlGroupPID;
            orderby = "itemid,pid";
        } else if (GroupWH && !GroupPID) {
            basesql = sqlGroupWH;
            orderby = "itemid";
        }

        WHGrouping = GroupWH;
    }

    /**
     * Rerun after every Load so the row id on itemid and the resolvable flag on qty are applied to
     * the loaded columns.
     */
    private void initColumns() {
        dataset.setRowId("itemid", true);
        dataset.getColumn("qty").setResolvable(true);
    }

    private void ExtendColumns() {
        // Captions come from the business-layer resources under StockViewGlobal keys.
        AddCalcColumn("qtydesc", getResourcesBL("col.qtydesc"), Variant.STRING);
        AddCalcColumn("qtypodesc", getResourcesBL("col.qtypodesc"), Variant.STRING);
        AddCalcColumn("qtysodesc", getResourcesBL("col.qtysodesc"), Variant.STRING);
        AddCalcColumn("qtyavaildesc", getResourcesBL("col.qtyavaildesc"), Variant.STRING);
        AddCalcColumn("qtyxdesc", getResourcesBL("col.qtyxdesc"), Variant.STRING);
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        ItemList itemList = ItemList.getInstance();
        dataRow.setString("qtydesc", itemList.getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qty")));
        dataRow.setString("qtysodesc", itemList.getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyso")));
        dataRow.setString("qtypodesc", itemList.getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtypo")));
        dataRow.setString("qtyavaildesc", itemList.getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyavail")));
        dataRow.setString("qtyxdesc", itemList.getQtyDescX(readRow.getString("itemid"), readRow.getBigDecimal("qtyx")));
    }

    @Override
    public void Load() {
        super.Load();
        initColumns();
    }

    @Override
    public void FilterLow() {
        // Appended with AND to any existing filter: it keeps rows whose stock is at or below the
        // item minimum.
        JBSQL.ANDFilter(filter, "v.qty<=i.qtymin");
    }

    @Override
    public void FilterSOQtyMin() {
        // For example, with qty 10, qtyso 4 and a minimum of 8, 10-4=6 is below 8, so the row is
        // kept.
        if (!WHGrouping) {
            JBSQL.ANDFilter(filter, "(v.qty-v.qtyso)<i.qtymin");
        } else {
            JBSQL.ANDFilter(filter, "(v.qty-v.qtyso)<v.qtymin");
        }
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(StockViewGlobal.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(StockViewGlobal.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(StockViewGlobal.class, key);
    }

    /**
     * Failures are logged and not rethrown, so construction finishes even if the listener could
     * not be registered.
     */
    private void initListener() {
        try {
            getStorageDataSet().addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
    }
}
