/*
 * Loads the job cards of one work order into a read-only query dataset and exposes them through a
 * DataSetView for display. LoadID builds a query joining jobcard to wo, bom and item, filtered by
 * wono, reopens qds, sets captions and widths in initTable, then rebinds the view to qds's
 * storage. getDataSet loads on first use when the view is not yet open.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.LoggerFactory;

public class WOJobCardList {
  private static org.slf4j.Logger logger =
      LoggerFactory.getLogger(WOJobCardList.class);

  /**
   * qds runs the query; dsv is bound to the same storage, so it shows whatever qds last loaded.
   */
  QueryDataSet qds = new QueryDataSet();
  DataSetView dsv = new DataSetView();

  public void LoadID(String wono) {
  
    StringBuffer sql = new StringBuffer(
        "SELECT wo.wono,jc.wodno,jc.jobcardno,jc.bomid,i.itemdesc,bom.pid " +
        "FROM jobcard jc " +
        "LEFT JOIN wo ON wo.wono=jc.wono " +
        "LEFT JOIN bom ON bom.bomid=jc.bomid " +
        "LEFT JOIN item i ON i.itemid=bom.itemid ");
    
    StringBuffer filter = new StringBuffer();
    JBSQL.ANDFilter(filter, String.format("wo.wono = %s", BHelp.QuoteSingle(wono)));
    
    if (filter!=null && filter.length()>0)
      JBSQL.setWHERE(sql, filter);
    
    // The query is replaced on each load, so an open dataset is closed first.
    if (qds.isOpen())
      qds.close();
    
    qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql.toString()));
    qds.open();

    // Must run after open, since the columns exist only once the query has been executed.
    initTable();

    if (dsv.isOpen())
      dsv.close();

    // Rebinding after every load makes the view follow the newly opened storage.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  private void initTable() {
    // Every column is read-only; this list is for viewing only.
    for (int i=0; i<qds.getColumnCount(); i++)
      qds.getColumn(i).setEditable(false);
    
    // wono is hidden because every row shares the filtered value.
    qds.getColumn("wono").setVisible(0);
    
    qds.getColumn("wodno").setCaption("No.");
    qds.getColumn("wodno").setWidth(2);

    qds.getColumn("jobcardno").setCaption("No. Job Card");
    qds.getColumn("jobcardno").setWidth(14);
    
    qds.getColumn("bomid").setCaption("B.o.M.");
    qds.getColumn("bomid").setWidth(12);

    qds.getColumn("itemdesc").setCaption("Nama Item");
    qds.getColumn("itemdesc").setWidth(14);

    qds.getColumn("pid").setCaption("PID");
    qds.getColumn("pid").setWidth(8);
    
  }
  
  public DataSetView getDataSet() {
    if (dsv.isOpen())
      return dsv;

    LoadID(null);
    return dsv;
  }
}
