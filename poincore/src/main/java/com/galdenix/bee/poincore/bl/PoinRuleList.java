/*
 * Keeps every poinrule row in memory and turns a rule number into its description, running a
 * single-row query only when the cached list has no match. getInstance creates the one shared
 * instance and loads the list once. doLoadList can be run again to reload it, and it also rebuilds
 * the lookup and result rows that getPoinRuleDesc relies on.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class PoinRuleList {
    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qdsSingle = new QueryDataSet();
    private DataRow lookupRow;
    private DataRow resultRow;
    private String lookupCols = "poinruleno";

    /*
     * Singleton pattern
     */
    private static PoinRuleList singleton;

    public static synchronized PoinRuleList getInstance() {
        if (null == singleton) {
            singleton = new PoinRuleList();
            // The list loads only when the instance is first created; later calls return the same
            // cached rows until doLoadList runs again.
            singleton.doLoadList();
        }
        return singleton;
    }
    /*
     * End of Singleton pattern 
     */

    public void doLoadList() {
        String query = "SELECT * FROM poinrule";
        try {
            if (qds.isOpen()) {
                // Closing first lets the same dataset take a new query on reload.
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
            qds.open();
            // lookupRow holds only the poinruleno column as the search key, while resultRow spans
            // all columns so a match can yield poinruledesc.
            lookupRow = new DataRow(qds, lookupCols);
            resultRow = new DataRow(qds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getPoinRuleDesc(String poinruleno) {
        StringBuilder querySingle = new StringBuilder("Select poinruledesc FROM poinrule WHERE poinruleno = " + BHelp.QuoteSingle(poinruleno));
        String retval = null;

        // Returns null when poinruleno is null or when the list never loaded, since an exception
        // in doLoadList leaves both rows unassigned.
        if (null != lookupRow && null != resultRow && poinruleno != null) {
            lookupRow.setString("poinruleno", poinruleno);
            // look up in the cached list first, fall back to a single-row query
            if (qds.lookup(lookupRow, resultRow, Locate.FIRST)) {
                retval = resultRow.getString("poinruledesc");
            } else {
                if (qdsSingle.isOpen()) {
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), querySingle.toString()));
                qdsSingle.open();
                // Reads poinruledesc from the first row the single-row query returns.
                retval = qdsSingle.getString("poinruledesc");
            }
        }
        return retval;
    }
}
