/*
 * Gives reports on a SaleFATrans their master and detail data sets. getDefault first asks the
 * global Lookup for a SaleFAReportService. If none is registered, it returns one default, built on
 * first use, that reads both data sets from the transaction and has an empty prepareDataSet.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.SaleFATrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class SaleFAReportService {

  /**
   * Lookup cache; it stays null when no service is registered, in which case every getDefault call
   * repeats the lookup.
   */
  private static SaleFAReportService singleton;
  private static DefaultSaleFAReportService defaultSingleton;

  public static SaleFAReportService getDefault() {
    if (SaleFAReportService.singleton == null) {
      SaleFAReportService.singleton = Lookup.getDefault().lookup(SaleFAReportService.class);
    }
    return SaleFAReportService.singleton != null ? SaleFAReportService.singleton : SaleFAReportService.getDefaultInstance();
  }

  /**
   * Synchronized, so concurrent first calls still yield one shared default.
   */
  public static synchronized SaleFAReportService getDefaultInstance() {
    if (SaleFAReportService.defaultSingleton == null) {
      SaleFAReportService.defaultSingleton = new DefaultSaleFAReportService();
    }
    return SaleFAReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(SaleFATrans trans);

  public abstract DataSet getDataSetDetail(int iRow, SaleFATrans trans);

  public abstract void prepareDataSet(SaleFATrans trans);

  private static class DefaultSaleFAReportService extends SaleFAReportService {

    @Override
    public DataSet getDataSetMaster(SaleFATrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, SaleFATrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(SaleFATrans trans) {

    }
  }

}
