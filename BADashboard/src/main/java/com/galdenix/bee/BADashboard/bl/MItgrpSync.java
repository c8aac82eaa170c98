/*
 * Turns the mitgrpsync rows of one batch into a JSON string. generateData reopens the inherited
 * qds on a query for the batch id. It copies each row's name, id, upitgrpid, update time and void
 * flag into a MasterSyncData, wraps the list in MItgrpSyncDataList, and stores Gson's output in
 * the inherited Json field rather than returning it.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.MItgrpSyncDataList;
import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MItgrpSync extends DataSync {
    
    private static MItgrpSync singleton;
    
    public MItgrpSync(){
        bdm = BDM.getDefault();
    }
    
    public MItgrpSync(BDM bdm){
        this.bdm = bdm;
    }
    
    /**
     * Lazy, synchronized creation of one shared instance on BDM.getDefault(). Instances built with
     * an explicit BDM are not cached.
     */
    public synchronized static MItgrpSync getInstance(){
        if (singleton == null) {
            singleton = new MItgrpSync();
        }
        return singleton;
    }
    
    @Override
    public void generateData(long batchid){
        sql = new StringBuffer();
        sql.append(" select * from mitgrpsync where batchid=" + batchid);
        // Closing first lets the same qds take a new query on every call.
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        
        List <MasterSyncData> dataList = new ArrayList<>();
        // Each index from 0 to the row count is visited once. An empty batch yields an empty list
        // that is still serialized.
        for (int i=0; i<qds.getRowCount(); i++){
            qds.goToRow(i);
            MasterSyncData dataSS = new MasterSyncData();
            dataSS.setItgrpname(qds.getString("itgrpname"));
            dataSS.setItgrpid(qds.getString("itgrpid"));
            dataSS.setUpitgrpid(qds.getString("upitgrpid"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            dataList.add(dataSS);            
        }
        
        MItgrpSyncDataList DataList = new MItgrpSyncDataList();
        DataList.setMitgrpsync(dataList);
        
        Json = new Gson().toJson(DataList);
        
    }
}
