/*
 * Turns the NRSync rows of one batch into a JSON string. It copies twelve columns per row,
 * including balances, account codes, header and void flags and update time, into NRSyncData. The
 * list is wrapped in NRSyncDataList and Gson's output is stored in the inherited Json field.
 * Unlike the master sync classes, it uses its own data types and guards the whole step with a
 * catch.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.NRSyncData;
import com.galdenix.bee.BADashboard.bl.data.NRSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class NRSync extends DataSync {

    private static NRSync singleton;
    
    public NRSync(){
        bdm = BDM.getDefault();
    }
    
    public NRSync(BDM bdm){
        this.bdm = bdm;
    }
    
    /**
     * Lazily creates the single shared instance on BDM.getDefault(). Instances built with an
     * explicit BDM are not cached.
     */
    public synchronized static NRSync getInstance(){
        if (singleton == null) {
            singleton = new NRSync();
        }
        return singleton;
    }
    
    @Override
    public void generateData(long batchid){
        // Any exception is printed and swallowed, and on failure Json is cleared to null.
        try {
            sql = new StringBuffer();
            sql.append("select * from NRSync f where batchid="+batchid);
            // The inherited qds is reused, so an earlier result is closed before the new query is
            // set.
            if (qds.isOpen()) qds.close();
            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
            qds.open();
            
            List <NRSyncData> dataList = new ArrayList<>();
            for (int i=0; i<qds.getRowCount(); i++){
                qds.goToRow(i);
                NRSyncData dataSS = new NRSyncData();
                // Balance columns are read as BigDecimal, and the string and boolean columns pass
                // through as read.
                dataSS.setAccbal(qds.getBigDecimal("accbal"));
                dataSS.setAccbalnonharta(qds.getBigDecimal("accbalnonharta"));
                dataSS.setAccdk(qds.getString("accdk"));
                dataSS.setAccno(qds.getString("accno"));    
                dataSS.setAcctype1b(qds.getString("acctype1b"));  
                dataSS.setAcctype2(qds.getString("acctype2"));
                dataSS.setAcctype(qds.getString("acctype"));
                dataSS.setIsheader(qds.getBoolean("isheader"));    
                dataSS.setNeracakey(qds.getString("neracakey"));
                dataSS.setUpaccno(qds.getString("upaccno"));    
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
                dataSS.setIsvoid(qds.getBoolean("isvoid"));
                dataList.add(dataSS);         
            }
            
            // The list is wrapped rather than serialized directly, so the JSON is an object
            // holding the array, not a bare array.
            NRSyncDataList DataList = new NRSyncDataList();
            DataList.setNrsync(dataList);
            
            
            Json = new Gson().toJson(DataList);
        } catch (Exception ex) {
            // A caller can tell failure from an empty batch only by this null, since an empty
            // batch still produces a JSON object with an empty list.
            Json = null;
            Exceptions.printStackTrace(ex);
        }
       
    }
}
