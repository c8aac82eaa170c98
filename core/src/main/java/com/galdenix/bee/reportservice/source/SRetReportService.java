/*
 * Provides master and detail report data sets for an SRetTrans. getDefault looks in the global
 * Lookup for an SRetReportService. Finding none, it returns a single lazily made default that
 * reads both data sets from the transaction and skips preparation.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.SRetTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class SRetReportService {

  /**
   * Caches a Lookup hit only; a miss leaves it null, so the next getDefault call queries Lookup
   * again.
   */
  private static SRetReportService singleton;
  private static DefaultSRetReportService defaultSingleton;

  public static SRetReportService getDefault() {
    if (SRetReportService.singleton == null) {
      SRetReportService.singleton = Lookup.getDefault().lookup(SRetReportService.class);
    }
    return SRetReportService.singleton != null ? SRetReportService.singleton : SRetReportService.getDefaultInstance();
  }

  public static synchronized SRetReportService getDefaultInstance() {
    if (SRetReportService.defaultSingleton == null) {
      SRetReportService.defaultSingleton = new DefaultSRetReportService();
    }
    return SRetReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(SRetTrans trans);

  /**
   * The default forwards iRow straight to the transaction's getDataSetDetail.
   */
  public abstract DataSet getDataSetDetail(int iRow, SRetTrans trans);

  public abstract void prepareDataSet(SRetTrans trans);

  private static class DefaultSRetReportService extends SRetReportService {

    @Override
    public DataSet getDataSetMaster(SRetTrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, SRetTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(SRetTrans trans) {

    }
  }

}
