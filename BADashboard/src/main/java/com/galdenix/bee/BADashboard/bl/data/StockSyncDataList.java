/*
 * Wraps a list of StockSyncData rows under the bean property stocksync. The list starts empty, and
 * the getter returns the stored list itself.
 */
package com.galdenix.bee.BADashboard.bl.data;

import java.util.ArrayList;
import java.util.List;

public class StockSyncDataList {

    private List<StockSyncData> stocksync = new ArrayList<StockSyncData>();

    public List<StockSyncData> getStocksync() {
        return stocksync;
    }

    public void setStocksync(List<StockSyncData> stocksync) {
        this.stocksync = stocksync;
    }
}
