/*
 * Runs a stock analysis query through the database function fAnalisaStock, with the filter fields
 * set by Filter, setStartDate and setEndDate, and shows each row's quantities as formatted text
 * through calculated columns. The user may edit qtymin, qtymax, qtyreorder and qtyorder in the
 * grid. Only the first three are written back, to the stock table. The set of rows can fill those
 * limits from sales figures (setQtyMin, setQtyMax, setQtyMinFromMax). It can also turn rows into a
 * new POTrans, using the manual qtyorder, min/max rules or the ispo checkbox. Both dates must be
 * set before Load, which reads them directly.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BQuery;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.MetaDataUpdate;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Date;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Query over item/stock rows that also acts as its own calc-fields listener, so calcFields runs
 * for every row it fetches.
 */
public class AnalisaStock extends BQuery implements CalcFieldsListener {

  private static Logger logger = LoggerFactory.getLogger(AnalisaStock.class);
  private String itemid;
  private String itemdesc;
  private String grpid;
  private String brandid;
  private String modelid;
  private String vendorid;
  private boolean islow;
  private boolean inactive;
  private boolean onSO;
  private java.util.Date startdate;
  private java.util.Date enddate;

  /**
   * The data set is opened against the item table without reading metadata, then the display
   * columns are added. If registering the listener fails, the error is only logged and the text
   * columns stay empty.
   */
  public AnalisaStock() {
    super(DM.getDM());
    getDataSet().setResolvable(true);
    getDataSet().setTableName("item");
    getDataSet().setMetaDataUpdate(MetaDataUpdate.NONE);
    getDataSet().open();
    ExtendColumns();

    try {
      getDataSet().addCalcFieldsListener(this);
    } catch (DataSetException ex) {
      logger.error("DataSet Exception", ex);
    } catch (TooManyListenersException ex) {
      logger.error("TooManyListenerException", ex);
    }
  }

  public void setStartDate(Date date) {
    startdate = date;
  }

  public void setEndDate(Date date) {
    enddate = date;
  }

  /**
   * Builds the function call as literal SQL: text filters go through QuoteSingle, dates through
   * QuoteDate, and the three flags print as true/false. The leading "false as ispo" adds a
   * checkbox column, unchecked on every load, which autoGen1 and autoGenOverlap read.
   */
  public void Load() {
    String sql = String.format(
            "SELECT false as ispo,* FROM fAnalisaStock(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s)",
            BHelp.QuoteSingle(itemid),
            BHelp.QuoteSingle(itemdesc),
            BHelp.QuoteDate(new java.sql.Date(startdate.getTime())),
            BHelp.QuoteDate(new java.sql.Date(enddate.getTime())),
            BHelp.QuoteSingle(grpid),
            BHelp.QuoteSingle(brandid),
            BHelp.QuoteSingle(modelid),
            BHelp.QuoteSingle(vendorid),
            islow,
            inactive,
            onSO
    );
    // The query is closed before its SQL is replaced and reopened. Row id and resolvable settings
    // are applied after open, because the columns come from the new result.
    close();
    setSQL(sql);
    open();
    initColumns();
    initResolvable();
  }

  /**
   * Column names match case-insensitively, and an unknown name is ignored. The value is cast to
   * the field's type, so a wrong type throws ClassCastException. A null for islow, inactive or
   * onso fails on unboxing.
   */
  public void Filter(String kolom, Object value) {
    if (kolom.equalsIgnoreCase("itemid")) {
      itemid = (String) value;
    } else if (kolom.equalsIgnoreCase("itemdesc")) {
      itemdesc = (String) value;
    } else if (kolom.equalsIgnoreCase("startdate")) {
      startdate = (Date) value;
    } else if (kolom.equalsIgnoreCase("enddate")) {
      enddate = (Date) value;
    } else if (kolom.equalsIgnoreCase("grpid")) {
      grpid = (String) value;
    } else if (kolom.equalsIgnoreCase("brandid")) {
      brandid = (String) value;
    } else if (kolom.equalsIgnoreCase("modelid")) {
      modelid = (String) value;
    } else if (kolom.equalsIgnoreCase("vendorid")) {
      vendorid = (String) value;
    } else if (kolom.equalsIgnoreCase("islow")) {
      islow = (Boolean) value;
    } else if (kolom.equalsIgnoreCase("inactive")) {
      inactive = (Boolean) value;
    } else if (kolom.equalsIgnoreCase("onso")) {
      onSO = (Boolean) value;
    }
  }

