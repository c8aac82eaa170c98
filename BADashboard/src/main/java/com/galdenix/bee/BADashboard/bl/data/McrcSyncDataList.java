/*
 * Holds MasterSyncData rows in one list, empty at construction; the setter keeps the passed
 * reference, so null is stored as given.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class McrcSyncDataList {

    private List<MasterSyncData> mcrcsync = new ArrayList<MasterSyncData>();

    public List<MasterSyncData> getMcrcsync() {
        return mcrcsync;
    }

    public void setMcrcsync(List<MasterSyncData> mcrcsync) {
        this.mcrcsync = mcrcsync;
    }


}
