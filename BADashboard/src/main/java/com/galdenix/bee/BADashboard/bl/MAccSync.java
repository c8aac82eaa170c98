/*
 * Serialises one batch of maccsync rows. generateData selects the batch and copies account name,
 * account number, update time and void flag into MasterSyncData objects. It wraps them in a
 * MaccSyncDataList via setMaccsync and stores the Gson string in Json for getJson.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.MaccSyncDataList;
import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MAccSync extends DataSync {

    private static MAccSync singleton = null;

    public MAccSync() {
        bdm = BDM.getDefault();
    }

    public MAccSync(BDM bdm) {
        this.bdm = bdm;
    }

    public static synchronized MAccSync getInstance() {
        if (singleton == null) {
            singleton = new MAccSync();
        }
        return singleton;
    }

    @Override
    public void generateData(long batchid) {
        // Nothing here catches exceptions, so a failed query or column read propagates to the
        // caller and Json keeps the value from the previous call.
        sql = new StringBuffer();
            sql.append(" select * from maccsync where batchid="+batchid);
            if(qds.isOpen()){
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
            qds.open();
            List<MasterSyncData> dataList = new ArrayList<>();
            // An empty batch still gives JSON whose list is empty.
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);
                MasterSyncData dataSS = new MasterSyncData();
                dataSS.setAccname(qds.getString("accname"));
                dataSS.setAccno(qds.getString("accno"));
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
                dataSS.setIsvoid(qds.getBoolean("isvoid"));
                dataList.add(dataSS);
            }
            MaccSyncDataList DataList = new MaccSyncDataList();
            DataList.setMaccsync(dataList);
            Json = new Gson().toJson(DataList);
    }

}
