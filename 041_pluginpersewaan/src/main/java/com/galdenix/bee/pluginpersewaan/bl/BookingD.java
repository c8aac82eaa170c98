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
      new Column("bookingno", "bookingno", 16),
      new Column("bookingdno", "bookingdno", 3),
      new Column("deptid", "deptid", 16),
      new Column("srepid", "srepid", 16),
      new Column("whid", "whid", 16),
      new Column("itemid", "itemid", 16),
      new Column("prjid", "prjid", 16),
      new Column("itemdesc", "itemdesc", 16),
      new Column("pid", "pid", 16),
      new Column("qty", "qty", 10),
      new Column("unit", "unit", 16),
      new Column("qtyday", "qtyday", 10),
      new Column("conv", "conv", 10),
      new Column("qtyx", "qtyx", 10),
      new Column("qtydo", "qtydo", 10),
      new Column("qtyxdo", "qtyxdo", 10),
      new Column("qtydelivered", "qtydelivered", 10),
      new Column("qtyxdelivered", "qtyxdelivered", 10),
      new Column("qtybo", "qtybo", 10),
      new Column("qtyxbo", "qtyxbo", 10),
      new Column("cost", "cost", 10),
      new Column("listprice", "listprice", 10),
      new Column("baseprice", "baseprice", 10),
      new Column("discexp", "discexp", 16),
      new Column("discamt", "discamt", 10),
      new Column("disc2amt", "disc2amt", 10),
      new Column("taxamt", "taxamt", 10),
      new Column("reqdate", "reqdate", 13),
      new Column("bookingdnote", "bookingdnote", 16),
      new Column("isclosed", "isclosed", 11),
      new Column("subtotal", "subtotal", 10),
      new Column("taxableamt", "taxableamt", 10),
      new Column("totaltaxamt", "totaltaxamt", 10),
      new Column("totaldiscamt", "totaldiscamt", 10),
      new Column("totaldisc2amt", "totaldisc2amt", 10),
      new Column("taxid", "taxid", 16),
      new Column("basesubtotal", "basesubtotal", 10),
      new Column("basetotaltaxamt", "basetotaltaxamt", 10),
      new Column("basftotaltaxamt", "basftotaltaxamt", 10),
      new Column("basetotal", "basetotal", 10),
      new Column("itembookid", "itembookid", 16)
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
