/*
 * Turns the mmerksync rows of one batch into a JSON string. The table's merkname and merkid
 * columns go into the brand name and brand id of each MasterSyncData, together with update time
 * and void flag. The list is wrapped in MbrandSyncDataList and Gson's output is left in the
 * inherited Json field rather than returned.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.bee.BADashboard.bl.data.MbrandSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MBrandSync extends DataSync {
    
    private static MBrandSync singleton;
    
    public MBrandSync(){
        bdm = BDM.getDefault();
    }
    
    public MBrandSync(BDM bdm){
        this.bdm = bdm;
    }
    
    /**
     * Lazily creates the single shared instance on BDM.getDefault(). Instances built with the BDM
     * constructor are not tracked here.
     */
    public synchronized static MBrandSync getInstance(){
        if (singleton == null) {
            singleton = new MBrandSync();
        }
        return singleton;
    }
    
    @Override
    public void generateData(long batchid){
        sql = new StringBuffer();
        sql.append(" select * from mmerksync where batchid=" + batchid);
        // The same qds serves every call, so an open result is closed before the query is
        // replaced.
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        
        List <MasterSyncData> dataList = new ArrayList<>();
        for (int i=0; i<qds.getRowCount(); i++){
            qds.goToRow(i);
            MasterSyncData dataSS = new MasterSyncData();
            // Source columns use the merk names while the data object uses brand setters, so
            // renaming either side must keep this mapping.
            dataSS.setBrandname(qds.getString("merkname"));
            dataSS.setBrandid(qds.getString("merkid"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            dataList.add(dataSS);            
        }
        
        MbrandSyncDataList DataList = new MbrandSyncDataList();
        DataList.setMbrandsync(dataList);
        
        Json = new Gson().toJson(DataList);
        
    }
    
}
