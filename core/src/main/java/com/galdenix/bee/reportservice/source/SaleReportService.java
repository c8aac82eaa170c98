/*
 * Resolves where reports on a SaleTrans get their data. getDefault returns a SaleReportService
 * found in the global Lookup when one is registered. Otherwise it returns one shared built-in
 * instance that forwards master and detail requests to the transaction and does nothing to
 * prepare.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.SaleTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class SaleReportService {

  /**
   * Holds the Lookup result; null means none is registered, and getDefault then asks again on each
   * call.
   */
  private static SaleReportService singleton;
  private static DefaultSaleReportService defaultSingleton;

  public static SaleReportService getDefault() {
    if (SaleReportService.singleton == null) {
      SaleReportService.singleton = Lookup.getDefault().lookup(SaleReportService.class);
    }
    return SaleReportService.singleton != null ? SaleReportService.singleton : SaleReportService.getDefaultInstance();
  }

  public static synchronized SaleReportService getDefaultInstance() {
    if (SaleReportService.defaultSingleton == null) {
      SaleReportService.defaultSingleton = new DefaultSaleReportService();
    }
    return SaleReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(SaleTrans trans);

  public abstract DataSet getDataSetDetail(int iRow, SaleTrans trans);

  public abstract void prepareDataSet(SaleTrans trans);

  private static class DefaultSaleReportService extends SaleReportService {

    @Override
    public DataSet getDataSetMaster(SaleTrans trans) {
      // A null trans throws NullPointerException here; otherwise the transaction's master data set
      // is returned as is.
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, SaleTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(SaleTrans trans) {

    }
  }

}
