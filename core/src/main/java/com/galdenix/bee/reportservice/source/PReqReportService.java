/*
 * Chooses the report data source for a PReqTrans. getDefault checks the global Lookup for a
 * PReqReportService and, if none is registered, returns one shared built-in instance. That default
 * reads master and detail data sets from the transaction and leaves prepareDataSet empty.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.PReqTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class PReqReportService {

  /**
   * Holds a service found by Lookup; it is kept null on a miss, which makes getDefault query again
   * on each call.
   */
  private static PReqReportService singleton;
  private static DefaultPReqReportService defaultSingleton;

  public static PReqReportService getDefault() {
    if (PReqReportService.singleton == null) {
      PReqReportService.singleton = Lookup.getDefault().lookup(PReqReportService.class);
    }
    return PReqReportService.singleton != null ? PReqReportService.singleton : PReqReportService.getDefaultInstance();
  }

  public static synchronized PReqReportService getDefaultInstance() {
    if (PReqReportService.defaultSingleton == null) {
      PReqReportService.defaultSingleton = new DefaultPReqReportService();
    }
    return PReqReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(PReqTrans trans);

  public abstract DataSet getDataSetDetail(int iRow, PReqTrans trans);

  /**
   * The default does nothing here, so master and detail reads see the transaction's data sets as
   * they are.
   */
  public abstract void prepareDataSet(PReqTrans trans);

  private static class DefaultPReqReportService extends PReqReportService {

    @Override
    public DataSet getDataSetMaster(PReqTrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, PReqTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(PReqTrans trans) {

    }
  }

}
