/*
 * Wraps the aghutangsync list of rows, which starts as an empty ArrayList. The getter returns that
 * live list, and the setter swaps in the caller's list.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class AgHutangSyncDataList {
    
    private List<AgHutangSyncData> aghutangsync = new ArrayList<>();

    public List<AgHutangSyncData> getAghutangsync() {
        return aghutangsync;
    }

    public void setAghutangsync(List<AgHutangSyncData> aghutangsync) {
        this.aghutangsync = aghutangsync;
    }

}
