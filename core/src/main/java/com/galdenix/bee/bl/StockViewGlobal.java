/*
 * Builds stock-total queries that join a stock summary view to the item table, in one of four SQL
 * shapes. The constructor sets up the dataset, adds calculated columns and registers itself to
 * fill them per row. ChangeSQL swaps basesql, orderby and the WHGrouping flag. The overridden
 * FilterLow and FilterSOQtyMin read that flag to choose whether qtymin comes from the item table
 * or the view. Load runs the inherited load, then restores the row ID and the resolvable qty
 * column.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.MetaDataUpdate;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/**
 * Stock totals across warehouses; the query variant and ordering are chosen by ChangeSQL.
 */
public class StockViewGlobal extends StockViewAbstract
    implements CalcFieldsListener, ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(StockViewGlobal.class);
  /**
   * Per-warehouse variant: levels come from the stock view.
   */
  private String sqlGroupWH = "SELECT v.ItemID, i.ItemDesc, v.Qty, v.QtyX, v.QtyPO, "
                        + "v.QtySO, v.QtyAvail, v.avgcost, "
                        + "v.QtyMin, v.QtyMax, v.QtyReOrder, "
                        + "fQty1Desc(v.ItemID, v.QtyMin) AS QtyMinDesc, "
                        + "fQty1Desc(v.ItemID, v.QtyMax) AS QtyMaxDesc, "
                        + "fQty1Desc(i.ItemID, v.QtyReOrder) AS QtyReOrderDesc, "
                        + "i.LeadTime, i.barcode FROM vwStockWH_Sum v JOIN Item i ON v.ItemID=i.ItemID";
  /**
   * Minimum, maximum and reorder levels come from the item record, not the stock view.
   */
  private String sqlGroup = "SELECT v.ItemID, i.ItemDesc, i.LeadTime, v.Qty,v.QtyX,v.QtyPO, "
                        + "v.QtySO, v.QtyAvail, v.avgcost, "
                        + "i.QtyMin, i.QtyMax, i.QtyReOrder, "
                        + "fQty1Desc(v.ItemID, i.QtyMin) AS QtyMinDesc, "
                        + "fQty1Desc(v.ItemID, i.QtyMax) AS QtyMaxDesc, "
                        + "fQty1Desc(i.ItemID, i.QtyReOrder) AS QtyReOrderDesc, "
                        + "i.LeadTime, i.barcode FROM vwStock_Sum v JOIN Item i ON v.ItemID=i.ItemID";
  private String sqlGroupPID = "SELECT v.ItemID, i.ItemDesc, v.pid, i.LeadTime, v.Qty,v.QtyX, v.QtyPO, "
                            + "v.QtySO, v.QtyAvail, v.avgcost, "
                            + "i.QtyMin, i.QtyMax, i.QtyReOrder, "
                            + "fQty1Desc(v.ItemID, i.QtyMin) AS QtyMinDesc, "
                            + "fQty1Desc(v.ItemID, i.QtyMax) AS QtyMaxDesc, "
                            + "fQty1Desc(i.ItemID, i.QtyReOrder) AS QtyReOrderDesc, "
                            + "i.LeadTime, i.barcode FROM vwStockPID_Sum v JOIN Item i ON v.ItemID=i.ItemID";
  /**
   * Stays false until ChangeSQL is called with GroupWH true, so the level filters use i.qtymin by
   * default; it must agree with the current basesql.
   */
  private boolean WHGrouping = false;
  /**
   * This field hides the base class's l. Instance initializers run before the constructor body, so
   * it is already set when ExtendColumns asks for resource labels.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  public StockViewGlobal() {
    basesql = "SELECT v.ItemID, i.ItemDesc, v.Qty,v.QtyX, v.QtyPO, "
        + "v.QtySO, v.QtyAvail, v.avgcost, "
        + "v.QtyMin, v.QtyMax, i.QtyReOrder, "
        + "fQty1Desc(v.ItemID, v.QtyMin) AS QtyMinDesc, "
        + "fQty1Desc(v.ItemID, v.QtyMax) AS QtyMaxDesc, "
        + "fQty1Desc(i.ItemID, v.QtyReOrder) AS QtyReOrderDesc, "
        + "i.LeadTime, i.barcode "
        + "FROM vwStock_Sum v JOIN Item i ON v.ItemID=i.ItemID";
    setBaseSQL(basesql);
    // The dataset resolves against the table "stock", and MetaDataUpdate.NONE keeps column
    // settings to those made here.
    dataset.setResolvable(true);
    dataset.setTableName("stock");
    dataset.setMetaDataUpdate(MetaDataUpdate.NONE);

    // Calculated columns must exist before createDataSet so they become part of the dataset that
    // hm is built from.
    ExtendColumns();
    createDataSet();

    // hm is built once here and feeds getColumn, so a column added after this point cannot be
    // found by name.
    hm = JBSQL.ColumnsToHashMap(dataset.getColumns());
    // If registration fails, the error is only logged and construction goes on, but calcFields is
    // then never called and the calculated columns stay empty.
    try {
      getStorageDataSet().addCalcFieldsListener(this);
    }
    catch(DataSetException ex) {
      logger.error("DataSet Exception", ex);
    }
    catch(TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
    initColumns();
  }

  /**
   * Only takes effect on the next Load. With both flags true, basesql and orderby are left
   * unchanged but WHGrouping is still set.
   */
  public void ChangeSQL(boolean GroupWH, boolean GroupPID){
    // Example: ChangeSQL(false, true) selects the PID query ordered by "itemid,pid";
    // ChangeSQL(true, false) selects the per-warehouse query ordered by "itemid".
    if(!GroupWH && !GroupPID){
      basesql = sqlGroup;
      orderby = "itemid";
    }
    else if(!GroupWH && GroupPID){
      basesql = sqlGroupPID;
      orderby = "itemid,pid";
    }
    else if(GroupWH && !GroupPID){
      basesql = sqlGroupWH;
      orderby = "itemid";
    }
    // FilterSOQtyMin reads this to pick which table supplies qtymin.
    WHGrouping = GroupWH;
  }

  private void initColumns(){
    // itemid is the row key and qty the only column marked resolvable here; Load calls this again
    // after every reopen.
    dataset.setRowId("itemid", true);
    dataset.getColumn("qty").setResolvable(true);
  }

  private void ExtendColumns(){
    // Column captions come from the BL resources, so they follow the active locale.
    AddCalcColumn("qtydesc", getResourcesBL("col.qtydesc"), Variant.STRING);
    AddCalcColumn("qtypodesc", getResourcesBL("col.qtypodesc"), Variant.STRING);
    AddCalcColumn("qtysodesc", getResourcesBL("col.qtysodesc"), Variant.STRING);
    AddCalcColumn("qtyavaildesc", getResourcesBL("col.qtyavaildesc"), Variant.STRING);
    AddCalcColumn("qtyxdesc", getResourcesBL("col.qtyxdesc"), Variant.STRING);
    // the currency and level-0 list price of one unit1, which the label designers read
    AddCalcColumn("crcid", getResourcesBL("col.crcid"), Variant.STRING);
    AddCalcColumn("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL);
  }

  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isCommit) {
    // Each quantity becomes display text for the row's item through ItemList; qtyx alone uses
    // getQtyDescX.
    dataRow.setString("qtydesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qty")));
    dataRow.setString("qtysodesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyso")));
    dataRow.setString("qtypodesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtypo")));
    dataRow.setString("qtyavaildesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyavail")));
    dataRow.setString("qtyxdesc", ItemList.getInstance().getQtyDescX(readRow.getString("itemid"), readRow.getBigDecimal("qtyx")));
    // The currency comes from Cmp on every row, and the same value goes into both the crcid column
    // and the price lookup.
    String crcid = Cmp.getInstance().getCrcID();
    dataRow.setString("crcid", crcid);
    // The price is looked up for a quantity of one, in the item's unit1, at level "0" with a null
    // last argument, and its list price is stored.
    dataRow.setBigDecimal("listprice", PrcList.getInstance().getPrice_Level(crcid, readRow.getString("itemid"),
        BigDecimal.ONE, ItemList.getInstance().getUnit1(readRow.getString("itemid")), "0", null).getListPrice());
  }

  @Override
  public void Load(){
    // The inherited Load rebuilds SQL from basesql, filter, groupby and orderby, then opens the
    // query.
    super.Load();
    // Row ID and resolvable flag are set again because reopening resets column settings.
    initColumns();
  }

  /**
   * Default SQL takes qtymin from the item table, hence i.qtymin.
   */
  @Override
  public void FilterLow() {
    // Example: qty 3 with an item qtymin of 5 passes the v.qty<=i.qtymin test, so the row is kept.
    if(!WHGrouping)
      JBSQL.ANDFilter(filter, "v.qty<=i.qtymin");
    else
      JBSQL.ANDFilter(filter, "v.qty<=v.qtymin");
  }

  /**
   * Column source must match the active query: the item table without warehouse grouping, the
   * stock view with it.
   */
  @Override
  public void FilterSOQtyMin() {
    // Example: qty 10 and qtyso 7 leave 3, which is below a qtymin of 5, so the row is kept.
    if(!WHGrouping)
      JBSQL.ANDFilter(filter, "(v.qty-v.qtyso)<i.qtymin");
    else
      JBSQL.ANDFilter(filter, "(v.qty-v.qtyso)<v.qtymin");
  }

  /**
   * Messages are looked up with the runtime class through this class's own l.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

}
