/*
 * Hands out report data sets for a PRetTrans through an overridable service. getDefault uses a
 * PRetReportService from the global Lookup when one is present. Otherwise it uses the lazily built
 * default, which delegates master and detail reads to the transaction and skips preparation.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.PRetTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class PRetReportService {

  /**
   * Lookup result; null here means nothing was registered, and getDefault will ask Lookup again on
   * its next call.
   */
  private static PRetReportService singleton;
  private static DefaultPRetReportService defaultSingleton;

  public static PRetReportService getDefault() {
    if (PRetReportService.singleton == null) {
      PRetReportService.singleton = Lookup.getDefault().lookup(PRetReportService.class);
    }
    return PRetReportService.singleton != null ? PRetReportService.singleton : PRetReportService.getDefaultInstance();
  }

  public static synchronized PRetReportService getDefaultInstance() {
    if (PRetReportService.defaultSingleton == null) {
      PRetReportService.defaultSingleton = new DefaultPRetReportService();
    }
    return PRetReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(PRetTrans trans);

  public abstract DataSet getDataSetDetail(int iRow, PRetTrans trans);

  public abstract void prepareDataSet(PRetTrans trans);

  /**
   * Instantiated only by getDefaultInstance, which creates it once and then reuses it.
   */
  private static class DefaultPRetReportService extends PRetReportService {

    @Override
    public DataSet getDataSetMaster(PRetTrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, PRetTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(PRetTrans trans) {

    }
  }

}
