/*
 * Edits one report as a master record with three detail tables saved together through BTrans, with
 * stored-procedure execution switched off. A single listener watches all three detail datasets.
 * When a row is added without a RptID, it copies the master's RptID into that row, so the detail
 * belongs to the report being edited.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import org.slf4j.LoggerFactory;

public class RptTrans extends BTrans {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(RptTrans.class);
  public RptTrans() {
    super(DM.getDM(), "REPORT", "rptid", "report");
    setLoadAsInserted(false);
    setMaster(new Rpt());
    addDetail(new RVar());
    addDetail(new RBand());
    addDetail(new RPar());
    setExecSP(false);
    // detailAdapter is already set at this point, because field initializers run right after super
    // returns and before the rest of the constructor body.
    getDataSetDetail(0).addDataChangeListener(detailAdapter);
    getDataSetDetail(1).addDataChangeListener(detailAdapter);
    getDataSetDetail(2).addDataChangeListener(detailAdapter);
  }

  DetailAdapter detailAdapter = new DetailAdapter();
  class DetailAdapter implements DataChangeListener {
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
      DataSet ds = null;
      // The event source decides which of the three detail datasets receives the key.
      if (dataChangeEvent.getSource() == getDataSetDetail(0)) {
        ds = getDataSetDetail(0);
      }
      else if (dataChangeEvent.getSource() == getDataSetDetail(1)) {
        ds = getDataSetDetail(1);
      }
      else if (dataChangeEvent.getSource() == getDataSetDetail(2)) {
        ds = getDataSetDetail(2);
      }
      if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED) {
        if (ds.isNull("RptID")) {
          ds.setString("RptID",
                       getDataSetMaster().getString(
              "RptID"));
        }
      }
    }
  }

}
