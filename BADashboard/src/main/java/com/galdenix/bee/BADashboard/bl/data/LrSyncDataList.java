/*
 * Wraps the lrsync list, which starts empty. The getter returns the live list, so adding to it
 * changes this object.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class LrSyncDataList {
    
    private List<LrSyncData> lrsync = new ArrayList<>();

    public List<LrSyncData> getLrsync() {
        return lrsync;
    }

    public void setLrsync(List<LrSyncData> lrsync) {
        this.lrsync = lrsync;
    }

}
