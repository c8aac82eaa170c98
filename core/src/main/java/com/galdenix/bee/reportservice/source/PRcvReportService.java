/*
 * Serves the data sets behind reports on a PRcvTrans. A PRcvReportService found in the global
 * Lookup takes precedence. Without one, getDefault yields a single default that reads the master
 * and per-row detail data sets from the transaction itself and needs no preparation.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.PRcvTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class PRcvReportService {

  /**
   * Null until Lookup finds a registered service; a failed lookup is retried on every getDefault
   * call.
   */
  private static PRcvReportService singleton;
  private static DefaultPRcvReportService defaultSingleton;

  public static PRcvReportService getDefault() {
    if (PRcvReportService.singleton == null) {
      PRcvReportService.singleton = Lookup.getDefault().lookup(PRcvReportService.class);
    }
    return PRcvReportService.singleton != null ? PRcvReportService.singleton : PRcvReportService.getDefaultInstance();
  }

  public static synchronized PRcvReportService getDefaultInstance() {
    if (PRcvReportService.defaultSingleton == null) {
      PRcvReportService.defaultSingleton = new DefaultPRcvReportService();
    }
    return PRcvReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(PRcvTrans trans);

  public abstract DataSet getDataSetDetail(int iRow, PRcvTrans trans);

  public abstract void prepareDataSet(PRcvTrans trans);

  private static class DefaultPRcvReportService extends PRcvReportService {

    /**
     * Returns whatever the transaction holds, so a null master from PRcvTrans reaches the caller
     * unchanged.
     */
    @Override
    public DataSet getDataSetMaster(PRcvTrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, PRcvTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(PRcvTrans trans) {

    }
  }

}
