/*
 * Turns the mwhsync rows of one batch into a JSON string, ordered through JBSQL on whid.
 * generateData reopens the inherited qds on that query and copies each row's name, id, update time
 * and void flag into a MasterSyncData. It wraps the list in MWhSyncDataList and leaves Gson's
 * output in the inherited Json field instead of returning it.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.MWhSyncDataList;
import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MWhSync extends DataSync {
    
    private static MWhSync singleton;
    
    public MWhSync(){
        bdm = BDM.getDefault();
    }
    
    public MWhSync(BDM bdm){
        this.bdm = bdm;
    }
    
    /**
     * Lazily creates the single shared instance on the default BDM. Instances made with an
     * explicit BDM are not cached.
     */
    public synchronized static MWhSync getInstance(){
        if (singleton == null) {
            singleton = new MWhSync();
        }
        return singleton;
    }
    
    @Override
    public void generateData(long batchid){
        sql = new StringBuffer();
        sql.append(" select * from mwhsync where batchid=" + batchid);
        // The ORDER BY on whid must be applied after the WHERE clause is appended and before the
        // buffer is turned into the query text.
        JBSQL.setORDERBY(sql, "whid");
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        
        List <MasterSyncData> dataList = new ArrayList<>();
        // goToRow positions qds on row i before reading. Zero rows leave an empty list, which is
        // still serialized.
        for (int i=0; i<qds.getRowCount(); i++){
            qds.goToRow(i);
            MasterSyncData dataSS = new MasterSyncData();
            dataSS.setWhname(qds.getString("whname"));
            dataSS.setWhid(qds.getString("whid"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            dataList.add(dataSS);            
        }
        
        MWhSyncDataList DataList = new MWhSyncDataList();
        DataList.setMwhsync(dataList);
        
        Json = new Gson().toJson(DataList);
        
    }
    
}
