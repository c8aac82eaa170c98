/*
 * Turns one batch of mbpsync rows into JSON ordered by bpid. generateData reads each row's bpid
 * and bpname, with the update time and void flag, into a MasterSyncData. It wraps the list in an
 * MbpSyncDataList via setMbpsync and stores Gson's output in Json for getJson.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.bee.BADashboard.bl.data.MbpSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MBpSync extends DataSync {

    private static MBpSync singleton = null;

    public MBpSync() {
        bdm = BDM.getDefault();
    }

    public MBpSync(BDM bdm) {
        this.bdm = bdm;
    }

    public static synchronized MBpSync getInstance() {
        if (singleton == null) {
            singleton = new MBpSync();
        }
        return singleton;
    }

    @Override
    public void generateData(long batchid) {
        sql = new StringBuffer();
        sql.append(" select * from mbpsync where batchid=" + batchid);
        // Sorting by bpid keeps the order of entries in the JSON the same from one export of
        // unchanged data to the next.
        JBSQL.setORDERBY(sql, "bpid");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        List<MasterSyncData> dataList = new ArrayList<>();
        // Errors from opening the query or reading a column are not caught here and propagate to
        // the caller.
        for (int i = 0; i < qds.getRowCount(); i++) {
            qds.goToRow(i);
            MasterSyncData dataSS = new MasterSyncData();
            dataSS.setBpname(qds.getString("bpname"));
            dataSS.setBpid(qds.getString("bpid"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));            
            dataList.add(dataSS);
        }
        MbpSyncDataList DataList = new MbpSyncDataList();
        DataList.setMbpsync(dataList);
        Json = new Gson().toJson(DataList);
    }

}
