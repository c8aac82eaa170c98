/*
 * Resolves the report data source for a PurcTrans. getDefault returns a PurcReportService
 * registered in the global Lookup when there is one. Otherwise it returns a built-in instance,
 * created on first need, that forwards master and detail reads to the transaction and leaves
 * prepareDataSet empty.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.PurcTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class PurcReportService {

  /**
   * Cached Lookup hit; it stays null on a miss, so each getDefault call retries Lookup.
   */
  private static PurcReportService singleton;
  private static DefaultPurcReportService defaultSingleton;

  public static PurcReportService getDefault() {
    if (PurcReportService.singleton == null) {
      PurcReportService.singleton = Lookup.getDefault().lookup(PurcReportService.class);
    }
    return PurcReportService.singleton != null ? PurcReportService.singleton : PurcReportService.getDefaultInstance();
  }

  /**
   * Synchronized so that two threads making the first call still share one default instance.
   */
  public static synchronized PurcReportService getDefaultInstance() {
    if (PurcReportService.defaultSingleton == null) {
      PurcReportService.defaultSingleton = new DefaultPurcReportService();
    }
    return PurcReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(PurcTrans trans);

  public abstract DataSet getDataSetDetail(int iRow, PurcTrans trans);

  public abstract void prepareDataSet(PurcTrans trans);

  private static class DefaultPurcReportService extends PurcReportService {

    @Override
    public DataSet getDataSetMaster(PurcTrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, PurcTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(PurcTrans trans) {

    }
  }

}
