/*
 * Wraps a list of StPiutangSyncData rows under the bean property stpiutangsync, starting empty.
 * The getter returns the stored list, not a copy.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class StPiutangSyncDataList {

    private List<StPiutangSyncData> stpiutangsync = new ArrayList<StPiutangSyncData>();

    public List<StPiutangSyncData> getStpiutangsync() {
        return stpiutangsync;
    }

    public void setStpiutangsync(List<StPiutangSyncData> stpiutangsync) {
        this.stpiutangsync = stpiutangsync;
    }

}
