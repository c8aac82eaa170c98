/*
 * Wraps a list of MasterSyncData rows that starts empty; setMbpsync stores the given list
 * reference, which may be null.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class MbpSyncDataList {

    private List<MasterSyncData> mbpsync = new ArrayList<MasterSyncData>();

    public List<MasterSyncData> getMbpsync() {
        return mbpsync;
    }

    public void setMbpsync(List<MasterSyncData> mbpsync) {
        this.mbpsync = mbpsync;
    }

}
