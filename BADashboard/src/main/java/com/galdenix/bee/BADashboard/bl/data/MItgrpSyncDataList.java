/*
 * Holds MasterSyncData rows in one named list that starts empty; the setter stores the given list
 * itself, null included.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class MItgrpSyncDataList {

    private List<MasterSyncData> mitgrpsync = new ArrayList<MasterSyncData>();

    public List<MasterSyncData> getMitgrpsync() {
        return mitgrpsync;
    }

    public void setMitgrpsync(List<MasterSyncData> mitgrpsync) {
        this.mitgrpsync = mitgrpsync;
    }

}
