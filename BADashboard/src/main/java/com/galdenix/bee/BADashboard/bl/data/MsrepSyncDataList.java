/*
 * Carries MasterSyncData rows, starting from an empty list; setMsrepsync replaces it with the
 * passed list reference without copying.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class MsrepSyncDataList {

    private List<MasterSyncData> msrepsync = new ArrayList<MasterSyncData>();

    public List<MasterSyncData> getMsrepsync() {
        return msrepsync;
    }

    public void setMsrepsync(List<MasterSyncData> msrepsync) {
        this.msrepsync = msrepsync;
    }


}
