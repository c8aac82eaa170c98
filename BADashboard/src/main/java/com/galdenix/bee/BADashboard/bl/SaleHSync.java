/*
 * Builds the JSON for one batch of hourly sales rows from the salehsync table. generateData
 * queries the batch through the inherited qds dataset, maps each row into a SaleHSyncData, wraps
 * the list in a SaleHSyncDataList and stores Gson's output in the inherited Json field. Nothing is
 * caught here, so a query or mapping failure reaches the caller and Json keeps its earlier value.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.SaleHSyncData;
import com.galdenix.bee.BADashboard.bl.data.SaleHSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SaleHSync extends DataSync{
    private static SaleHSync singleton;

    public SaleHSync(){
        this.bdm = BDM.getDefault();
    }
    
     public SaleHSync(BDM bdm){
        this.bdm = bdm;
    }
     
     /**
      * Lazily creates one shared instance on BDM.getDefault(); synchronized so that concurrent
      * first calls get the same object.
      */
     public static synchronized SaleHSync getInstance(){
         if(singleton==null){
             singleton = new SaleHSync();
         }
         return singleton;
     }
    
    @Override
    public void generateData(long batchid) {
        sql = new StringBuffer();

        sql.append("SELECT  * FROM salehsync WHERE batchid="+batchid);
        // Must be called while sql is still being built, before sql.toString() goes into the
        // QueryDescriptor below.
        JBSQL.setORDERBY(sql, "branchid, saledate, hour");

        // The same qds serves every batch, so an earlier open result is closed before the new
        // query is set.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        List<SaleHSyncData> dataList = new ArrayList();
        for (int i = 0; i < qds.getRowCount(); i++) {
            qds.goToRow(i);
            SaleHSyncData dataSS = new SaleHSyncData();
            dataSS.setBranchid(qds.getString("branchid"));
            // The sale date is stored as the text of its toString, not as a date object.
            dataSS.setSaledate(qds.getDate("saledate").toString());
            dataSS.setHour(qds.getString("hour"));
            dataSS.setTotTrx(qds.getBigDecimal("tottrx"));
            dataSS.setAmount(qds.getBigDecimal("amount"));
            dataSS.setAverage(qds.getBigDecimal("average"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            
            dataList.add(dataSS);
        }
        SaleHSyncDataList DataList = new SaleHSyncDataList();
        DataList.setSalehsync(dataList);
        Json = new Gson().toJson(DataList);
    }
    
}