  /**
   * Marks a column as written back to the stock table.
   */
  private void setResolvable(Column col) {
    col.setTableName("stock");
    col.setResolvable(true);
  }

  /**
   * Marks a column against the item table with the given resolvable flag.
   */
  private void setResolvable(Column col, boolean resolvable) {
    col.setTableName("item");
    col.setResolvable(resolvable);
  }

  /**
   * Every column is first set not resolvable against item, then the three limit columns are
   * switched to stock. The result is that saving changes touches only qtymin, qtymax and
   * qtyreorder.
   */
  private void initResolvable() {
    for (int i=0; i<getDataSet().getColumnCount(); i++) {
      setResolvable(getDataSet().getColumn(i), false);
    }
    setResolvable(getDataSet().getColumn("qtymin"));
    setResolvable(getDataSet().getColumn("qtymax"));
    setResolvable(getDataSet().getColumn("qtyreorder"));
  }

  /**
   * Adds the text columns that calcFields fills: one description per quantity, plus itemdesc.
   */
  private void ExtendColumns() {
    AddCalcColumn("itemdesc", "Keterangan", Variant.STRING);
    AddCalcColumn("qtydesc", "Qty", Variant.STRING);
    AddCalcColumn("qtypodesc", "On PO", Variant.STRING);
    AddCalcColumn("qtysodesc", "On SO", Variant.STRING);
    AddCalcColumn("qtymindesc", "QtyMin", Variant.STRING);
    AddCalcColumn("qtymaxdesc", "QtyMax", Variant.STRING);
    AddCalcColumn("qtyreorderdesc", "QtyReOrder", Variant.STRING);
    AddCalcColumn("qtysoldBlndesc", "QtySold", Variant.STRING);
    AddCalcColumn("qtysolddesc", "QtySold", Variant.STRING);
    AddCalcColumn("Order", "new Order", Variant.STRING);
    // Not a calculated column, so it stays null until set; it reads as zero, so getPOManual skips a
    // row left empty.
    getDataSet().addColumn("qtyorder", Variant.BIGDECIMAL);
  }

  /**
   * itemid is the key used to find the row when edits are resolved.
   */
  private void initColumns() {
    getDataSet().setRowId("itemid", true);
  }

  /**
   * Copies each row's qtyorder into a new PO detail line. post() runs first so that a value still
   * being typed in the current row is counted. Events are off during the walk, and the cursor
   * returns to its starting row afterwards.
   */
  public POTrans getPOManual() {
    POTrans po = new POTrans();
    po.New();
    getDataSet().post();
    int bookmark = getDataSet().getRow();

    // Pindahkan ke detail
    getDataSet().enableDataSetEvents(false);
    try {
      for (int i=0; i<getDataSet().getRowCount();i++) {
        getDataSet().goToRow(i);
        BigDecimal qtydelta = getDataSet().getBigDecimal("qtyorder");
        // Only rows with a positive qtyorder are used, and qtyorder is the value copied.
        if (qtydelta.compareTo(BigDecimal.ZERO) > 0) {
          po.getDataSetDetail().insertRow(false);
          po.getDataSetDetail().setString("itemid", getDataSet().getString("itemid"));
          po.getDataSetDetail().setBigDecimal("qty", qtydelta);
        }
      }
    } finally {
      getDataSet().enableDataSetEvents(true);
      getDataSet().goToRow(bookmark);
    }
    return po;
  }

