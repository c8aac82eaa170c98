/*
 * Converts one batch of salesync rows into JSON. Each row holds a sales total by branch, date and
 * srepid. generateData queries the batch on the inherited qds dataset, copies each row into a
 * SaleSyncData, places the list in a SaleSyncDataList and stores Gson's output in the inherited
 * Json field. Exceptions propagate to the caller, and Json then keeps its earlier value.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.SaleSyncData;
import com.galdenix.bee.BADashboard.bl.data.SaleSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SaleSync extends DataSync{
    private static SaleSync singleton;
    
    public SaleSync(){
        this.bdm = BDM.getDefault();
        
    }
    
     public SaleSync(BDM bdm){
        this.bdm = bdm;
    }
     
     /**
      * Shared instance, built once on BDM.getDefault(); synchronized so concurrent first calls
      * agree.
      */
     public static synchronized SaleSync getInstance(){
         if(singleton==null){
             singleton = new SaleSync();
         }
         return singleton;
     }

    @Override
    public void generateData(long batchid) {
        sql = new StringBuffer();

        sql.append("SELECT  *  FROM salesync WHERE batchid="+batchid);
        
        // An open earlier result must be closed before the reused dataset takes the new query.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        List<SaleSyncData> dataList = new ArrayList();
        for (int i = 0; i < qds.getRowCount(); i++) {
            qds.goToRow(i);
            SaleSyncData dataSS = new SaleSyncData();
            dataSS.setBranchid(qds.getString("branchid"));
            dataSS.setSaledate(qds.getDate("saledate").toString());
            dataSS.setSrepid(qds.getString("srepid"));
            dataSS.setAmount(qds.getBigDecimal("amount"));
            dataSS.setQty(qds.getBigDecimal("qty"));
            // The count is read from the column named totTrx and stored through setTottrx.
            dataSS.setTottrx(qds.getBigDecimal("totTrx"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            dataSS.setAverage(qds.getBigDecimal("average"));
            dataList.add(dataSS);
        }
        SaleSyncDataList DataList = new SaleSyncDataList();
        DataList.setDatas(dataList);
        Json = new Gson().toJson(DataList);
    }
    
}
