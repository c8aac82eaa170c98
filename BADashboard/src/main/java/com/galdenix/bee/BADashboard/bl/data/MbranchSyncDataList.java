/*
 * Holds MasterSyncData rows in a list, empty at first; setMbranchsync replaces it with the
 * caller's list object rather than a copy.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class MbranchSyncDataList {

    private List<MasterSyncData> mbranchsync = new ArrayList<MasterSyncData>();

    public List<MasterSyncData> getMbranchsync() {
        return mbranchsync;
    }

    public void setMbranchsync(List<MasterSyncData> mbranchsync) {
        this.mbranchsync = mbranchsync;
    }

}
