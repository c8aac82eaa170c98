/*
 * Produces JSON for one batch of macctype2sync rows. Each row's acctype2 code, description, update
 * time and void flag go into a MasterSyncData. The list is wrapped in a Macctype2SyncDataList
 * through setMacctype2sync, and Gson's output is kept in Json until getJson reads it.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.Macctype2SyncDataList;
import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MAcctype2Sync extends DataSync {

    private static MAcctype2Sync singleton = null;

    public MAcctype2Sync() {
        bdm = BDM.getDefault();
    }

    public MAcctype2Sync(BDM bdm) {
        this.bdm = bdm;
    }

    public static synchronized MAcctype2Sync getInstance() {
        if (singleton == null) {
            singleton = new MAcctype2Sync();
        }
        return singleton;
    }

    @Override
    public void generateData(long batchid) {
        // No catch block surrounds this work, so any database error reaches the caller and the
        // previous Json value is not cleared.
        sql = new StringBuffer();
        sql.append(" select * from macctype2sync where batchid=" + batchid);
        // The same dataset serves every call, so a query left open earlier is closed before the
        // new one is set.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        List<MasterSyncData> dataList = new ArrayList<>();
        for (int i = 0; i < qds.getRowCount(); i++) {
            qds.goToRow(i);
            MasterSyncData dataSS = new MasterSyncData();
            dataSS.setAcctype2desc(qds.getString("acctype2desc"));
            dataSS.setAcctype2(qds.getString("acctype2"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));            
            dataList.add(dataSS);
        }
        Macctype2SyncDataList DataList = new Macctype2SyncDataList();
        DataList.setMacctype2sync(dataList);
        Json = new Gson().toJson(DataList);
    }

}
