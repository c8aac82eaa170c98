/*
 * Provides master and detail data sets for reports on a DeliTrans. Callers go through getDefault,
 * which uses a DeliReportService from the global Lookup when one is registered. Failing that, it
 * returns a shared default that simply returns the data sets the transaction already holds.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.DeliTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class DeliReportService {

  /**
   * Lookup result cache; while it is null, each getDefault call queries Lookup again before
   * falling back.
   */
  private static DeliReportService singleton;
  private static DefaultDeliReportService defaultSingleton;

  public static DeliReportService getDefault() {
    if (DeliReportService.singleton == null) {
      DeliReportService.singleton = Lookup.getDefault().lookup(DeliReportService.class);
    }
    return DeliReportService.singleton != null ? DeliReportService.singleton : DeliReportService.getDefaultInstance();
  }

  public static synchronized DeliReportService getDefaultInstance() {
    if (DeliReportService.defaultSingleton == null) {
      DeliReportService.defaultSingleton = new DefaultDeliReportService();
    }
    return DeliReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(DeliTrans trans);

  /**
   * iRow selects the detail data set; the default passes it straight to DeliTrans.getDataSetDetail
   * without a range check.
   */
  public abstract DataSet getDataSetDetail(int iRow, DeliTrans trans);

  public abstract void prepareDataSet(DeliTrans trans);

  private static class DefaultDeliReportService extends DeliReportService {

    @Override
    public DataSet getDataSetMaster(DeliTrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, DeliTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(DeliTrans trans) {

    }
  }

}
