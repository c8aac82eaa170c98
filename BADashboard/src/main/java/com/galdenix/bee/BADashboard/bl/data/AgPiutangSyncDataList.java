/*
 * Wraps the agpiutangsync list of rows, which starts as an empty ArrayList. The getter returns
 * that live list, and the setter stores the caller's list in its place.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class AgPiutangSyncDataList {
    
    private List<AgPiutangSyncData> agpiutangsync = new ArrayList<>();

    public List<AgPiutangSyncData> getAgpiutangsync() {
        return agpiutangsync;
    }

    public void setAgpiutangsync(List<AgPiutangSyncData> agpiutangsync) {
        this.agpiutangsync = agpiutangsync;
    }

}
