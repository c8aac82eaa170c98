/*
 * Converts one batch of salepisync rows into JSON. Each row carries per-item sales amount,
 * quantity and average by branch and date. generateData queries the batch on the inherited qds
 * dataset, maps each row into a SalePISyncData, places the list in a SalePISyncDataList and stores
 * Gson's output in the inherited Json field. Exceptions are not caught, so they reach the caller.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.SalePISyncData;
import com.galdenix.bee.BADashboard.bl.data.SalePISyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SalePISync extends DataSync{
    private static SalePISync singleton;

    public SalePISync(){
        this.bdm = BDM.getDefault();
    }
    
     public SalePISync(BDM bdm){
        this.bdm = bdm;
    }
     
     /**
      * Lazily creates the shared instance on BDM.getDefault(); synchronized to avoid a double
      * creation.
      */
     public static synchronized SalePISync getInstance(){
         if(singleton==null){
             singleton = new SalePISync();
         }
         return singleton;
     }
     
    @Override
    public void generateData(long batchid) {
        sql = new StringBuffer();

        sql.append("SELECT  *  FROM salepisync WHERE batchid="+batchid);
        
        // qds is reused across calls, so an open earlier result is closed before the new query is
        // set.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        List<SalePISyncData> dataList = new ArrayList();
        for (int i = 0; i < qds.getRowCount(); i++) {
            qds.goToRow(i);
            SalePISyncData dataSS = new SalePISyncData();
            dataSS.setBranchid(qds.getString("branchid"));
            // The date is kept as its toString text.
            dataSS.setSaledate(qds.getDate("saledate").toString());
            dataSS.setItemid(qds.getString("itemid"));
            dataSS.setAmount(qds.getBigDecimal("amount"));
            dataSS.setQty(qds.getBigDecimal("qty"));
            dataSS.setItgrpid(qds.getString("itgrpid"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            dataSS.setAverage(qds.getBigDecimal("average"));
            dataList.add(dataSS);
        }
        SalePISyncDataList DataList = new SalePISyncDataList();
        DataList.setDatas(dataList);
        Json = new Gson().toJson(DataList);
    }
    
}
