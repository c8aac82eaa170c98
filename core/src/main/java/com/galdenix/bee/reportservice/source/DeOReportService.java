/*
 * Resolves the report data source for a DeOTrans. getDefault prefers a DeOReportService found in
 * the global Lookup. Otherwise it hands out a single built-in instance whose master and detail
 * reads come directly from the transaction and whose prepareDataSet has no effect.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.DeOTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class DeOReportService {

  /**
   * Set only from Lookup; a null result is not remembered, so a later registration can still be
   * picked up by getDefault.
   */
  private static DeOReportService singleton;
  private static DefaultDeOReportService defaultSingleton;

  public static DeOReportService getDefault() {
    if (DeOReportService.singleton == null) {
      DeOReportService.singleton = Lookup.getDefault().lookup(DeOReportService.class);
    }
    return DeOReportService.singleton != null ? DeOReportService.singleton : DeOReportService.getDefaultInstance();
  }

  public static synchronized DeOReportService getDefaultInstance() {
    if (DeOReportService.defaultSingleton == null) {
      DeOReportService.defaultSingleton = new DefaultDeOReportService();
    }
    return DeOReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(DeOTrans trans);

  public abstract DataSet getDataSetDetail(int iRow, DeOTrans trans);

  public abstract void prepareDataSet(DeOTrans trans);

  private static class DefaultDeOReportService extends DeOReportService {

    @Override
    public DataSet getDataSetMaster(DeOTrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, DeOTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    /**
     * Left empty, so the default adds no preparation step before the data sets are read.
     */
    @Override
    public void prepareDataSet(DeOTrans trans) {

    }
  }

}
