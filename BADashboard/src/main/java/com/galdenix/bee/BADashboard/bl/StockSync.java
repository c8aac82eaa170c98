/*
 * Converts one batch of stocksync rows into JSON. Each row is a quantity per item and warehouse,
 * together with its group, model and unit. generateData queries the batch on the inherited qds
 * dataset, copies each row into a StockSyncData, wraps the list in a StockSyncDataList and stores
 * Gson's output in the inherited Json field. Failures are printed, not thrown.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.StockSyncData;
import com.galdenix.bee.BADashboard.bl.data.StockSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class StockSync extends DataSync {

    private static StockSync singleton;
    public StockSync() {
        this.bdm = BDM.getDefault();

    }

    public StockSync(BDM bdm) {
        this.bdm = bdm;
    }

    /**
     * Lazily creates one instance on BDM.getDefault(); synchronized so concurrent first calls get
     * the same one.
     */
    public static synchronized StockSync getInstance() {
        if (singleton == null) {
            singleton = new StockSync();
        }
        return singleton;
    }
    
    @Override
    public void generateData(long batchid) {
        try {
            sql = new StringBuffer();
            sql.append("SELECT * FROM stocksync where batchid="+batchid);
            // The reused dataset is closed first so it can take this batch's query.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
            qds.open();
            List<StockSyncData> dataList = new ArrayList();
            // goToRow makes row i current for the getters below; an empty batch gives an empty
            // list.
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);
                StockSyncData dataSS = new StockSyncData();
                dataSS.setItemid(qds.getString("itemid"));
                dataSS.setWhid(qds.getString("whid"));
                // Column names and target fields differ here: merkid goes to brandid and, two
                // lines below, unit goes to unitdesc.
                dataSS.setBrandid(qds.getString("merkid"));
                dataSS.setItgrpid(qds.getString("itgrpid"));
                dataSS.setModelid(qds.getString("modelid"));
                // stock is read as a string, while qty is read as a BigDecimal.
                dataSS.setStock(qds.getString("stock"));
                dataSS.setUnitdesc(qds.getString("unit"));
                dataSS.setQty(qds.getBigDecimal("qty"));
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
                dataSS.setIsvoid(qds.getBoolean("isvoid"));

                dataList.add(dataSS);
            }
            StockSyncDataList DataList = new StockSyncDataList();
            DataList.setStocksync(dataList);
            Json = new Gson().toJson(DataList);
        } catch (Exception ex) {
            Json = null;
            Exceptions.printStackTrace(ex);
        }
    }
    
}
