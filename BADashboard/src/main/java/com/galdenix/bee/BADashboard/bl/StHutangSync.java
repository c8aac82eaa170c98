/*
 * Converts one batch of sthutangsync rows into JSON. Each row is a document per vendor with
 * reference, due and transaction dates, total, paid amount and sisa. generateData queries the
 * batch on the inherited qds dataset, maps each row into a StHutangSyncData, wraps the list in a
 * StHutangSyncDataList and stores Gson's output in the inherited Json field. Any failure is
 * printed and not thrown.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.StHutangSyncData;
import com.galdenix.bee.BADashboard.bl.data.StHutangSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class StHutangSync extends DataSync {

    private static StHutangSync singleton;
    
    public StHutangSync() {
        this.bdm = BDM.getDefault();
    }

    public StHutangSync(BDM bdm) {
        this.bdm = bdm;
    }

    /**
     * Lazily creates one instance on BDM.getDefault(); synchronized so that concurrent first calls
     * share it.
     */
    public static synchronized StHutangSync getInstance() {
        if (singleton == null) {
            singleton = new StHutangSync();
        }
        return singleton;
    }

    @Override
    public void generateData(long batchid) {
        try {
            sql = new StringBuffer();
            sql.append("SELECT * FROM sthutangsync where batchid="+batchid);
            // The dataset is reused across batches, so an open result is closed before the new
            // query is set.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
            qds.open();
            List<StHutangSyncData> dataList = new ArrayList();
            // Each pass makes row i current with goToRow before reading its columns; no rows gives
            // an empty list.
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);
                StHutangSyncData dataSS = new StHutangSyncData();
                dataSS.setVendorid(qds.getString("vendorid"));
                dataSS.setBranchid(qds.getString("branchid"));
                dataSS.setCrcid(qds.getString("crcid"));
                dataSS.setRefno(qds.getString("refno"));
                // Both dates are sent as the text of their toString, not as date values.
                dataSS.setDuedate(qds.getDate("duedate").toString());
                dataSS.setPaidamt(qds.getBigDecimal("paidamt"));
                dataSS.setType(qds.getString("type"));
                dataSS.setTotal(qds.getBigDecimal("total"));
                dataSS.setSisa(qds.getBigDecimal("sisa"));
                dataSS.setTransdate(qds.getDate("transdate").toString());
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
             dataSS.setIsvoid(qds.getBoolean("isvoid"));
         

                dataList.add(dataSS);
            }
            StHutangSyncDataList DataList = new StHutangSyncDataList();
            DataList.setSthutangsync(dataList);
            Json = new Gson().toJson(DataList);
        } catch (Exception ex) {
            Json = null;
            Exceptions.printStackTrace(ex);
        }

    }

}
