/*
 * Carries MasterSyncData rows in a list that begins empty; setMacctype2sync replaces it with the
 * caller's list, which may be null.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class Macctype2SyncDataList {

    private List<MasterSyncData> macctype2sync = new ArrayList<MasterSyncData>();

    public List<MasterSyncData> getMacctype2sync() {
        return macctype2sync;
    }

    public void setMacctype2sync(List<MasterSyncData> macctype2sync) {
        this.macctype2sync = macctype2sync;
    }

}
