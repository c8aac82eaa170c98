/*
 * Turns the mitemsync rows of one batch into a JSON string, ordered through JBSQL on itemid. Each
 * row's description, id, three unit strings, two BigDecimal conversion values, update time and
 * void flag are copied into a MasterSyncData. The list is wrapped in MItemSyncDataList, and Gson's
 * output is left in the inherited Json field.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.MItemSyncDataList;
import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MItemSync extends DataSync {
    
    private static MItemSync singleton;
    
    public MItemSync(){
        bdm = BDM.getDefault();
    }
    
    public MItemSync(BDM bdm){
        this.bdm = bdm;
    }
    
    /**
     * Lazily builds the single shared instance on the default BDM. The BDM constructor creates
     * uncached instances.
     */
    public synchronized static MItemSync getInstance(){
        if (singleton == null) {
            singleton = new MItemSync();
        }
        return singleton;
    }
    
    @Override
    public void generateData(long batchid){
        sql = new StringBuffer();
        sql.append(" select * from mitemsync where batchid=" + batchid);
        // The ORDER BY on itemid must be applied after the WHERE clause is appended and before the
        // buffer becomes the query text.
        JBSQL.setORDERBY(sql, "itemid");
        // The inherited qds is reused, so an open result is closed before the new query is set.
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        
        List <MasterSyncData> dataList = new ArrayList<>();
        for (int i=0; i<qds.getRowCount(); i++){
            qds.goToRow(i);
            MasterSyncData dataSS = new MasterSyncData();
            dataSS.setItemdesc(qds.getString("itemdesc"));
            dataSS.setItemid(qds.getString("itemid"));
            dataSS.setUnit1(qds.getString("unit1"));
            dataSS.setUnit2(qds.getString("unit2"));
            dataSS.setUnit3(qds.getString("unit3"));
            // The two conversion columns are read as BigDecimal, so their scale passes into the
            // data object as stored.
            dataSS.setConv2(qds.getBigDecimal("conv2"));
            dataSS.setConv3(qds.getBigDecimal("conv3"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            dataList.add(dataSS);            
        }
        
        MItemSyncDataList DataList = new MItemSyncDataList();
        DataList.setMitemsync(dataList);
        
        Json = new Gson().toJson(DataList);
        
    }
    
}
