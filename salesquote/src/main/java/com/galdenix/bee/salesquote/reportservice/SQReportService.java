/*
 * Gives the data sets a sales quotation is printed from. A service registered in the Lookup wins;
 * otherwise the built-in one prints straight from the transaction's data sets.
 */
package com.galdenix.bee.salesquote.reportservice;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.salesquote.bl.SQTrans;

import org.openide.util.Lookup;

public abstract class SQReportService {

    /**
     * Caches the service found in the Lookup; while none is registered it stays null, so every
     * getDefault call repeats the lookup.
     */
    private static SQReportService singleton;
    private static SQReportService defaultSingleton;

    public static SQReportService getDefault() {
        if (singleton == null) {
            singleton = Lookup.getDefault().lookup(SQReportService.class);
        }
        // With no registered service, the caller gets the shared built-in instance, and a service
        // registered later is still found on a later call.
        return singleton != null ? singleton : getDefaultInstance();
    }

    /**
     * Synchronized so that concurrent first callers share a single built-in instance.
     */
    private static synchronized SQReportService getDefaultInstance() {
        if (defaultSingleton == null) {
            defaultSingleton = new DefaultSQReportService();
        }
        return defaultSingleton;
    }

    public abstract DataSet getDataSetMaster(SQTrans trans);

    /**
     * iRow is passed straight through to choose which detail data set is returned.
     */
    public abstract DataSet getDataSetDetail(int iRow, SQTrans trans);

    public abstract void prepareDataSet(SQTrans trans);

    private static class DefaultSQReportService extends SQReportService {

        @Override
        public DataSet getDataSetMaster(SQTrans trans) {
            return trans.getDataSetMaster();
        }

        @Override
        public DataSet getDataSetDetail(int iRow, SQTrans trans) {
            return trans.getDataSetDetail(iRow);
        }

        /**
         * The built-in service needs no preparation because it hands back the transaction's own
         * data sets.
         */
        @Override
        public void prepareDataSet(SQTrans trans) {
        }
    }
}
