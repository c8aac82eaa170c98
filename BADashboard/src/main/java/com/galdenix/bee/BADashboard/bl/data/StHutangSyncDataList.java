/*
 * Wraps a list of StHutangSyncData rows under the bean property sthutangsync. The list starts as
 * an empty ArrayList, and the getter returns that same list.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class StHutangSyncDataList {

    private List<StHutangSyncData> sthutangsync = new ArrayList<StHutangSyncData>();

    public List<StHutangSyncData> getSthutangsync() {
        return sthutangsync;
    }

    public void setSthutangsync(List<StHutangSyncData> sthutangsync) {
        this.sthutangsync = sthutangsync;
    }

}
