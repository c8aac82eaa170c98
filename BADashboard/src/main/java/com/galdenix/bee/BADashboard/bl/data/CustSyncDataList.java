/*
 * Wraps the custsync list under getDatas and setDatas. The list starts empty, and the getter
 * returns it directly.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class CustSyncDataList {
    
    private List<CustSyncData> custsync = new ArrayList<>();

    public List<CustSyncData> getDatas() {
        return custsync;
    }

    public void setDatas(List<CustSyncData> custsync) {
        this.custsync = custsync;
    }

}
