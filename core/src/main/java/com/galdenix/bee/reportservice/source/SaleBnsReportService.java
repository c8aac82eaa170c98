/*
 * Provides report data sets for the same SaleTrans type that SaleReportService takes, but under
 * its own service type. getDefault uses a SaleBnsReportService registered in the global Lookup
 * when one is present. Otherwise a shared default reads the master and detail data sets directly
 * from the transaction and prepares nothing.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.SaleTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class SaleBnsReportService {

  /**
   * Null until Lookup finds a registered service; a miss is not cached, so each getDefault call
   * looks again.
   */
  private static SaleBnsReportService singleton;
  private static DefaultSaleBnsReportService defaultSingleton;

  public static SaleBnsReportService getDefault() {
    if (SaleBnsReportService.singleton == null) {
      SaleBnsReportService.singleton = Lookup.getDefault().lookup(SaleBnsReportService.class);
    }
    return SaleBnsReportService.singleton != null ? SaleBnsReportService.singleton : SaleBnsReportService.getDefaultInstance();
  }

  public static synchronized SaleBnsReportService getDefaultInstance() {
    if (SaleBnsReportService.defaultSingleton == null) {
      SaleBnsReportService.defaultSingleton = new DefaultSaleBnsReportService();
    }
    return SaleBnsReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(SaleTrans trans);

  public abstract DataSet getDataSetDetail(int iRow, SaleTrans trans);

  public abstract void prepareDataSet(SaleTrans trans);

  private static class DefaultSaleBnsReportService extends SaleBnsReportService {

    @Override
    public DataSet getDataSetMaster(SaleTrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, SaleTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    /**
     * Empty in the default, so nothing changes the transaction's data sets before they are read.
     */
    @Override
    public void prepareDataSet(SaleTrans trans) {

    }
  }

}
