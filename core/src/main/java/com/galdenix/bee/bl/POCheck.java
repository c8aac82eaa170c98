/*
 * Holds one shared query listing the distinct chkby values in po. getInstance creates it, runs
 * Load once and registers it with InstanceMgr. doUpdate clears the cached reference, so the next
 * getInstance call queries again on a new instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class POCheck implements InstanceObserver {

    private static final Logger logger = LoggerFactory.getLogger(POCheck.class);
    private QueryDataSet dataset = new QueryDataSet();
    private static POCheck pocheck = null;

    public static synchronized POCheck getInstance() {
        if (pocheck == null) {
            pocheck = new POCheck();
            pocheck.Load();
            InstanceMgr.getInstance().addObserver(pocheck);
        }
        return pocheck;
    }

    public void Load() {
        String sql = "select distinct chkby from po";
        // Closing first lets Load run again on an already open data set before its query is
        // replaced.
        dataset.close();
        dataset.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql));
        dataset.open();
    }

    public DataSet getDataSet() {
        return dataset;
    }

    public void doUpdate() {
        pocheck = null;
    }
}
