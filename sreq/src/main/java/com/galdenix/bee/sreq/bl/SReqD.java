/*
 * Defines the detail lines of a request on the sreqd table, keyed by sreqno and sreqdno and
 * ordered the same way. Entering an item id runs through count*item parsing and an optional
 * barcode lookup, then checks that the item exists, is stocked and is active, before unit,
 * description and quantity are filled in. Two display columns are computed from the ordered and
 * rejected quantities, and qtyx input is nulled for items that don't use it. A row posted without
 * an item id is emptied, and column changes are tracked with ChangeTracker as in the header.
 */
package com.galdenix.bee.sreq.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SaveSetter;
import com.galdenix.bee.sreq.lang.LocaleInstanceSreq;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.util.ChangeTracker;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SReqD extends BTable implements CalcFieldsListener, ColumnChangeListener,
    DataChangeListener, ResourceGetter, SaveSetter {
  private static Logger logger = LoggerFactory.getLogger(SReqD.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * This is set through setBDBExceptionHandler; while it is null, the not-found, not-for-stock and
   * qtyx messages are skipped, but the inactive-item message is still raised.
   */
  private BDBExceptionHandler handler;
  /**
   * The flag is read once when the table is built, so a later registry change is not seen by this
   * instance.
   */
  private final boolean useQtyX = Reg.getInstance().getValueBoolean("QTYX_ENABLED");
  /**
   * This flag is set and read only through the SaveSetter methods at the end of the class.
   */
  private boolean saving = false;
  private final LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();

  public SReqD() {
    super(BDM.getDefault(), "sreqd", "sreqno, sreqdno");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = {
      new Column("sreqno", getResourcesBL("col.sreqno"), Variant.STRING),
      new Column("sreqdno", getResourcesBL("col.sreqdno"), Variant.SHORT),
      new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
      new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
      new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
      new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
      new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
      new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
      new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
      new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
      // Qty Ordered
      new Column("qtyordered", getResourcesBL("col.qtyordered"), Variant.BIGDECIMAL),
      new Column("qtyodesc", getResourcesBL("col.qtyodesc"), Variant.STRING),
      // Qty Rejected
      new Column("qtyreject", getResourcesBL("col.qtyreject"), Variant.BIGDECIMAL),
      new Column("qtyrejectdesc", getResourcesBL("col.qtyrejectdesc"), Variant.STRING),

      new Column("sreqdnote", getResourcesBL("col.sreqdnote"), Variant.STRING),
      new Column("reqdate", getResourcesBL("col.reqdate"), Variant.DATE),
      new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
      new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING)};

    cols = addAdditionalColumn(cols);

    BLUtil.setDataPreferredOrdinal(cols);

    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    // Both description columns are calculated, and calcFields below fills them from each row's
    // item and quantities.
    JBSQL.setCalc((Column) hm.get("qtyodesc"));
    JBSQL.setCalc((Column) hm.get("qtyrejectdesc"));
    setOrderBy("sreqno, sreqdno");
    
    createDataSet(cols);
    // As in the header, registration errors are logged and not rethrown, and the dataset is opened
    // anyway.
    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
    dataset.open();
  }

  public void setBDBExceptionHandler(BDBExceptionHandler handler) {
    this.handler = handler;
  }

  @Override
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    if (bypass)
      return;
    // Only an item id edit rewrites the row: ItemID_Changed may replace or clear the id and fill
    // in unit, description and quantity, after which the row is posted so that postRow runs at
    // once.
    if (column.getColumnName().equalsIgnoreCase("itemid")) {
      ItemID_Changed();
      dataSet.post();
    }
    ChangeTracker.getInstance().track("SREQ:" + dataSet.getString("sreqno"), true,
        column.getColumnName());
  }

  private void ItemID_Changed() {
    BigDecimal qty = BigDecimal.ONE;
    String itemid = getString("itemid");
    ItemList itemList = ItemList.getInstance();
    // Accepts text of the form count*item. For "3*ABC" the star is at index 1, so qty becomes 3
    // and the lookup uses ABC. A leading star at index 0 is not split. For "2*" the split yields
    // one part, so the index lookup throws before qty is assigned, and the whole text stays the id
    // with qty 1.
    if (itemid.indexOf("*") > 0) {
      String[] itemSplit = itemid.split("\\*");
      try {
        BigDecimal count = new BigDecimal(itemSplit[0]);
        itemid = itemSplit[1];
        qty = count;
        getDataSet().setBigDecimal("qty", qty);
      } catch (Exception ex) {
      }
    }
    // With the USE_BC setting on, the text is treated as a barcode and replaced by the matching
    // item id; the checks below also allow for a null or empty id.
    if (Reg.getInstance().getValueBoolean("USE_BC")) {
      itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
    }
    // The checks run in order: items that are not stock items, including unknown ids, are rejected
    // first, then inactive items; in both cases the id is cleared.
    if (itemid != null && itemid.length() > 0 && !itemList.isStock(itemid)) {
      if (handler != null) {
        if (!itemList.isItemValid(itemid)) {
          BDBExceptionHandler.handleException(dataset, null,
              new Exception(getResourcesBL("ex.itemnotfound")));
        } else {
          BDBExceptionHandler.handleException(dataset, null,
              new Exception(getResourcesBL("ex.notforstock")));
        }
      }
      setString("itemid", null);
    } else if (itemid != null && itemid.length() > 0 && !itemList.isActive(itemid)) {
      BDBExceptionHandler.handleException(dataset, null,
          new Exception(getResourcesBL("ex.iteminactive")));
      setString("itemid", null);
    } else {
      // A null or empty id also reaches this branch; the fields are filled only for a valid item,
      // but the property change is fired in either case with the final id.
      if (itemList.isItemValid(itemid)) {
        setString("itemid", itemid);
        setString("unit", itemList.getUnit1(itemid));
        setString("itemdesc", itemList.getItemDesc(itemid));
        setBigDecimal("qty", qty);
      }
      firePropertyChange("itemid", null, itemid);
    }
  }

  @Override
  public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant)
      throws Exception, DataSetException {
    if (bypass)
      return;
    String columnName = column.getColumnName();
    // When qtyx is enabled globally but the row's item doesn't use it, the entered value is
    // replaced with null instead of an exception being thrown.
    if ("qtyx".equalsIgnoreCase(columnName) && useQtyX) {
      if (!ItemList.getInstance().useQtyX(dataSet.getString("itemid"))) {
        variant.setAssignedNull();
        if (handler != null) {
          BDBExceptionHandler.handleException(dataSet, null,
              new Exception(getResourcesBL("ex.notuseqtyx")));
        }
      }
    }
  }

  @Override
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
    String itemid = readRow.getString("itemid");
    dataRow.setString("qtyodesc",
        ItemList.getInstance().getQtyDesc(itemid, readRow.getBigDecimal("qtyordered")));
    dataRow.setString("qtyrejectdesc",
        ItemList.getInstance().getQtyDesc(itemid, readRow.getBigDecimal("qtyreject")));
  }

  @Override
  public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    // A row posted with a null or empty item id is emptied rather than rejected; isNull is tested
    // first, so getString is only reached when the value is set.
    if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
      getDataSet().emptyRow();
    }
  }

  @Override
  public void dataChanged(DataChangeEvent dataChangeEvent) {
    // Not used
  }

  public String getResourcesUI(String key) {
    return (ls.getMessageUI(this.getClass(), key));
  }

  public String getResourcesBL(String key) {
    return (ls.getMessageBL(this.getClass(), key));
  }

  public String getResourcesLib(String key) {
    return (ls.getMessageLib(this.getClass(), key));
  }

  @Override
  public void setSaving(boolean saving) {
    this.saving = saving;
  }

  @Override
  public boolean isSaving() {
    return saving;
  }
}
