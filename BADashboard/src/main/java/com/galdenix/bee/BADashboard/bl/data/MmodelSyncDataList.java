/*
 * Wraps MasterSyncData rows in a list that starts empty; setMmodelsync keeps the caller's list, so
 * later changes to it show here.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class MmodelSyncDataList {

    private List<MasterSyncData> mmodelsync = new ArrayList<MasterSyncData>();

    public List<MasterSyncData> getMmodelsync() {
        return mmodelsync;
    }

    public void setMmodelsync(List<MasterSyncData> mmodelsync) {
        this.mmodelsync = mmodelsync;
    }

}
