/*
 * Holds MasterSyncData rows in one list, empty at construction; the setter swaps in the caller's
 * list object, so later edits to it show through.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class MacctypeSyncDataList {

    private List<MasterSyncData> macctypesync = new ArrayList<MasterSyncData>();

    public List<MasterSyncData> getMacctypesync() {
        return macctypesync;
    }

    public void setMacctypesync(List<MasterSyncData> macctypesync) {
        this.macctypesync = macctypesync;
    }

}
