/*
 * Carries MasterSyncData rows in a list that stays empty until setMcashsync swaps in the caller's
 * list, uncopied.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class McashSyncDataList {

    private List<MasterSyncData> mcashsync = new ArrayList<MasterSyncData>();

    public List<MasterSyncData> getMcashsync() {
        return mcashsync;
    }

    public void setMcashsync(List<MasterSyncData> mcashsync) {
        this.mcashsync = mcashsync;
    }

}
