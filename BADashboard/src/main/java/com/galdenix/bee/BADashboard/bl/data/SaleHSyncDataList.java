/*
 * Carries SaleHSyncData rows in a list, empty at construction; setSalehsync keeps the passed list
 * reference rather than copying it.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class SaleHSyncDataList {

    private List<SaleHSyncData> salehsync = new ArrayList<SaleHSyncData>();

    public List<SaleHSyncData> getSalehsync() {
        return salehsync;
    }

    public void setSalehsync(List<SaleHSyncData> salehsync) {
        this.salehsync = salehsync;
    }
}
