/*
 * Wraps MasterSyncData rows in a list that is empty until replaced; the setter keeps the caller's
 * reference, not a copy.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class MWhSyncDataList {

    private List<MasterSyncData> mwhsync = new ArrayList<MasterSyncData>();

    public List<MasterSyncData> getMwhsync() {
        return mwhsync;
    }

    public void setMwhsync(List<MasterSyncData> mwhsync) {
        this.mwhsync = mwhsync;
    }

}
