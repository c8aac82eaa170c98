/*
 * Supplies the single data set used to report a Rekap. getDefault prefers a RekapReportService
 * registered in the global Lookup and otherwise returns one shared default. That default's
 * getDataSet returns the Rekap's own data set, and its prepareDataSet does nothing.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.Rekap;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class RekapReportService {

  /**
   * Lookup result cache; null means no registered service, and the lookup then runs again on each
   * getDefault call.
   */
  private static RekapReportService singleton;
  private static DefaultRekapReportService defaultSingleton;

  public static RekapReportService getDefault() {
    if (RekapReportService.singleton == null) {
      RekapReportService.singleton = Lookup.getDefault().lookup(RekapReportService.class);
    }
    return RekapReportService.singleton != null ? RekapReportService.singleton : RekapReportService.getDefaultInstance();
  }

  public static synchronized RekapReportService getDefaultInstance() {
    if (RekapReportService.defaultSingleton == null) {
      RekapReportService.defaultSingleton = new DefaultRekapReportService();
    }
    return RekapReportService.defaultSingleton;
  }

  public abstract DataSet getDataSet(Rekap dataSet);

  public abstract void prepareDataSet(Rekap dataSet);

  private static class DefaultRekapReportService extends RekapReportService {

    @Override
    public DataSet getDataSet(Rekap dataSet) {
      return dataSet.getDataSet();
    }

    @Override
    public void prepareDataSet(Rekap dataSet) {

    }
  }

}
