/*
 * Holds the rental item lines of a booking in the itembookd table, keyed by bookingno and
 * itembookdno. It uses the same listener wiring as the booking detail table, but has no bypass
 * flag, no watched columns and no recalculation. Setting a non-empty itembookid posts the row, and
 * posting a row with no itembookid empties it. calcFields shows itemdesc looked up from
 * ItemRentList.
 */
package com.galdenix.bee.pluginpersewaan.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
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

public class BookingItemD extends BTable implements CalcFieldsListener,
    DataChangeListener, ColumnChangeListener {

  public BookingItemD() {
    super(BDM.getDefault(), "itembookd", "bookingno, itembookdno");
    // The order of this array sets the dataset's layout. itemdesc is listed here and is also
    // filled by calcFields from itembookid.
    Column[] cols = new Column[]{
      new Column("bookingno", "bookingno", 16),
      new Column("itembookdno", "itembookdno", 3),
      new Column("itembookid", "itembookid", 16),
      new Column("itembookdesc", "itembookdesc", 16),
      new Column("pid", "pid", 16),
      new Column("itemdesc", "itemdesc", 16),
      new Column("qty", "qty", 10),
      new Column("unit", "unit", 16),
      new Column("conv", "conv", 10),
      new Column("listprice", "listprice", 10),
      new Column("baseprice", "baseprice", 10),
      new Column("discexp", "discexp", 16),
      new Column("discamt", "discamt", 10),
      new Column("disc2amt", "disc2amt", 10),
      new Column("taxamt", "taxamt", 10),      
      new Column("itembookd", "itembookd", 16),
      new Column("deptid", "deptid", 16),
      new Column("prjid", "prjid", 16)      
    };
    JBSQL.ColumnsToHashMap(cols);
    createDataSet(cols);
    try {
      // As in the booking detail table, listener errors are only printed, and the dataset is
      // opened either way.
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
    // Picking a rental item commits the line at once. An empty itembookid is not posted.
    if (column.getColumnName().equalsIgnoreCase("itembookid")) {
      if (dataSet.getString("itembookid").length() > 0) {
        dataSet.post();
      }
    }
  }

  @Override
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isNew) {
    // The description comes from the rental item list, not the general item list, keyed by
    // itembookid.
    dataRow.setString("itemdesc", ItemRentList.getInstance().
        getItemDesc(readRow.getString("itembookid")));
  }

  @Override
  public void postRow(DataChangeEvent dce) throws Exception {
    // A line with a null or empty itembookid is blanked when it is posted.
    if (getDataSet().isNull("itembookid")
        || getDataSet().getString("itembookid").length() <= 0) {
      getDataSet().emptyRow();
    }
  }

  @Override
  public void dataChanged(DataChangeEvent dce) {

  }

  @Override
  public void validate(DataSet dset, com.borland.dx.dataset.Column clmn, Variant vrnt) throws
      
      Exception, DataSetException {

  }

}
