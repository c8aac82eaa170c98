/*
 * Wraps SalePISyncData rows behind getDatas/setDatas; the field starts as an empty ArrayList and
 * the setter swaps in the given list.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class SalePISyncDataList {
    private List<SalePISyncData> salepisync = new ArrayList<SalePISyncData>();

    public List<SalePISyncData> getDatas() {
        return salepisync;
    }

    public void setDatas(List<SalePISyncData> salesync) {
        this.salepisync = salesync;
    }
}
