/*
 * Wraps the cflowsync list, which starts empty. The getter returns the live list, not a copy, and
 * the setter replaces it.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class CFlowSyncDataList {
    
    private List<CFlowSyncData> cflowsync = new ArrayList<>();

    public List<CFlowSyncData> getCflowsync() {
        return cflowsync;
    }

    public void setCflowsync(List<CFlowSyncData> cflowsync) {
        this.cflowsync = cflowsync;
    }

}
