/*
 * Defines the "redeemitem" detail table of item lines, keyed by redeemno plus a short line number.
 * Each line holds quantity, unit, conversion factor and point value. Three listeners are
 * registered on its dataset. A column change on itemid resolves barcodes and fills default unit
 * and quantities, then a change on unit or itemid derives conv from the item's unit definitions.
 * calcFields shows the item description, and postRow empties a row that has no item id before it
 * is posted.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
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

public class RedeemItem extends BTable implements ResourceGetter, CalcFieldsListener,
        ColumnChangeListener, DataChangeListener {

  private final LocaleInstance l = LocaleInstance.getInstance();
  private static final Logger LOGGER = LoggerFactory.getLogger(RedeemItem.class);

  public RedeemItem() {
    super(BDM.getDefault(), "redeemitem", "redeemno, redeemitemdno");
    initTable();
  }

  private void initTable() {

    Column[] cols = new Column[]{
      new Column("redeemno", "redeemno", Variant.STRING),
      new Column("redeemitemdno", "redeemitemdno", Variant.SHORT),
      new Column("itemid", "itemid", Variant.STRING),
      new Column("itemdesc", "itemdesc", Variant.STRING),
      new Column("qty", "qty", Variant.BIGDECIMAL),
      new Column("unit", "unit", Variant.STRING),
      new Column("conv", "conv", Variant.BIGDECIMAL),
      new Column("discexp", "discexp", Variant.STRING),
      new Column("qtypoin", "qtypoin", Variant.BIGDECIMAL)
    };

    cols = addAdditionalColumn(cols);
    
    // BigDecimal scales are set on the column definitions before the dataset is created from them.
    BLUtil.setBigDecimalScale(cols);
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    ((Column) hm.get("itemdesc")).setResolvable(false);
    JBSQL.setCalc((Column) hm.get("itemdesc"));
    createDataSet(cols);
    
    setOrderBy("redeemno, redeemitemdno");

    try {
      dataset.addCalcFieldsListener(this);
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    } catch (DataSetException ex) {
      LOGGER.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      LOGGER.error("TooManyListenerException", ex);
    }
    dataset.open();
  }

  /**
   * The bypass flag suppresses all derived updates, for example while rows are being loaded.
   */
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    if (bypass) {
      return;
    }
    // The item id is handled first so that the conv block below reads the unit ItemID_Changed has
    // just set.
    if (column.getColumnName().equalsIgnoreCase("itemid")) {
      ItemID_Changed();
    }

    if ("unit".equalsIgnoreCase(column.getColumnName()) || "itemid".equalsIgnoreCase(column.getColumnName())) {
      String unit = getDataSet().getString("unit");
      String itemid = getDataSet().getString("itemid");
      BigDecimal conv = null;

      // Conversion follows the item's unit slots. The first unit gives 1, the second gives
      // getConv2 and the third gives getConv3. For example, if the chosen unit is the item's
      // second unit and conv2 is 12, conv becomes 12.
      if (unit != null && unit.equals(ItemList.getInstance().getUnit1(itemid)))
        conv = BigDecimal.ONE;
      else if (unit != null && unit.equals(ItemList.getInstance().getUnit2(itemid)))
        conv = ItemList.getInstance().getConv2(itemid);
      else if (unit != null && unit.equals(ItemList.getInstance().getUnit3(itemid)))
        conv = ItemList.getInstance().getConv3(itemid);

      // A null unit, or a unit that is not one of the item's three units, leaves conv assigned
      // null. RedeemTrans's validate then rejects the line.
      if (conv != null) {
        dataSet.setBigDecimal("conv", conv);
      }
      else
        dataSet.setAssignedNull("conv");
    }

  }
  
  /**
   * With the USE_BC register value on, the typed value is treated as a barcode and replaced by the
   * item id it maps to. A valid item then gets its sale unit, a quantity of 1 and a point value of
   * 1, and the row is posted. An invalid id leaves the other fields unchanged.
   */
  private void ItemID_Changed() {
        String itemid = getString("itemid");

        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
            setString("itemid", itemid);
        }
        if (ItemList.getInstance().isItemValid(itemid)) {
            setString("unit", ItemList.getInstance().getSaleUnit(itemid));
            setBigDecimal("qty", BigDecimal.ONE);
            setBigDecimal("qtypoin", BigDecimal.ONE);
            dataset.post();
        }
    }

  /**
   * A row whose itemid is null or empty is emptied as it posts, so blank grid lines do not become
   * item rows.
   */
  public void postRow(DataChangeEvent event) throws Exception {
    if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() == 0)
      getDataSet().emptyRow();
  }

  public void dataChanged(DataChangeEvent event) {
  }

  /**
   * The description is looked up from ItemList each time the row is calculated and is never
   * stored.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
    dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
  }

  public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant newValue) throws Exception, DataSetException {
  }
  /**
   * Messages are looked up under RedeemItem's own resources.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(RedeemItem.class, key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(RedeemItem.class, key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(RedeemItem.class, key);
  }
}
