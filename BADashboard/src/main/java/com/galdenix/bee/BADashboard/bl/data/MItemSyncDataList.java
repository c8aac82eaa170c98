/*
 * Wraps the mitemsync list of MasterSyncData, which starts empty. The getter returns the live
 * list, not a copy.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class MItemSyncDataList {
    
    private List<MasterSyncData> mitemsync = new ArrayList<>();

    public List<MasterSyncData> getMitemsync() {
        return mitemsync;
    }

    public void setMitemsync(List<MasterSyncData> mitemsync) {
        this.mitemsync = mitemsync;
    }

}
