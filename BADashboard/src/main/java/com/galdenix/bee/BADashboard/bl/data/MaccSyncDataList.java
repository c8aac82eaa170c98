/*
 * Carries a list of MasterSyncData rows, initially an empty ArrayList; setMaccsync swaps in the
 * passed list without copying it.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class MaccSyncDataList {

    private List<MasterSyncData> maccsync = new ArrayList<MasterSyncData>();

    public List<MasterSyncData> getMaccsync() {
        return maccsync;
    }

    public void setMaccsync(List<MasterSyncData> maccsync) {
        this.maccsync = maccsync;
    }

}
