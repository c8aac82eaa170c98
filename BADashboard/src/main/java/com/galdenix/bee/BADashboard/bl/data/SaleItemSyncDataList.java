/*
 * Holds SaleItemSyncData rows behind generic getDatas/setDatas accessors; the list starts empty
 * and the setter stores the caller's reference.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class SaleItemSyncDataList {

    private List<SaleItemSyncData> saleitemsync = new ArrayList<SaleItemSyncData>();

    public List<SaleItemSyncData> getDatas() {
        return saleitemsync;
    }

    public void setDatas(List<SaleItemSyncData> salesync) {
        this.saleitemsync = salesync;
    }

}
