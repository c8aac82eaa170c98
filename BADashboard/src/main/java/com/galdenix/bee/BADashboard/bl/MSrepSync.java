/*
 * Turns the msrepsync rows of one batch into a JSON string. generateData reopens the inherited qds
 * on a query for the batch id and copies each row's name, id, update time and void flag into a
 * MasterSyncData. It wraps the list in MsrepSyncDataList and stores Gson's output in the inherited
 * Json field.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.bee.BADashboard.bl.data.MsrepSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MSrepSync extends DataSync {

    private static MSrepSync singleton;
    /**
     * This class declares its own bdm, so the constructors and generateData use this field, not
     * the one the other sync classes assign.
     */
    private BDM bdm; 
    
    public MSrepSync(){
        bdm = BDM.getDefault();
    }
    
    public MSrepSync(BDM bdm){
        this.bdm = bdm;
    }
    
    /**
     * Synchronized lazy creation of the shared instance on BDM.getDefault(). The BDM constructor
     * is not cached.
     */
    public synchronized static MSrepSync getInstance(){
        if (singleton == null) {
            singleton = new MSrepSync();
        }
        return singleton;
    }
    
    @Override
    public void generateData(long batchid){
        sql = new StringBuffer();
        sql.append(" select * from msrepsync where batchid=" + batchid);
        // qds is reused between calls, so an open result is closed before the query changes.
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        
        List <MasterSyncData> dataList = new ArrayList<>();
        for (int i=0; i<qds.getRowCount(); i++){
            qds.goToRow(i);
            MasterSyncData dataSS = new MasterSyncData();
            dataSS.setSrepname(qds.getString("srepname"));
            dataSS.setSrepid(qds.getString("srepid"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            dataList.add(dataSS);            
        }
        
        MsrepSyncDataList DataList = new MsrepSyncDataList();
        DataList.setMsrepsync(dataList);
        
        Json = new Gson().toJson(DataList);
        
    }
    
}
