/*
 * Serialises one batch of saleitemsync rows into JSON. Each row holds amount, quantity and
 * customer totals per branch, year and month. generateData runs the batch query on the inherited
 * qds dataset, copies each row into a SaleItemSyncData, hands the list to a SaleItemSyncDataList
 * through setDatas and stores Gson's output in the inherited Json field. Failures are caught and
 * printed, not thrown.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.SaleItemSyncData;
import com.galdenix.bee.BADashboard.bl.data.SaleItemSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class SaleItemSync extends DataSync{
    private static SaleItemSync singleton;
    
    public SaleItemSync(){
        this.bdm = BDM.getDefault();
    }
    
     public SaleItemSync(BDM bdm){
        this.bdm = bdm;
    }
     
     /**
      * Shared instance built lazily on BDM.getDefault(); synchronized so that concurrent first
      * calls cannot create two.
      */
     public static synchronized SaleItemSync getInstance(){
         if(singleton==null){
             singleton = new SaleItemSync();
         }
         return singleton;
     }
     
    @Override
    public void generateData(long batchid) {
        
        try {
            sql = new StringBuffer();
            sql.append("SELECT * FROM saleitemsync WHERE batchid="+batchid);
            // Closing first lets the reused dataset accept the new query for this batch.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
            qds.open();
            List<SaleItemSyncData> dataList = new ArrayList();
            // goToRow makes row i current for the getters that follow; a batch with no rows
            // produces an empty list.
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);
                SaleItemSyncData dataSS = new SaleItemSyncData();
                dataSS.setBranchid(qds.getString("branchid"));
                dataSS.setYear(qds.getString("year"));
                dataSS.setMonth(qds.getString("month"));
                dataSS.setAmount(qds.getBigDecimal("amount"));
                dataSS.setQty(qds.getBigDecimal("qty"));
                dataSS.setTotcust(qds.getBigDecimal("totcust"));
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
                dataSS.setIsvoid(qds.getBoolean("isvoid"));
                dataList.add(dataSS);
            }
            SaleItemSyncDataList DataList = new SaleItemSyncDataList();
            DataList.setDatas(dataList);
            Json = new Gson().toJson(DataList);
        } catch (Exception ex) {
            Json = null;
            Exceptions.printStackTrace(ex);
        }
    }
    
}
