/*
 * Base for the batch exporters. It holds the dataset, SQL buffer, BDM and the Json result that
 * subclasses fill in generateData and callers read with getJson.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDataSet;

public class DataSync {

    public QueryDataSet qds = new QueryDataSet();
    public StringBuffer sql;
    public String Json;
    public BDM bdm;

    public DataSync() {
        this.bdm = BDM.getDefault();
    }

    public DataSync(BDM bdm) {
        this.bdm = bdm;
    }

    public void setBDM(BDM bdm) {
        this.bdm = bdm;
    }
    
    /**
     * The default produces no data, so Json is null.
     */
    public void generateData(long batchid) {
        this.Json = null;
    }

    public String getJson() {
        return this.Json;
    }

}
