/*
 * Wraps the cashsync list. Its accessors are named getDatas and setDatas, and the list starts
 * empty rather than null.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class CashSyncDataList {
    
    private List<CashSyncData> cashsync = new ArrayList<>();

    public List<CashSyncData> getDatas() {
        return cashsync;
    }

    public void setDatas(List<CashSyncData> cashsync) {
        this.cashsync = cashsync;
    }

}
