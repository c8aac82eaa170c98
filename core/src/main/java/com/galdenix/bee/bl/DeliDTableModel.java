package com.galdenix.bee.bl;

import com.galdenix.bee.bl.procedure.fQtyZToQty1;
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

/**
 * Table model for delivery lines. It rejects quantity edits that would exceed available stock when
 * STOCK_GUARD is on.
 */
public class DeliDTableModel extends BdbTableModel implements ResourceGetter {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(DeliDTableModel.class);
  private Component nextfocuscomponent;
  private DataSet tblDataSet;
  private BdbState state;
  private BigDecimal lastqty;
  private String[] findCols = {"delidno", "itemid"};
  private DataSetView dataClone;
  private LocaleInstance l = LocaleInstance.getInstance();

  public DeliDTableModel(){
    super();
  }

  public void setState(BdbState state){
    this.state = state;
  }

  public void setCloneDataSet(DataSetView datasetView){
    dataClone = datasetView;
  }

  public void setNextFocusComponent(Component c){
    nextfocuscomponent = c;
    if (nextfocuscomponent instanceof JBdbTable)
      if (((JBdbTable) nextfocuscomponent).getDataSet() != null)
        tblDataSet = ((JBdbTable) nextfocuscomponent).getDataSet();
  }


   /**
    * The value is checked, the row is moved if needed, its qty is remembered, and the value is
    * written. doLimitation may then undo it. All errors go to the exception handler,
    * which focuses nextfocuscomponent when one is set.
    */
   public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    if (!isValidDataSetState())
      return;
    try {
      if (aValue != null) {
        checkValue(aValue, rowIndex, columnIndex);
      }
      else {
        value.setAssignedNull();
      }

      if (rowIndex != dataSet.getRow()) {
        boolean moved = true;

        try
        {
          moved = dataSet.goToRow(rowIndex);
        } catch (Exception e) {
          moved = false;
        } finally
        {
          // A failed or throwing move raises an error naming the current row.
          if (!moved)
          {
            throw new Exception(
                Res.bundle.format(27, Integer.toString(dataSet.getRow())));
          }
        }
      }
      // Captured on the edited row before setDisplayVariant so that doLimitation can restore it.
      setOldValue();
      dataSet.setDisplayVariant(columnMap[columnIndex], value);
      doLimitation(aValue, rowIndex, columnIndex);

    }
    catch (Exception ex) {
      if (nextfocuscomponent != null) {
        BDBExceptionHandler.handleException(dataSet, nextfocuscomponent, ex);
      }
      else
        BDBExceptionHandler.handleException(dataSet, ex);
     }
  }

  protected void setOldValue() {
    lastqty=dataSet.getBigDecimal("qty");
  }

  /**
   * Acts only on the qty column, only when a state is set, and only for stock items. Missing stock
   * counts as zero, and quantities are rounded half-up to 4 places before conversion. Adding
   * rejects when qty exceeds stock. In the edit state, when the line is found in the clone, its saved
   * quantity is added back first: with stock 5 and a saved 3, a new 8 passes and 9 fails. A line
   * not found in the clone is checked against stock alone.
   */
  protected  void doLimitation(Object aValue, int rowIndex, int columnIndex) throws
      Exception {
    boolean found = false;
    Column column = dataSet.getColumn(columnMap[columnIndex]);
    if (column.getColumnName().equalsIgnoreCase("Qty") && state != null) {
      // Lewati item non-stok
      if (!ItemList.getInstance().getBooleanField(dataSet.getString("itemid"),
                                                  "isstock"))
        return;
      // Ambil stok sedia ada
      BigDecimal qty = Stock.getInstance().getQty(dataSet.getString("itemid"),
          dataSet.getString("pid"), dataSet.getString("whid"));
      qty = qty == null ? BigDecimal.ZERO : qty;
      if (dataClone != null)
      {
        DataRow readRow = new DataRow(dataClone, findCols);
        readRow.setShort(findCols[0], dataSet.getShort("delidno"));
        readRow.setString(findCols[1], dataSet.getString("itemid"));
        found = dataClone.locate(readRow, Locate.FIRST);
      }

      // Cari row yang diedit
      dataSet.getStorageDataSet().goToRow(rowIndex);

      if (Reg.getInstance().getValueBoolean("STOCK_GUARD") &&
          ItemList.getInstance().isStock(dataSet.getString("itemid")) &&
          ((fQtyZToQty1.getInstance().
            getQty1(dataSet.getString("itemid"),
                    dataSet.getBigDecimal("qty").setScale(4, BigDecimal.ROUND_HALF_UP),
                    dataSet.getString("unit")).compareTo(qty) > 0 &&
            state.getState() ==
            BdbState.STATE_ADD) ||
           (dataClone != null &&
            fQtyZToQty1.getInstance().getQty1(dataSet.getString("itemid"),
            dataSet.getBigDecimal("qty").setScale(4, BigDecimal.ROUND_HALF_UP),
            dataSet.getString("unit")).compareTo(qty.
            add(fQtyZToQty1.getInstance().
            getQty1(dataClone.getString("itemid"),
                    dataClone.getBigDecimal("qty").setScale(4, BigDecimal.ROUND_HALF_UP),
                    dataClone.getString("unit")))) > 0 &&
            state.getState() ==
            BdbState.STATE_EDIT && found) ||
           (!found &&
            fQtyZToQty1.getInstance().
            getQty1(dataSet.getString("itemid"),dataSet.getBigDecimal("qty").setScale(4, BigDecimal.ROUND_HALF_UP),
                    dataSet.getString("unit")).compareTo(qty) > 0))

          )

      {
        // Restores the pre-edit qty, then throws so setValueAt reports the message.
        dataSet.setBigDecimal("qty", lastqty);
        throw new Exception(getResourcesBL("ex.notenoughstock"));
      }
    }
  }

  public String getResourcesUI(String key)
  {
    return l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key)
  {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key)
  {
    return l.getMessageLib(getClass(), key);
  }



}
