/*
 * Turns the pnlsync rows of one batch into a JSON string. generateData rebuilds the inherited sql
 * buffer and runs it through the inherited qds dataset against bdm's database. It copies each
 * row's revenue, cost and profit figures into a PnLSyncData, wraps the list in a PnLSyncDataList
 * and leaves Gson's output in the inherited Json field. Callers share one lazily built instance
 * through getInstance.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.PnLSyncData;
import com.galdenix.bee.BADashboard.bl.data.PnLSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class PnLSync extends DataSync{
    private static PnLSync singleton;
    
    public PnLSync(){
        this.bdm = BDM.getDefault();
    }
    
     /**
      * Binds the sync to a given BDM; instances made this way are separate from the one
      * getInstance returns.
      */
     public PnLSync(BDM bdm){
        this.bdm = bdm;
    }
     
     /**
      * Synchronized, so two threads calling it first at the same time still get the same object;
      * once created, the instance is never replaced.
      */
     public static synchronized PnLSync getInstance(){
         if(singleton==null){
             singleton = new PnLSync();
         }
         return singleton;
     }

    @Override
    public void generateData(long batchid) {
        try {
            // A new buffer on each call keeps an earlier batch's filter from carrying over.
            sql = new StringBuffer();
            sql.append("select * FROM pnlsync where batchid="+batchid);
            // qds is reused across batches, so an open result is closed before the new query is
            // set and opened.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
            qds.open();
            List<PnLSyncData> dataList = new ArrayList();
            // goToRow sets the dataset's current row, and every getter below reads from it; an
            // empty batch yields a wrapper holding an empty list.
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);
                PnLSyncData dataSS = new PnLSyncData();
                dataSS.setBranchid(qds.getString("branchid"));
                dataSS.setYear(qds.getString("year"));
                dataSS.setMonth(qds.getString("month"));
                dataSS.setRevenue(qds.getBigDecimal("revenue"));
                dataSS.setDepramor(qds.getBigDecimal("depramor"));
                dataSS.setCogs(qds.getBigDecimal("cogs"));
                dataSS.setGrossprofit(qds.getBigDecimal("grossprofit"));
                dataSS.setMarketingcost(qds.getBigDecimal("marketingcost"));
                dataSS.setPersonalcost(qds.getBigDecimal("personalcost"));
                dataSS.setOperatingcost(qds.getBigDecimal("operatingcost"));
                dataSS.setEbitda(qds.getBigDecimal("ebitda"));
                dataSS.setEbit(qds.getBigDecimal("ebit"));
                dataSS.setInterest(qds.getBigDecimal("interest"));
                dataSS.setTax(qds.getBigDecimal("tax"));
                dataSS.setNetprofit(qds.getBigDecimal("netprofit"));
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
                dataSS.setIsvoid(qds.getBoolean("isvoid"));
                
                dataList.add(dataSS);
            }
            PnLSyncDataList DataList = new PnLSyncDataList();
            DataList.setPnLsync(dataList);
            Json = new Gson().toJson(DataList);
        } catch (Exception ex) {
            Json = null;
            Exceptions.printStackTrace(ex);
        }
            
    }
   
}
