/*
 * Supplies the master and detail data sets used to report a CRetTrans. getDefault asks the global
 * Lookup for a registered CRetReportService and uses it when one is found. Otherwise it falls back
 * to one shared built-in instance, which reads the data sets straight from the transaction and
 * prepares nothing.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.CRetTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class CRetReportService {

  /**
   * Holds the Lookup result; it stays null while no service is registered, so every getDefault
   * call then repeats the lookup.
   */
  private static CRetReportService singleton;
  private static DefaultCRetReportService defaultSingleton;

  public static CRetReportService getDefault() {
    if (CRetReportService.singleton == null) {
      CRetReportService.singleton = Lookup.getDefault().lookup(CRetReportService.class);
    }
    return CRetReportService.singleton != null ? CRetReportService.singleton : CRetReportService.getDefaultInstance();
  }

  public static synchronized CRetReportService getDefaultInstance() {
    if (CRetReportService.defaultSingleton == null) {
      CRetReportService.defaultSingleton = new DefaultCRetReportService();
    }
    return CRetReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(CRetTrans trans);

  /**
   * In the default service, iRow goes unchanged to the transaction's getDataSetDetail.
   */
  public abstract DataSet getDataSetDetail(int iRow, CRetTrans trans);

  public abstract void prepareDataSet(CRetTrans trans);

  private static class DefaultCRetReportService extends CRetReportService {

    @Override
    public DataSet getDataSetMaster(CRetTrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, CRetTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(CRetTrans trans) {

    }
  }

}
