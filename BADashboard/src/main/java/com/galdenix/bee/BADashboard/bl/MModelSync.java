/*
 * Turns the mmodelsync rows of one batch into a JSON string, ordered through JBSQL on modelid.
 * generateData reopens the inherited qds on that query and copies each row's name, id, update time
 * and void flag into a MasterSyncData. It wraps the list in MmodelSyncDataList and leaves Gson's
 * output in the inherited Json field.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.bee.BADashboard.bl.data.MmodelSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MModelSync extends DataSync {
    private static MModelSync singleton;
    
    public MModelSync(){
        bdm = BDM.getDefault();
    }
    
    public MModelSync(BDM bdm){
        this.bdm = bdm;
    }
    
    /**
     * Lazily creates the one shared instance on the default BDM. The BDM constructor yields
     * separate instances.
     */
    public synchronized static MModelSync getInstance(){
        if (singleton == null) {
            singleton = new MModelSync();
        }
        return singleton;
    }
    
    @Override
    public void generateData(long batchid){
        sql = new StringBuffer();
        sql.append(" select * from mmodelsync where batchid=" + batchid);
        // The ORDER BY on modelid is applied to the buffer after the WHERE clause and before the
        // query is built from it.
        JBSQL.setORDERBY(sql, "modelid");
        // The shared qds is closed when still open so a fresh query can be installed.
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        
        List <MasterSyncData> dataList = new ArrayList<>();
        for (int i=0; i<qds.getRowCount(); i++){
            qds.goToRow(i);
            MasterSyncData dataSS = new MasterSyncData();
            dataSS.setModelname(qds.getString("modelname"));
            dataSS.setModelid(qds.getString("modelid"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            dataList.add(dataSS);            
        }
        
        MmodelSyncDataList DataList = new MmodelSyncDataList();
        DataList.setMmodelsync(dataList);
        
        Json = new Gson().toJson(DataList);
        
    }
    
}
