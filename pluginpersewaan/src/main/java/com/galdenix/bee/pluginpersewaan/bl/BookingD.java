/*
 * Holds the detail lines of a booking in a dataset keyed by bookingno and bookingdno, built from
 * the column list in the constructor and opened at once. Edits arrive through changed, which posts
 * the row once an itemid is set and then, unless bypass is on, hands the change to
 * handleColumnChanged; validate hands checks to handleValidate in the same way. Posting a row with
 * no itemid empties it, and calcFields fills itemdesc from the item list.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

public class BookingD extends BTSDetailBooking implements CalcFieldsListener,
    DataChangeListener, ColumnChangeListener {

  /**
   * Columns whose edits are passed to handleColumnChanged; the array is wrapped once in colwatch
   * so the same list is reused on every change.
   */
  private String[] _colwatch = {
      "itemid", "qty", "unit", "pid", "listprice", "discexp", "disc2amt",
      "taxid", "totaltaxamt", "subtotal"};
  private BArrayString colwatch = new BArrayString(_colwatch);

  public BookingD() {
    super(BDM.getDefault(), "bookingd", "bookingno, bookingdno");
    // The order of this array sets the dataset's layout, so a new field must be added here before
    // createDataSet runs.
    Column[] cols = new Column[]{
      new Column("bookingno", "bookingno", Variant.STRING),
      new Column("bookingdno", "bookingdno", Variant.SHORT),
      new Column("deptid", "deptid", Variant.STRING),
      new Column("srepid", "srepid", Variant.STRING),
      new Column("whid", "whid", Variant.STRING),
      new Column("itemid", "itemid", Variant.STRING),
      new Column("prjid", "prjid", Variant.STRING),
      new Column("itemdesc", "itemdesc", Variant.STRING),
      new Column("pid", "pid", Variant.STRING),
      new Column("qty", "qty", Variant.BIGDECIMAL),
      new Column("unit", "unit", Variant.STRING),
      new Column("qtyday", "qtyday", Variant.BIGDECIMAL),
      new Column("conv", "conv", Variant.BIGDECIMAL),
      new Column("qtyx", "qtyx", Variant.BIGDECIMAL),
      new Column("qtydo", "qtydo", Variant.BIGDECIMAL),
      new Column("qtyxdo", "qtyxdo", Variant.BIGDECIMAL),
      new Column("qtydelivered", "qtydelivered", Variant.BIGDECIMAL),
      new Column("qtyxdelivered", "qtyxdelivered", Variant.BIGDECIMAL),
      new Column("qtybo", "qtybo", Variant.BIGDECIMAL),
      new Column("qtyxbo", "qtyxbo", Variant.BIGDECIMAL),
      new Column("cost", "cost", Variant.BIGDECIMAL),
      new Column("listprice", "listprice", Variant.BIGDECIMAL),
      new Column("baseprice", "baseprice", Variant.BIGDECIMAL),
      new Column("discexp", "discexp", Variant.STRING),
      new Column("discamt", "discamt", Variant.BIGDECIMAL),
      new Column("disc2amt", "disc2amt", Variant.BIGDECIMAL),
      new Column("taxamt", "taxamt", Variant.BIGDECIMAL),
      new Column("reqdate", "reqdate", Variant.DATE),
      new Column("bookingdnote", "bookingdnote", Variant.STRING),
      new Column("isclosed", "isclosed", Variant.BOOLEAN),
      new Column("subtotal", "subtotal", Variant.BIGDECIMAL),
      new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
      new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
      new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
      new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
      new Column("taxid", "taxid", Variant.STRING),
      new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
      new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
      new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL),
      new Column("basetotal", "basetotal", Variant.BIGDECIMAL),
      new Column("itembookid", "itembookid", Variant.STRING)
    };
    // The same array is registered through ColumnsToHashMap and then used to build the dataset, so
    // both always see one column list.
    JBSQL.ColumnsToHashMap(cols);
    createDataSet(cols);
    try {
      // Listeners are attached before open so the first edits already reach changed and validate;
      // if adding them fails, the error is only printed and the dataset still opens without them.
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    } catch (DataSetException ex) {
      ex.printStackTrace();
    } catch (TooManyListenersException ex) {
      ex.printStackTrace();
    }
    dataset.open();
  }

  @Override
  public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
    // Choosing an item commits the line at once, before the bypass check, so this post also
    // happens when bypass is on; an empty itemid leaves the row unposted.
    if (column.getColumnName().equalsIgnoreCase("itemid")) {
      if (dataSet.getString("itemid").length() > 0) {
        dataset.post();
      }
    }

    // bypass skips the recalculation
    if (bypass) {
      return;
    }
    // The watch list goes along with the changed column, so the handler can tell whether the edit
    // touches a watched field.
    handleColumnChanged(colwatch, dataSet, column, variant);
  }

  @Override
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isNew) {
    // The description is looked up by itemid each time fields are calculated, so it follows the
    // current item rather than a stored value.
    dataRow.setString("itemdesc", ItemList.getInstance().
                      getItemDesc(readRow.getString("itemid")));
  }

  @Override
  public void postRow(DataChangeEvent dce) throws Exception {
    // A row whose item is null or cleared is blanked instead of being kept with no item, e.g. an
    // itemid edited down to "" yields an empty row.
    if (getDataSet().isNull("itemid")
        || getDataSet().getString("itemid").length() <= 0) {
      getDataSet().emptyRow();
    }
  }

  @Override
  public void dataChanged(DataChangeEvent dce) {

  }

  @Override
  public void validate(DataSet dset, com.borland.dx.dataset.Column clmn, Variant vrnt) throws
      
      Exception, DataSetException {
    // bypass skips the validation
    if (bypass) {
      return;
    }
    handleValidate(dset, clmn, vrnt);
  }

}
