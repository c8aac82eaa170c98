/*
 * Turns the mcashsync rows of one batch into a JSON string. generateData queries by batch id
 * through the inherited qds and copies each row's description, id, update time and void flag into
 * a MasterSyncData. It wraps the list in McashSyncDataList and stores Gson's output in the
 * inherited Json field for the caller to read.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.bee.BADashboard.bl.data.McashSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MCashSync extends DataSync {
    private static MCashSync singleton;
    
    public MCashSync(){
        bdm = BDM.getDefault();
    }
    
    public MCashSync(BDM bdm){
        this.bdm = bdm;
    }
    
    /**
     * One lazily created shared instance on the default BDM. The BDM constructor bypasses this
     * cache.
     */
    public synchronized static MCashSync getInstance(){
        if (singleton == null) {
            singleton = new MCashSync();
        }
        return singleton;
    }
    
    @Override
    public void generateData(long batchid){
        sql = new StringBuffer();
        sql.append(" select * from mcashsync where batchid=" + batchid);
        // qds is shared across calls, so an earlier result is closed before the new query is set.
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        
        List <MasterSyncData> dataList = new ArrayList<>();
        // Rows are read by index from 0 up to the row count. An empty batch gives an empty list
        // that is still serialized.
        for (int i=0; i<qds.getRowCount(); i++){
            qds.goToRow(i);
            MasterSyncData dataSS = new MasterSyncData();
            dataSS.setCashdesc(qds.getString("cashdesc"));
            dataSS.setCashid(qds.getString("cashid"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            dataList.add(dataSS);            
        }
        
        McashSyncDataList DataList = new McashSyncDataList();
        DataList.setMcashsync(dataList);
        
        Json = new Gson().toJson(DataList);
        
    }
    
}
