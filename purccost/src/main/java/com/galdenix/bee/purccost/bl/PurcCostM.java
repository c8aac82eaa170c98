/*
 * Holds one purchase's cost header row, with the running cost total in purchase currency and in
 * base currency. As a TotalCostUpdateListener it adds each signed delta it receives to costtotal.
 * Through changed, that write recomputes basecosttotal from the parent master's excrate. New rows
 * take purcno from the parent master.
 */
package com.galdenix.bee.purccost.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.purccost.bl.listener.TotalCostUpdateListener;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurcCostM extends BTable implements
    ColumnChangeListener, TotalCostUpdateListener, DataChangeListener {

  private static final Logger logger = LoggerFactory
      .getLogger(PurcCostM.class);

  public PurcCostM() {
    // Keyed by purcno alone, so there is one row per purchase.
    super(BDM.getDefault(), "purccostm", "purcno");
    Column[] cols = {
      new Column("purcno", "purcno", Variant.STRING),
      new Column("costtotal", "costtotal", Variant.BIGDECIMAL),
      new Column("basecosttotal", "basecosttotal", Variant.BIGDECIMAL)};
    createDataSet(cols);
    initListener();
    dataset.open();
  }

  @Override
  public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) {
    if (!bypass) {
      String columnName = column.getColumnName();
      // basecosttotal follows every costtotal change made while bypass is off, e.g. 100 at rate 2
      // gives 200, rounded with BLUtil.MC_FOUR.
      if ("costtotal".equals(columnName)) {
        BigDecimal excRate = getParent().getDataSetMaster().getBigDecimal(
            "excrate");
        ds.setBigDecimal(
            "basecosttotal",
            ds.getBigDecimal("costtotal").multiply(excRate, BLUtil.MC_FOUR));
      }
    }
  }

  @Override
  public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant vrnt) throws
      Exception, DataSetException {
  }

  private void initListener() {
    try {
      dataset.addColumnChangeListener(this);
      dataset.addDataChangeListener(this);
    } catch (DataSetException ex) {
      logger.error("", ex);
    } catch (TooManyListenersException ex) {
      logger.error("", ex);
    }
  }

  @Override
  public void updateTotalExpense(BigDecimal costUpdate, boolean updateFreight) {
    // Deltas are signed, so a deletion's negative value lowers the total; this write also triggers
    // changed, which updates basecosttotal.
    setBigDecimal("costtotal", getBigDecimal("costtotal").add(costUpdate));
  }

  @Override
  public void postRow(DataChangeEvent dce) throws Exception {

  }

  @Override
  public void dataChanged(DataChangeEvent dce) {
    // When the event ID is 1 and purcno is null, the row takes the purchase number of the parent's
    // master row.
    if (dce.getID() == 1) {
      if (dataset.isNull("purcno")) {
        dataset.setString("purcno", getParent().getDataSetMaster().getString("purcno"));
      }
    }
  }
}
