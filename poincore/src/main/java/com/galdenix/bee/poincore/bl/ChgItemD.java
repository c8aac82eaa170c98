/*
 * Defines the chgitemd detail lines, keyed and ordered by chgitemno and chgitemdno, with an
 * itemdesc column computed from ItemList. Column callbacks carry the line logic: validate saves
 * the current qty and qtypoin before an edit, and changed then fires a qtypoin property change,
 * fills conv from the chosen unit, and, when qty changes from a positive value, restores the old
 * qty on zero, negative or fractional-point results. Lines without an item id are emptied on post.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.exception.BDBExceptionHandler;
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

public class ChgItemD extends BTable implements CalcFieldsListener,
    ColumnChangeListener, DataChangeListener, ResourceGetter{
  private static final Logger LOGGER = LoggerFactory.getLogger(ChgItemD.class);
  protected LocaleInstance l = LocaleInstance.getInstance();
  /**
   * qtypoin captured in validate just before an edit, passed as the old value of the qtypoin
   * property change.
   */
  private BigDecimal oldQtyPoin = null;
  /**
   * qty captured in validate before an edit; it is both the divisor when rescaling qtypoin and the
   * value restored when a new qty is rejected.
   */
  private BigDecimal oldQty = null;
  private BDBExceptionHandler handler;

  public ChgItemD() {
    super(BDM.getDefault(), "chgitemd", "chgitemno, chgitemdno");
    initTable();
  }

  private void initTable() {

    Column[] cols = new Column[]{
      new Column("chgitemno", "chgitemno", Variant.STRING),
      new Column("chgitemdno", "chgitemdno", Variant.SHORT),
      new Column("whid", "whid", Variant.STRING),
      new Column("itemid", "itemid", Variant.STRING),
      new Column("itemdesc", "itemdesc", Variant.STRING),
      new Column("pid", "pid", Variant.STRING),
      new Column("qty", "qty", Variant.BIGDECIMAL),
      new Column("unit", "unit", Variant.STRING),
      new Column("conv", "conv", Variant.BIGDECIMAL),
      new Column("redeemno", "redeemno", Variant.STRING),
      new Column("qtypoin", "qtypoin", Variant.BIGDECIMAL)
    };
    cols = addAdditionalColumn(cols);

    //set the precision and scale for bigdecimal
    BLUtil.setBigDecimalScale(cols);

    //set data preferred ordinal
    BLUtil.setDataPreferredOrdinal(cols);

    HashMap hm = JBSQL.ColumnsToHashMap(cols);

    //set captions and visibility
    showColumn(hm);
    // Marks itemdesc as calculated, so its value comes from calcFields rather than stored data.
    JBSQL.setCalc((Column) hm.get("itemdesc"));

    createDataSet(cols);
    setOrderBy("chgitemno, chgitemdno");
    // Listeners are added before the dataset opens; a registration failure is only logged and the
    // table opens without that listener.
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

  private void showColumn(HashMap hm) {
    ((Column) hm.get("chgitemno")).setVisible(0);
    ((Column) hm.get("whid")).setVisible(0);
    ((Column) hm.get("conv")).setVisible(0);
    ((Column) hm.get("redeemno")).setVisible(0);
    Column column;
    //qty
    column = (Column) hm.get("qty");
    column.setCaption("Qty");
    column.setWidth(6);
    column.setVisible(1);
    column.setEditable(false);
    //chgitemdno
    column = (Column) hm.get("chgitemdno");
    column.setCaption("No");
    column.setVisible(1);
    column.setWidth(4);
    column.setEditable(false);
    //unit
    column = (Column) hm.get("unit");
    column.setCaption("Satuan");
    column.setWidth(10);
    column.setVisible(1);
    column.setEditable(false);
    //qtypoin
    column = (Column) hm.get("qtypoin");
    column.setCaption("Nilai Poin");
    column.setWidth(10);
    column.setVisible(1);
    column.setEditable(false);
    //itemid
    column = (Column) hm.get("itemid");
    column.setCaption("Kode Item");
    column.setWidth(10);
    column.setVisible(1);
    column.setEditable(false);
    //itemdesc
    column = (Column) hm.get("itemdesc");
    column.setCaption("Nama Item");
    column.setWidth(30);
    column.setVisible(1);
    column.setEditable(false);
    //pid
    column = (Column) hm.get("pid");
    // The pid column is shown only when the PID_ENABLED registry flag is true; otherwise it stays
    // hidden.
    if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
      column.setCaption("PID");
      column.setWidth(10);
      column.setVisible(1);
      column.setEditable(false);
    } else {
      column.setVisible(0);
    }

  }

  /**
   * Only checked for null in changed: with no handler, rejected qty edits are still reverted but
   * no error is reported.
   */
  public void setBDBExceptionHandler(BDBExceptionHandler handler) {
    this.handler = handler;
  }

  @Override
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
      Variant variant) {
    // Edits made while the inherited bypass flag is set skip all logic here, including conv lookup
    // and qty checks.
    if (bypass) {
      return;
    }

    String columnName = column.getColumnName();
    if ("qtypoin".equalsIgnoreCase(columnName)) {
      // The old value is the one validate saved, so listeners see both sides of the edit.
      firePropertyChange("qtypoin", oldQtyPoin,
          dataSet.getBigDecimal("qtypoin"));
    }

    // Changing unit or item recalculates conv: the item's first unit gives 1, its second or third
    // unit gives that unit's ItemList factor, any other or null unit assigns null. Example: unit
    // equal to getUnit2(itemid) sets getConv2(itemid).
    if ("unit".equalsIgnoreCase(columnName) || "itemid".equalsIgnoreCase(
        columnName)) {
      String unit = getDataSet().getString("unit");
      String itemid = getDataSet().getString("itemid");
      BigDecimal conv = null;

      if (unit != null && unit.equals(ItemList.getInstance().getUnit1(itemid))) {
        conv = BigDecimal.ONE;
      } else if (unit != null && unit.equals(ItemList.getInstance().getUnit2(
          itemid))) {
        conv = ItemList.getInstance().getConv2(itemid);
      } else if (unit != null && unit.equals(ItemList.getInstance().getUnit3(
          itemid))) {
        conv = ItemList.getInstance().getConv3(itemid);
      }

      if (conv != null) {
        getDataSet().setBigDecimal("conv", conv);
      } else {
        getDataSet().setAssignedNull("conv");
      }
    }

    if ("qty".equalsIgnoreCase(columnName)) {
      // Checks run only when the previous qty was positive; an edit from null or zero is accepted
      // as is, with qtypoin left unchanged.
      if (oldQty != null && oldQty.compareTo(BigDecimal.ZERO) > 0) {
        if (getDataSet().getBigDecimal("qty").compareTo(BigDecimal.ZERO) < 0) {
          getDataSet().setBigDecimal("qty", oldQty);
          if (handler != null) {
            // The handler field only decides whether to report; the static handleException is
            // given the dataset, not the handler.
            BDBExceptionHandler.handleException(dataSet, null, new Exception(
                "Qty tidak boleh kurang dari nol"));
          }
        } else if (getDataSet().getBigDecimal("qty").compareTo(BigDecimal.
            ZERO) == 0) {
          getDataSet().setBigDecimal("qty", oldQty);
          if (handler != null) {
            BDBExceptionHandler.handleException(dataSet, null, new Exception(
                "Qty tidak boleh nol"));
          }
        } else {
          // qtypoin is rescaled as qtypoin * qty / oldQty. Example: 10 points for qty 2 gives 5
          // per unit, so qty 3 gives 15.
          try {
            BigDecimal qtyPoinPerQty = dataSet.getBigDecimal("qtypoin").multiply(
                dataSet.getBigDecimal("qty"));
            // divide without a scale throws ArithmeticException for a non-terminating quotient,
            // e.g. qtypoin 10, oldQty 3, qty 2 gives 20/3, and the catch restores oldQty.
            qtyPoinPerQty = qtyPoinPerQty.divide(oldQty);
            // Result is discarded: this only throws when the new qtypoin has a nonzero fraction or
            // exceeds int range, e.g. 5 points, oldQty 2, qty 3 gives 7.5, reverting the edit.
            qtyPoinPerQty.intValueExact();
            getDataSet().setBigDecimal("qtypoin", qtyPoinPerQty);
          } catch (Exception ex) {
            getDataSet().setBigDecimal("qty", oldQty);
            if (handler != null) {
              BDBExceptionHandler.handleException(dataSet, null, new Exception(
                  "Nilai poin tidak boleh desimal"));
            }
          }
        }

      }
    }
  }

  @Override
  public void postRow(DataChangeEvent dce) throws Exception {
    // During postRow, a line whose itemid is null or empty is emptied with emptyRow instead of
    // being kept without an item.
    if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").
        length() == 0) {
      getDataSet().emptyRow();
    }
  }

  @Override
  public void dataChanged(DataChangeEvent dce) {

  }

  @Override
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
    // Only rows with a non-empty itemid get a description; others leave itemdesc unset.
    if (readRow.getString("itemid") != null && readRow.getString("itemid").
        length() > 0) {
      dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.
          getString("itemid")));
    }
  }

  @Override
  public void validate(DataSet ds, com.borland.dx.dataset.Column column,
      Variant vrnt) throws Exception, DataSetException {
    String columnName = column.getColumnName();
    if ("qtypoin".equalsIgnoreCase(columnName)) {
      // validate runs before the new value is stored, so these reads keep the previous values that
      // changed later works from.
      oldQtyPoin = ds.getBigDecimal(columnName);
    }
    if ("qty".equalsIgnoreCase(columnName)) {
      oldQty = ds.getBigDecimal(columnName);
    }
  }

  @Override
  public String getResourcesUI(String key) {
    // Lookups key on the runtime class, so a subclass resolves messages under its own class.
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
  

}
