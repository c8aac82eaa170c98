/*
 * Turns the mbpgrpsync rows of one batch into a JSON string. generateData builds a query for the
 * batch id and reopens the inherited qds on it. It copies each row's description, id, update time
 * and void flag into a MasterSyncData, wraps the list in MBpgrpSyncDataList, and leaves Gson's
 * output in the inherited Json field instead of returning it.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.MBpgrpSyncDataList;
import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MBpgrpSync extends DataSync {
    
    private static MBpgrpSync singleton;
    
    public MBpgrpSync(){
        bdm = BDM.getDefault();
    }
    
    public MBpgrpSync(BDM bdm){
        this.bdm = bdm;
    }
    
    /**
     * Lazily creates one shared instance bound to BDM.getDefault(). Instances built with the BDM
     * constructor are never cached here.
     */
    public synchronized static MBpgrpSync getInstance(){
        if (singleton == null) {
            singleton = new MBpgrpSync();
        }
        return singleton;
    }
    
    @Override
    public void generateData(long batchid){
        sql = new StringBuffer();
        sql.append(" select * from mbpgrpsync where batchid=" + batchid);
        // qds is reused on every call, so a previous result is closed before the new query is set.
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        
        List <MasterSyncData> dataList = new ArrayList<>();
        for (int i=0; i<qds.getRowCount(); i++){
            qds.goToRow(i);
            MasterSyncData dataSS = new MasterSyncData();
            dataSS.setBpgrpdesc(qds.getString("bpgrpdesc"));
            dataSS.setBpgrpid(qds.getString("bpgrpid"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            dataList.add(dataSS);            
        }
        
        MBpgrpSyncDataList DataList = new MBpgrpSyncDataList();
        DataList.setMitgrpsync(dataList);
        
        // A default Gson leaves null fields out of the output, so a row with a null description
        // has no such key.
        Json = new Gson().toJson(DataList);
        
    }
}
