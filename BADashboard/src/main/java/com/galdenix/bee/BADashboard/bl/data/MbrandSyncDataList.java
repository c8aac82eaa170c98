/*
 * Keeps MasterSyncData rows in a field named mmerksync, reached only through the Mbrandsync getter
 * and setter, which share that one list.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class MbrandSyncDataList {

    private List<MasterSyncData> mmerksync = new ArrayList<MasterSyncData>();

    public List<MasterSyncData> getMbrandsync() {
        return mmerksync;
    }

    public void setMbrandsync(List<MasterSyncData> mbrandsync) {
        this.mmerksync = mbrandsync;
    }
    

}
