/*
 * Wraps a list of SaleSyncData rows under the bean property datas. The getter hands out the stored
 * list itself, which starts empty.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class SaleSyncDataList {

    private List<SaleSyncData> salesync = new ArrayList<SaleSyncData>();

    public List<SaleSyncData> getDatas() {
        return salesync;
    }

    public void setDatas(List<SaleSyncData> salesync) {
        this.salesync = salesync;
    }
}
