/*
 * Supplies report data sets for an SOTrans through a replaceable service that getDefault finds in
 * the global Lookup, with a shared built-in fallback. Unlike the prepare step, which takes an
 * SOTrans, the master and detail reads accept any BTrans. The default reads both straight from
 * that transaction.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.SOTrans;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class SOReportService {

  /**
   * Stays null while Lookup finds nothing, so getDefault repeats the lookup each time before using
   * the fallback.
   */
  private static SOReportService singleton;
  private static DefaultSOReportService defaultSingleton;

  public static SOReportService getDefault() {
    if (SOReportService.singleton == null) {
      SOReportService.singleton = Lookup.getDefault().lookup(SOReportService.class);
    }
    return SOReportService.singleton != null ? SOReportService.singleton : SOReportService.getDefaultInstance();
  }

  public static synchronized SOReportService getDefaultInstance() {
    if (SOReportService.defaultSingleton == null) {
      SOReportService.defaultSingleton = new DefaultSOReportService();
    }
    return SOReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(BTrans trans);

  public abstract DataSet getDataSetDetail(int iRow, BTrans trans);

  public abstract void prepareDataSet(SOTrans trans);

  private static class DefaultSOReportService extends SOReportService {

    @Override
    public DataSet getDataSetMaster(BTrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, BTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(SOTrans trans) {

    }
  }

}
