/*
 * Table model for sale item rows that writes an edited cell into the dataset and then rejects
 * quantities larger than the available stock. setValueAt moves to the edited row, records its qty
 * in lastqty, writes the value and calls doLimitation. Any exception goes to BDBExceptionHandler,
 * together with the next focus component if one is set. doLimitation compares the new quantity,
 * converted through fQtyZToQty1, with Stock's count. When an existing line is edited it adds back
 * the line's original quantity from the clone view, and on rejection it restores lastqty before
 * throwing. Without setState no check runs; without setCloneDataSet every line is compared with
 * stock alone.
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

import org.slf4j.LoggerFactory;

public class SaleDTableModel extends BdbTableModel implements ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(SaleDTableModel.class);
  private Component nextfocuscomponent;
  private DataSet tblDataSet;
  private BdbState state;
  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Quantity of the edited row before the current edit, written back when the stock check rejects
   * the new value.
   */
  BigDecimal lastqty;
  /**
   * Key columns used to find the row's original version in dataClone.
   */
  String[] findCols = {"saledno", "itemid"};
  /**
   * View holding the rows as they were before editing.
   */
  private DataSetView dataClone;
  
  public void setState(BdbState value) {
    state = value;    
  }
  
  public void setCloneDataSet(DataSetView clone) {
    dataClone = clone;
  }
  
  /**
   * tblDataSet is replaced only when c is a JBdbTable that has a dataset; otherwise it keeps its
   * previous value.
   */
  public void setNextFocusComponent(Component c) {
    nextfocuscomponent = c;
    if (nextfocuscomponent instanceof JBdbTable) {
      if (((JBdbTable) nextfocuscomponent).getDataSet() != null)
        tblDataSet = ((JBdbTable)nextfocuscomponent).getDataSet();
    }
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    // Does nothing when the dataset is not in a valid state for editing.
    if (isValidDataSetState()) {
      try {
        // A null aValue bypasses checkValue and sets value to an assigned null.
        if (aValue != null)
          checkValue(aValue, rowIndex, columnIndex);
        else
          value.setAssignedNull();
        // If the row cannot be reached, whether goToRow returns false or throws, the edit is
        // abandoned with a library message naming the current row.
        if (rowIndex != dataSet.getRow()) {
          boolean moved = true;
          try {
            moved = dataSet.goToRow(rowIndex);
          } catch (Exception ex) {
            moved = false;
          } finally {
            if(!moved) {
              throw new Exception(Res.bundle.format(27, Integer.toString(dataSet.getRow())));
            }  
          }
        }  
        // lastqty is read after moving to rowIndex, so it is the edited row's qty before the edit.
        setOldValue();
        // doLimitation runs after the write, so it reads the new qty from the dataset and may undo
        // it.
        dataSet.setDisplayVariant(columnMap[columnIndex], value);
        doLimitation(aValue, rowIndex, columnIndex);   
      } catch (Exception x) {
        if (nextfocuscomponent != null)
          BDBExceptionHandler.getInstance().handleException(dataSet,
              nextfocuscomponent, x);
        else
          BDBExceptionHandler.getInstance().handleException(dataSet, x);
      }
    }  
  }

  protected void setOldValue() {
    lastqty = dataSet.getBigDecimal("qty");
  }

  /**
   * Only edits to the qty column of stock items are checked, and only once a state has been set.
   */
  protected void doLimitation(Object aValue, int rowIndex, int columnIndex) throws Exception {
    Column col = dataSet.getColumn(columnMap[columnIndex]);
    boolean found = false;
    if (col.getColumnName().equalsIgnoreCase("Qty")) {
      if (state != null) {
        if (!ItemList.getInstance().getBooleanField(dataSet.getString("itemid"), "isstock"))
          return;        
        BigDecimal latestqty = Stock.getInstance().getQty(dataSet.getString("itemid"),
            dataSet.getString("pid"),dataSet.getString("whid"));
        // Missing stock is treated as zero.
        latestqty = latestqty == null ? BigDecimal.ZERO : latestqty;
        // Locates the row's original version by saledno and itemid; found stays false without a
        // clone or a match, and the check then treats the line as new.
        if (dataClone != null) {
          //Find original value
          DataRow row = new DataRow(dataClone, findCols);
          row.setShort(findCols[0], dataSet.getShort("saledno"));
          row.setString(findCols[1], dataSet.getString("itemid"));          
          found = dataClone.locate(row, Locate.FIRST);
        }          
        // Repositions the storage dataset at rowIndex before the reads below.
        dataSet.getStorageDataSet().goToRow(rowIndex);
        if (ItemList.getInstance().isStock(dataSet.getString("itemid"))) {
          // The new qty, rounded to 4 places and converted by getQty1 for its unit, is rejected
          // when it exceeds stock in add state, exceeds stock plus the original converted qty in
          // edit state with an original found, or exceeds stock when no original exists. Example:
          // stock 5, original 3, edit to 9 gives 9 > 8 and fails, while 7 passes. Otherwise the
          // method returns.
          if ((fQtyZToQty1.getInstance().getQty1(dataSet.getString("itemid"),
              dataSet.getBigDecimal("qty").setScale(4, BigDecimal.ROUND_HALF_UP), 
              dataSet.getString("unit"))
              .compareTo(latestqty) > 0) && state.getState() == BdbState.STATE_ADD) {
          } else if ((dataClone != null && 
              (fQtyZToQty1.getInstance().getQty1(dataSet.getString("itemid"),
                  dataSet.getBigDecimal("qty").setScale(4, BigDecimal.ROUND_HALF_UP), 
                  dataSet.getString("unit"))
              .compareTo(latestqty.add(
                  fQtyZToQty1.getInstance().getQty1(dataClone.getString("itemid"),
                      dataClone.getBigDecimal("qty").setScale(4, BigDecimal.ROUND_HALF_UP), dataClone.getString("unit")))) > 0) && 
                      state.getState() == BdbState.STATE_EDIT && found)) {            
          } else if (!found && 
              fQtyZToQty1.getInstance().getQty1(dataSet.getString("itemid"),
              dataSet.getBigDecimal("qty").setScale(4, BigDecimal.ROUND_HALF_UP), 
              dataSet.getString("unit"))
              .compareTo(latestqty) > 0) {
          } else
            return;
          // Rows with a non-empty consno are exempt; any other row gets qty reset to lastqty and
          // the not-enough-stock message.
          if (dataSet.getString("consno") == null || dataSet.getString("consno").length() == 0) {
            dataSet.setBigDecimal("qty", lastqty);
            throw new Exception(getResourcesBL("ex.notenoughstock"));
          }  
        }
      }  
    }
  }
  
  @Override
  public String getResourcesUI(String key) {
    // Message keys are resolved for this class.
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
