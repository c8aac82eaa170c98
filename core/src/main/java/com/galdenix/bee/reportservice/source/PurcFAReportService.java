/*
 * Provides master and detail report data sets for a PurcFATrans. getDefault first consults the
 * global Lookup for a PurcFAReportService. If none is registered, it returns a single shared
 * fallback that reads both data sets from the transaction and does no preparation.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.PurcFATrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class PurcFAReportService {

  /**
   * Caches a successful lookup; when no service exists, it remains null and getDefault repeats the
   * lookup before falling back.
   */
  private static PurcFAReportService singleton;
  private static DefaultPurcFAReportService defaultSingleton;

  public static PurcFAReportService getDefault() {
    if (PurcFAReportService.singleton == null) {
      PurcFAReportService.singleton = Lookup.getDefault().lookup(PurcFAReportService.class);
    }
    return PurcFAReportService.singleton != null ? PurcFAReportService.singleton : PurcFAReportService.getDefaultInstance();
  }

  public static synchronized PurcFAReportService getDefaultInstance() {
    if (PurcFAReportService.defaultSingleton == null) {
      PurcFAReportService.defaultSingleton = new DefaultPurcFAReportService();
    }
    return PurcFAReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(PurcFATrans trans);

  /**
   * iRow chooses the detail data set; in the default it is forwarded as is to the transaction, and
   * a null trans throws NullPointerException.
   */
  public abstract DataSet getDataSetDetail(int iRow, PurcFATrans trans);

  public abstract void prepareDataSet(PurcFATrans trans);

  private static class DefaultPurcFAReportService extends PurcFAReportService {

    @Override
    public DataSet getDataSetMaster(PurcFATrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, PurcFATrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(PurcFATrans trans) {

    }
  }

}
