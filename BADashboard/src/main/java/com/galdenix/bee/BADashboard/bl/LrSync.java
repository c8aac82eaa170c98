/*
 * Exports one batch of LrSync rows as JSON. generateData selects every column of the rows with the
 * given batchid and maps branch, date, account number, account types, amount, update time and void
 * flag into LrSyncData objects. It wraps them in an LrSyncDataList through setLrsync and leaves
 * the Gson output in Json for getJson. Any exception sets Json to null.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.LrSyncData;
import com.galdenix.bee.BADashboard.bl.data.LrSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class LrSync extends DataSync {

    /**
     * Created once by getInstance, using the default BDM.
     */
    private static LrSync singleton = null;

    public LrSync() {
        bdm = BDM.getDefault();
    }

    public LrSync(BDM bdm) {
        this.bdm = bdm;
    }

    public static synchronized LrSync getInstance() {
        if (singleton == null) {
            singleton = new LrSync();
        }
        return singleton;
    }

    @Override
    public void generateData(long batchid) {

        try {
            sql = new StringBuffer();
            sql.append("select * from LrSync where batchid=" + batchid);
            // The inherited dataset outlives each call, so an open one is closed before it takes
            // the new query.
            if(qds.isOpen()){
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
            qds.open();
            List<LrSyncData> dataList = new ArrayList<>();
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);
                LrSyncData dataSS = new LrSyncData();
                dataSS.setBranchid(qds.getString("branchid"));
                // The date is handed to LrSyncData as the string form of the value from getDate,
                // not as a date object.
                dataSS.setDate(qds.getDate("date").toString());
                dataSS.setAccno(qds.getString("accno"));
                dataSS.setAcctype(qds.getString("acctype"));
                dataSS.setAcctype2(qds.getString("acctype2"));
                dataSS.setAmount(qds.getBigDecimal("amount"));
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
                dataSS.setIsvoid(qds.getBoolean("isvoid"));                
                dataList.add(dataSS);
            }
            LrSyncDataList DataList = new LrSyncDataList();
            DataList.setLrsync(dataList);
            Json = new Gson().toJson(DataList);
        } catch (Exception ex) {
            Json = null;
            Exceptions.printStackTrace(ex);
        }
    }

}