  /**
   * Orders only items whose qty is below qtymin, and orders the full qtymax, not the gap. Example:
   * qty 3, qtymin 5, qtymax 20 gives a line of 20. An item with qty 5 is skipped.
   */
  public POTrans getPOSimple() {
    POTrans po = new POTrans();
    boolean masuk = false;
    po.New();
    getDataSet().post();
    int bookmark = getDataSet().getRow();

    // Pindahkan ke detail
    getDataSet().enableDataSetEvents(false);
    try {
      for (int i=0; i<getDataSet().getRowCount();i++) {
        getDataSet().goToRow(i);
        masuk = getDataSet().getBigDecimal("qty").compareTo(getDataSet().getBigDecimal("qtymin")) < 0;
        if (masuk) {
          po.getDataSetDetail().insertRow(false);
          po.getDataSetDetail().setString("itemid", getDataSet().getString("itemid"));
          po.getDataSetDetail().setBigDecimal("qty", getDataSet().getBigDecimal("qtymax"));
        }
      }
    } finally {
      getDataSet().enableDataSetEvents(true);
      getDataSet().goToRow(bookmark);
    }
    return po;
  }

  /**
   * Like getPOSimple, but the test is qty below qtymax, and the amount ordered is still qtymax.
   * Example: qty 8, qtymax 20 gives 20. The cursor is restored before events are turned back on.
   */
  public POTrans getPOOptimal() {
    POTrans po = new POTrans();
    boolean masuk = false;
    po.New();
    getDataSet().post();
    int bookmark = getDataSet().getRow();

    // Pindahkan ke detail
    getDataSet().enableDataSetEvents(false);
    try {
      for (int i=0; i<getDataSet().getRowCount();i++) {
        getDataSet().goToRow(i);
        masuk = getDataSet().getBigDecimal("qty").compareTo(getDataSet().getBigDecimal("qtymax")) < 0;
        if (masuk) {
          po.getDataSetDetail().insertRow(false);
          po.getDataSetDetail().setString("itemid", getDataSet().getString("itemid"));
          po.getDataSetDetail().setBigDecimal("qty", getDataSet().getBigDecimal("qtymax"));
        }
      }
    } finally {
      getDataSet().goToRow(bookmark);
      getDataSet().enableDataSetEvents(true);
    }

    return po;
  }

