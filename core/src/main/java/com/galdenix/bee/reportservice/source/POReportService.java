/*
 * Looks up how a POTrans exposes its report data. getDefault returns a POReportService registered
 * in the global Lookup if there is one. Otherwise it returns a lazily created built-in instance
 * that forwards master and detail requests to the transaction and does nothing in prepareDataSet.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.POTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class POReportService {

  /**
   * Caches only a non-null Lookup hit; a miss leaves it null, and the lookup is tried again on the
   * next call.
   */
  private static POReportService singleton;
  private static DefaultPOReportService defaultSingleton;

  public static POReportService getDefault() {
    if (POReportService.singleton == null) {
      POReportService.singleton = Lookup.getDefault().lookup(POReportService.class);
    }
    return POReportService.singleton != null ? POReportService.singleton : POReportService.getDefaultInstance();
  }

  /**
   * Public, so it returns the built-in service even when Lookup supplies another one.
   */
  public static synchronized POReportService getDefaultInstance() {
    if (POReportService.defaultSingleton == null) {
      POReportService.defaultSingleton = new DefaultPOReportService();
    }
    return POReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(POTrans trans);

  public abstract DataSet getDataSetDetail(int iRow, POTrans trans);

  public abstract void prepareDataSet(POTrans trans);

  private static class DefaultPOReportService extends POReportService {

    @Override
    public DataSet getDataSetMaster(POTrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, POTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(POTrans trans) {

    }
  }

}
