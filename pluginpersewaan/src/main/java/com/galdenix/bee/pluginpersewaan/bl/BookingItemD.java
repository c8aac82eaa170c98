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
      new Column("bookingno", "bookingno", Variant.STRING),
      new Column("itembookdno", "itembookdno", Variant.SHORT),
      new Column("itembookid", "itembookid", Variant.STRING),
      new Column("itembookdesc", "itembookdesc", Variant.STRING),
      new Column("pid", "pid", Variant.STRING),
      new Column("itemdesc", "itemdesc", Variant.STRING),
      new Column("qty", "qty", Variant.BIGDECIMAL),
      new Column("unit", "unit", Variant.STRING),
      new Column("conv", "conv", Variant.BIGDECIMAL),
      new Column("listprice", "listprice", Variant.BIGDECIMAL),
      new Column("baseprice", "baseprice", Variant.BIGDECIMAL),
      new Column("discexp", "discexp", Variant.STRING),
      new Column("discamt", "discamt", Variant.BIGDECIMAL),
      new Column("disc2amt", "disc2amt", Variant.BIGDECIMAL),
      new Column("taxamt", "taxamt", Variant.BIGDECIMAL),      
      new Column("itembookd", "itembookd", Variant.STRING),
      new Column("deptid", "deptid", Variant.STRING),
      new Column("prjid", "prjid", Variant.STRING)      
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
