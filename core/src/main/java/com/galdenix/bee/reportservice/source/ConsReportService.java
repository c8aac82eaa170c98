/*
 * Gives reports on a ConsTrans their master and detail data sets through a pluggable service. A
 * ConsReportService registered in the global Lookup wins. When none is registered, getDefault
 * returns a lazily built default that delegates both reads to the transaction and treats
 * preparation as a no-op.
 */
package com.galdenix.bee.reportservice.source;

import com.galdenix.bee.bl.ConsTrans;
import com.borland.dx.dataset.DataSet;

import org.openide.util.Lookup;

public abstract class ConsReportService {

  /**
   * Cached Lookup result, left null when nothing is registered, in which case getDefault looks up
   * again on each call.
   */
  private static ConsReportService singleton;
  private static DefaultConsReportService defaultSingleton;

  public static ConsReportService getDefault() {
    if (ConsReportService.singleton == null) {
      ConsReportService.singleton = Lookup.getDefault().lookup(ConsReportService.class);
    }
    return ConsReportService.singleton != null ? ConsReportService.singleton : ConsReportService.getDefaultInstance();
  }

  /**
   * Synchronized so that concurrent first calls still create only one default instance.
   */
  public static synchronized ConsReportService getDefaultInstance() {
    if (ConsReportService.defaultSingleton == null) {
      ConsReportService.defaultSingleton = new DefaultConsReportService();
    }
    return ConsReportService.defaultSingleton;
  }

  public abstract DataSet getDataSetMaster(ConsTrans trans);

  public abstract DataSet getDataSetDetail(int iRow, ConsTrans trans);

  public abstract void prepareDataSet(ConsTrans trans);

  private static class DefaultConsReportService extends ConsReportService {

    @Override
    public DataSet getDataSetMaster(ConsTrans trans) {
      return trans.getDataSetMaster();
    }

    @Override
    public DataSet getDataSetDetail(int iRow, ConsTrans trans) {
      return trans.getDataSetDetail(iRow);
    }

    @Override
    public void prepareDataSet(ConsTrans trans) {

    }
  }

}
