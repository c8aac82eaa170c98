/*
 * Turns the cashsync rows of one batch into a JSON string. generateData queries the rows whose
 * batchid matches and copies each row's columns into a CashSyncData. It then wraps the list in a
 * CashSyncDataList and serialises it with Gson into the inherited Json field, which getJson reads.
 * Any exception sets Json to null instead.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.CashSyncData;
import com.galdenix.bee.BADashboard.bl.data.CashSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class CashSync extends DataSync {

    /**
     * Created on the first getInstance call and bound to BDM.getDefault(). Instances built with
     * the BDM constructor are separate objects from this one.
     */
    private static CashSync singleton = null;

    public CashSync() {
        bdm = BDM.getDefault();
    }

    /**
     * The implicit super() call has already set bdm from BDM.getDefault(), and this assignment
     * overwrites it with the given manager.
     */
    public CashSync(BDM bdm) {
        this.bdm = bdm;
    }

    public static synchronized CashSync getInstance() {
        if (singleton == null) {
            singleton = new CashSync();
        }
        return singleton;
    }

    @Override
    public void generateData(long batchid) {

        try {            
            sql = new StringBuffer();
            sql.append("SELECT *  FROM cashsync where batchid="+batchid);
            // The inherited dataset is reused on every call, so one left open by an earlier call
            // is closed before its query is replaced.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
            qds.open();
            List<CashSyncData> dataList = new ArrayList<>();
            // Rows are visited by index from 0 to getRowCount()-1. A batch with no rows still
            // yields JSON holding an empty list.
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);
                CashSyncData dataSS = new CashSyncData();
                dataSS.setCashid(qds.getString("cashid"));
                dataSS.setYear(qds.getString("year"));
                dataSS.setMonth(qds.getString("month"));
                dataSS.setAmount(qds.getBigDecimal("amount"));
                dataSS.setCrcid(qds.getString("crcid"));
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
                dataSS.setIsvoid(qds.getBoolean("isvoid"));
                dataList.add(dataSS);
            }
            CashSyncDataList DataList = new CashSyncDataList();
            DataList.setDatas(dataList);
            Json = new Gson().toJson(DataList);
        } catch (Exception ex) {
            // Null tells getJson callers that this batch failed, rather than leaving JSON from an
            // earlier batch in place.
            Json = null;
            Exceptions.printStackTrace(ex);
        }
    }
}
