/*
 * Exports the macctypesync rows of one batch as JSON. generateData reads each row's acctype and
 * acctypedesc, with its update time and void flag, into a MasterSyncData. It wraps the list in a
 * MacctypeSyncDataList via setMacctypesync and stores the Gson string in the inherited Json field.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.MacctypeSyncDataList;
import com.galdenix.bee.BADashboard.bl.data.MasterSyncData;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MAcctypeSync extends DataSync {

    /**
     * Singleton bound to BDM.getDefault(). ListGroupSyncData builds its own instance instead of
     * using this one.
     */
    private static MAcctypeSync singleton = null;

    public MAcctypeSync() {
        bdm = BDM.getDefault();
    }

    public MAcctypeSync(BDM bdm) {
        this.bdm = bdm;
    }

    public static synchronized MAcctypeSync getInstance() {
        if (singleton == null) {
            singleton = new MAcctypeSync();
        }
        return singleton;
    }

    @Override
    public void generateData(long batchid) {
        // Exceptions from the query are not caught, so they reach the caller while Json still
        // holds the previous result.
        sql = new StringBuffer();
        sql.append(" select * from macctypesync where batchid=" + batchid);
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
        qds.open();
        List<MasterSyncData> dataList = new ArrayList<>();
        for (int i = 0; i < qds.getRowCount(); i++) {
            qds.goToRow(i);
            MasterSyncData dataSS = new MasterSyncData();
            dataSS.setAcctypedesc(qds.getString("acctypedesc"));
            dataSS.setAcctype(qds.getString("acctype"));
            dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
            dataSS.setIsvoid(qds.getBoolean("isvoid"));
            dataList.add(dataSS);
        }
        MacctypeSyncDataList DataList = new MacctypeSyncDataList();
        DataList.setMacctypesync(dataList);
        Json = new Gson().toJson(DataList);
    }

}