  /**
   * Builds PO lines from the rows ticked in ispo within the given view, so any sorting or
   * filtering of that view decides which rows are read.
   */
  public POTrans autoGen1(DataSetView dsv) {
    POTrans po = new POTrans();
    boolean masuk = false;
    short no = 0;
    String WhAdd = "";

    po.New();
    // The warehouse is the local WhID setting if it is set and found in the current user's
    // warehouse list. Otherwise it is the registry value WHPURC.
    if (LocalSetting.getInstance().getString("WhID") != null) {
      if (WhList.getInstance(SecMgr.getSecMgr().getUserID()).isMatchLastResult(LocalSetting.getInstance().getString("WhID"))) {
        WhAdd = LocalSetting.getInstance().getString("WhID");
      } else {
        WhAdd = Reg.getInstance().getValueString("WHPURC");
      }
    } else {
      WhAdd = Reg.getInstance().getValueString("WHPURC");
    }
    // Detail events and POTrans checks are off while the lines are added, and both are restored in
    // the finally block even if a row fails.
    po.enableDataSetEvents(false);
    po.setBypass(true);

    // Pindahkan ke detail
    try {

      for (int i=0; i<dsv.getRowCount();i++) {
        dsv.goToRow(i);

        // Proses Auto Gen PO berdasarkan Nilai Centang
        if (dsv.getBoolean("ispo")==true)
          {
          // podno counts ticked rows from 1.
          no++;
          DataRow dr = new DataRow(po.getDataSetDetail());
          dr.setShort("podno", no);
          dr.setString("whid", WhAdd);
          dr.setString("itemid", dsv.getString("itemid"));
          dr.setString("itemdesc", dsv.getString("itemdesc"));

          // Qty positif tapi <= minimum: (min - qty) + SO; selain itu: min + SO
          if (dsv.getBigDecimal("qty").compareTo(BigDecimal.ZERO) > 0 &&
                  dsv.getBigDecimal("qty").compareTo(dsv.getBigDecimal("qtymin")) <= 0) {
            // The else-if below covers every case this branch does not, so each ticked row gets a
            // qty. Example with qtymin 5, qtyso 4: qty 2 gives 5-2+4=7, while qty 0 or qty 10
            // gives 5+4=9.
            dr.setBigDecimal("qty", dsv.getBigDecimal("qtymin").subtract(dsv.getBigDecimal("qty")).add(dsv.getBigDecimal("qtyso")));
          } else if (dsv.getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0 || (dsv.getBigDecimal("qty").compareTo(BigDecimal.ZERO) > 0 &&
                  dsv.getBigDecimal("qty").compareTo(dsv.getBigDecimal("qtymin")) > 0)) {
            dr.setBigDecimal("qty", dsv.getBigDecimal("qtymin").add(dsv.getBigDecimal("qtyso")));
          }

          dr.setString("unit", com.galdenix.bee.bl.ItemList.getInstance().getUnit1(dsv.getString("itemid")));
          po.getDataSetDetail().addRow(dr);
          }
      }


    } finally {
      po.enableDataSetEvents(true);
      po.setBypass(false);
    }
    return po;
  }

  /**
   * Orders only what open sales exceed stock and open purchase orders. The warehouse is chosen the
   * same way as in autoGen1.
   */
  public POTrans autoGenOverlap(DataSetView dsv) {
    POTrans po = new POTrans();
    boolean masuk = false;
    short no = 0;
    String WhAdd = "";

    po.New();

    BigDecimal temp = BigDecimal.ZERO;

    if (LocalSetting.getInstance().getString("WhID") != null) {
      if (WhList.getInstance(SecMgr.getSecMgr().getUserID()).isMatchLastResult(LocalSetting.getInstance().getString("WhID"))) {
        WhAdd = LocalSetting.getInstance().getString("WhID");
      } else {
        WhAdd = Reg.getInstance().getValueString("WHPURC");
      }
    } else {
      WhAdd = Reg.getInstance().getValueString("WHPURC");
    }

    po.enableDataSetEvents(false);
    po.setBypass(true);

    // Pindahkan ke detail
    try {

      for (int i=0; i<dsv.getRowCount();i++) {
        dsv.goToRow(i);

        if (dsv.getBoolean("ispo")==true) {
          // no is raised before the positive check, so a ticked row that yields nothing still uses
          // a number, and podno can skip values.
          no++;
          // Komponen Hitungan yaitu temp= So - Po - Qty
          temp = dsv.getBigDecimal("qtyso").subtract(dsv.getBigDecimal("qtypo")).subtract(dsv.getBigDecimal("qty"));
          // Jika persediaan melebihi SO...maka bernilai 0
          if (dsv.getBigDecimal("qty").compareTo(dsv.getBigDecimal("qtyso")) > 0) {
            temp = BigDecimal.ZERO;
          }
          if (temp.compareTo(BigDecimal.ZERO) > 0) {//Filtering data Qty = 0
            DataRow dr = new DataRow(po.getDataSetDetail());
            dr.setShort("podno", no);
            dr.setString("whid", WhAdd);
            dr.setString("itemid", dsv.getString("itemid"));
            dr.setString("itemdesc", dsv.getString("itemdesc"));
            dr.setBigDecimal("qty", temp);
            dr.setString("unit", com.galdenix.bee.bl.ItemList.getInstance().getUnit1(dsv.getString("itemid")));
            po.getDataSetDetail().addRow(dr);
          }
        }
      }

    } finally {
      po.enableDataSetEvents(true);
      po.setBypass(false);
    }
    return po;
  }

