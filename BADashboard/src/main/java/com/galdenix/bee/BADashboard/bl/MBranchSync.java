/*
 * Turns the mbranchsync rows of one batch into a JSON string, ordered through JBSQL on branchid.
 * generateData reopens the inherited qds on that query. It copies each row's name, id, update time
 * and void flag into a MasterSyncData, wraps the list in MbranchSyncDataList, and stores Gson's
 * output in the inherited Json field, which callers read after the call.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.bee.BADashboard.bl.data.MbranchSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MBranchSync extends DataSync{
    
    private static MBranchSync singleton;
    
    public MBranchSync(){
        bdm = BDM.getDefault();
    }
    
    public MBranchSync(BDM bdm){
        this.bdm = bdm;
    }
    
    /**
     * Synchronized lazy creation of the one shared instance on the default BDM. The BDM
     * constructor yields separate, uncached instances.
     */
    public synchronized static MBranchSync getInstance(){
        if (singleton == null) {
            singleton = new MBranchSync();
        }
        return singleton;
    }
    
    @Override
    public void generateData(long batchid){
        sql = new StringBuffer();
        sql.append(" select * from mbranchsync where batchid=" + batchid);
        // The ORDER BY on branchid is applied to the buffer after the WHERE clause is appended and
        // before the buffer is turned into the query text.
        JBSQL.setORDERBY(sql, "branchid");
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        
        List <MasterSyncData> dataList = new ArrayList<>();
        // goToRow moves to row i before each read. With no rows the list stays empty, and an empty
        // list is still serialized.
        for (int i=0; i<qds.getRowCount(); i++){
            qds.goToRow(i);
            MasterSyncData dataSS = new MasterSyncData();
            dataSS.setBranchname(qds.getString("branchname"));
            dataSS.setBranchid(qds.getString("branchid"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            dataList.add(dataSS);            
        }
        
        MbranchSyncDataList DataList = new MbranchSyncDataList();
        DataList.setMbranchsync(dataList);
        
        Json = new Gson().toJson(DataList);
        
    }
    
}
