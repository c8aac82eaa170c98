/*
 * Wraps PnLSyncData rows in a list that starts empty; the field is pnlsync while the accessors use
 * PnLsync, and the setter keeps the caller's list.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class PnLSyncDataList {

    private List<PnLSyncData> pnlsync = new ArrayList<PnLSyncData>();

    public List<PnLSyncData> getPnLsync() {
        return pnlsync;
    }

    public void setPnLsync(List<PnLSyncData> pnlsync) {
        this.pnlsync = pnlsync;
    }
}