  /**
   * Sets qtymin from monthly sales and lead time across all rows. The cursor is restored and
   * events are re-enabled afterwards.
   */
  public void setQtyMin() {
    int bookmark = getDataSet().getRow();
    getDataSet().enableDataSetEvents(false);
    try {
      for (int i=0; i<getDataSet().getRowCount();i++) {
        getDataSet().goToRow(i);
        // The short leadtime goes through a double, so BigDecimal.valueOf yields a scale-1 value
        // such as 3.0. That does not change the comparison or the division.
        BigDecimal lead = BigDecimal.valueOf((double) getDataSet().getShort("leadtime"));
        if (lead.compareTo(BigDecimal.ZERO) == 0) {
          getDataSet().setBigDecimal("qtymin", BigDecimal.ZERO);
        } else {
          // The quotient is rounded to DECIMAL64 precision, so a non-terminating result such as
          // 10 divided by 3 is kept rounded. The 1.10 factor is built from a
          // double, so it is not exactly 1.1.
          getDataSet().setBigDecimal("qtymin", getDataSet().getBigDecimal("QtySoldBln").divide(lead, MathContext.DECIMAL64).multiply(new BigDecimal(1.10)));
        }
      }
    } finally {
      getDataSet().enableDataSetEvents(true);
      getDataSet().goToRow(bookmark);
    }
  }

  /**
   * Sets qtymax to monthly sales times a double-built 1.10 on every row. For example, 30 gives a
   * value close to, but not exactly, 33.
   */
  public void setQtyMax() {
    int bookmark = getDataSet().getRow();
    getDataSet().enableDataSetEvents(false);

    try {
      for (int i=0; i<getDataSet().getRowCount();i++) {
        getDataSet().goToRow(i);
        getDataSet().setBigDecimal("qtymax", getDataSet().getBigDecimal("QtySoldBln").multiply((new BigDecimal(1.10))));
      }
    } finally {
      getDataSet().enableDataSetEvents(true);
      getDataSet().goToRow(bookmark);
    }

  }

  /**
   * Sets qtymin to one less than qtymax on every row, so a qtymax of 0 gives -1.
   */
  public void setQtyMinFromMax() {
    int bookmark = getDataSet().getRow();
    getDataSet().enableDataSetEvents(false);

    try {
      for (int i=0; i<getDataSet().getRowCount();i++) {
        getDataSet().goToRow(i);
        getDataSet().setBigDecimal("qtymin", getDataSet().getBigDecimal("Qtymax").subtract(BigDecimal.ONE));
      }
    } finally {
      getDataSet().enableDataSetEvents(true);
      getDataSet().goToRow(bookmark);
    }
  }

  /**
   * Clears the text filters and two flags. onSO and both dates keep their values, so Load still
   * has its dates after a reset.
   */
  public void FilterReset() {
    itemid = null;
    itemdesc = null;
    grpid = null;
    brandid = null;
    modelid = null;
    vendorid = null;
    islow = false;
    inactive = false;
  }

  /**
   * Each description comes from ItemList for the row's itemid, formatted from the matching numeric
   * column. A null qtyorder is passed through as it is.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean isInsert) {
    dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    dataRow.setString("qtydesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qty")));
    dataRow.setString("qtypodesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtypo")));
    dataRow.setString("qtysodesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyso")));
    dataRow.setString("qtymindesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtymin")));
    dataRow.setString("qtymaxdesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtymax")));
    dataRow.setString("qtyreorderdesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyreorder")));
    dataRow.setString("Order", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyorder")));//QtyOrder
    dataRow.setString("QtysoldBlndesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtysoldbln")));//qtysoldBln
    dataRow.setString("Qtysolddesc", ItemList.getInstance().getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtysold")));//qtysold

  }
}
