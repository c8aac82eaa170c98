/*
 * Wraps a list of NRSyncData rows, empty at first; setNrsync stores the caller's list reference as
 * is.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class NRSyncDataList {

    private List<NRSyncData> nrsync = new ArrayList<NRSyncData>();

    public List<NRSyncData> getNrsync() {
        return nrsync;
    }

    public void setNrsync(List<NRSyncData> nrsync) {
        this.nrsync = nrsync;
    }

}
