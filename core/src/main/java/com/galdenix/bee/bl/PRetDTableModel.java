/*
 * Table model for the return detail grid that writes each cell edit into the dataset and rejects a
 * qty above the available stock. setValueAt moves the dataset to the edited row, stores its
 * current qty, writes the value and then runs doLimitation. When the check fails, doLimitation
 * puts the stored qty back and throws, and every exception goes to BDBExceptionHandler. The stock
 * check runs only after setState has supplied a state, and the view from setCloneDataSet lets an
 * edited line count its own earlier qty as available.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.BdbTableModel;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Res;
import com.borland.dx.dataset.Locate;

import java.awt.Component;
import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PRetDTableModel extends BdbTableModel implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(PRetDTableModel.class);
  private Component nextfocuscomponent;
  private DataSet tblDataSet;
  private BdbState state;
  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Columns used to find the edited line in the clone view: line number plus item.
   */
  String[] findCols = new String[] { "pretdno" , "itemid"};
  /**
   * qty of the edited row just before the write, restored when the stock check rejects the new
   * value.
   */
  BigDecimal lastqty;
  private DataSetView dataClone;

  public PRetDTableModel() {
  }

  /**
   * Also takes the dataset of a JBdbTable target that has one; otherwise tblDataSet keeps its
   * earlier value.
   */
  public void setNextFocusComponent(Component component) {
    nextfocuscomponent = component;
    if (nextfocuscomponent instanceof JBdbTable) {
      if (((JBdbTable) nextfocuscomponent).getDataSet() != null) {
        tblDataSet = ((JBdbTable) nextfocuscomponent).getDataSet();
      }
    }
  }

  public void setState(BdbState state) {
    this.state = state;
  }

  public void setCloneDataSet(DataSetView datasetview) {
    dataClone = datasetview;
  }

  /**
   * Does nothing unless isValidDataSetState allows it; a null value is written as an assigned
   * null.
   */
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    if (isValidDataSetState()) {
      boolean moved;
      try {
        if (aValue != null) {
          checkValue(aValue, rowIndex, columnIndex);
        } else {
          value.setAssignedNull();
        }
        // Moves only when the edited row is not the current one; a failed move, whether returned
        // or thrown, becomes an exception formatted with the current row number.
        if (rowIndex != dataSet.getRow()) {
          moved = true;
          try {
            moved = dataSet.goToRow(rowIndex);
          } catch (Exception ex) {
            moved = false;
          } finally {
            if (!moved) {
              throw new Exception(Res.bundle.format(27,
                  Integer.toString(dataSet.getRow())));
            }
          }
        }
        // The edited row's qty is captured before the cell is written, so doLimitation can put it
        // back if the stock check fails.
        setOldValue();
        dataSet.setDisplayVariant(columnMap[columnIndex], value);
        doLimitation(aValue,rowIndex,columnIndex);
      } catch (Exception ex) {
        // Errors, including a stock rejection, are reported through the handler, tied to the next
        // focus component when one is set.
        if (nextfocuscomponent != null) {
          BDBExceptionHandler.getInstance().handleException(dataSet,
              nextfocuscomponent, ex);
        }
        else{
          BDBExceptionHandler.getInstance().handleException(dataSet, ex);
        }
      }
    }
  }

  protected void setOldValue() {
    lastqty = this.dataSet.getBigDecimal("qty");
  }

  /**
   * Acts only on the qty column, and only when a state is set. Stock comes from Stock for the
   * row's itemid, pid and whid, with null read as zero, and qty is compared after getQty1 converts
   * it by unit. Example: with stock 5, a matching clone line of converted qty 3 and edit mode, a
   * new qty of 7 passes because 7 ≤ 8, while 9 is rejected.
   */
  protected void doLimitation(Object aValue, int rowIndex, int columnIndex) throws
      Exception {
    boolean found = false;
    Column column = dataSet.getColumn(this.columnMap[columnIndex]);
    if (column.getColumnName().equalsIgnoreCase("Qty")) {
      if (state!=null) {
        BigDecimal qty = Stock.getInstance().getQty(dataSet.getString("itemid"), dataSet.getString("pid"), dataSet.getString("whid"));
        qty = qty == null ? BigDecimal.ZERO : qty;
        if (dataClone!=null) {
          DataRow row = new DataRow(dataClone, findCols);
          row.setShort(findCols[0],dataSet.getShort("pretdno"));
          row.setString(findCols[1],dataSet.getString("itemid"));
          // locate also moves the clone view onto the matching line, which the edit branch then
          // reads itemid, qty and unit from.
          found = dataClone.locate(row, Locate.FIRST);
        }
        // reject a quantity above the available stock and restore the previous one
        if (Reg.getInstance().getValueBoolean("STOCK_GUARD") && ItemList.getInstance().isStock(dataSet.getString("itemid"))) {
          // Quantities are converted with getQty1 before comparing. When adding, the
          // converted qty may not exceed stock.
          if ((fQtyZToQty1.getInstance().getQty1(dataSet.getString("itemid"), dataSet.getBigDecimal("qty"), dataSet.getString("unit")).compareTo(qty) > 0) && (state.getState() == BdbState.STATE_ADD)) {
            dataSet.setBigDecimal("qty",lastqty);
            throw new Exception(this.getResourcesBL("ex.stockguard"));
          } else if (dataClone!=null && (fQtyZToQty1.getInstance().getQty1(dataSet.getString("itemid"), dataSet.getBigDecimal("qty"), dataSet.getString("unit")).compareTo(qty.add(fQtyZToQty1.getInstance().getQty1(dataClone.getString("itemid"), dataClone.getBigDecimal("qty"), dataClone.getString("unit")))) > 0) && (state.getState() == BdbState.STATE_EDIT) && found) {
            dataSet.setBigDecimal("qty",lastqty);
            throw new Exception(this.getResourcesBL("ex.stockguard"));
          } else if (!found && (fQtyZToQty1.getInstance().getQty1(dataSet.getString("itemid"), dataSet.getBigDecimal("qty"), dataSet.getString("unit")).compareTo(qty) > 0)) {
            dataSet.setBigDecimal("qty",lastqty);
            throw new Exception(this.getResourcesBL("ex.stockguard"));
          }
        }
      }
    }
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

}
