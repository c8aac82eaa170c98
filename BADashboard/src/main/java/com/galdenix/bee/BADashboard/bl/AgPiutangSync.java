/*
 * Builds the JSON payload for one batch from agpiutangsync rows and stores it in the inherited
 * Json field. Each row is copied into an AgPiutangSyncData: customer, branch, srepid, group,
 * currency, five totals, balance, limit, update time and void flag. The list is wrapped in
 * AgPiutangSyncDataList, giving a single agpiutangsync array. getInstance keeps one copy bound to
 * the default BDM.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.AgPiutangSyncData;
import com.galdenix.bee.BADashboard.bl.data.AgPiutangSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class AgPiutangSync extends DataSync {

    /**
     * Shared copy on the default BDM, created on the first getInstance call.
     */
    private static AgPiutangSync singleton;

    public AgPiutangSync() {
        bdm = BDM.getDefault();
    }

    public AgPiutangSync(BDM bdm) {
        // Binds to the given BDM; such a copy is never the shared one.
        this.bdm = bdm;
    }

    public static synchronized AgPiutangSync getInstance() {
        if (singleton == null) {
            singleton = new AgPiutangSync();
        }
        return singleton;
    }

    /**
     * Fills the inherited Json field. On any error it logs and sets Json to null, so no earlier
     * batch's payload is left in it.
     */
    @Override
    public void generateData(long batchid) {
        try {
            sql = new StringBuffer();
            // The numeric batchid is concatenated straight into the query text.
            sql.append("SELECT * FROM agpiutangsync where batchid=" + batchid);

            // qds is inherited and reused, so a dataset left open by an earlier call is closed
            // first.
            if (qds.isOpen()) {
                qds.close();
            }

            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.
                    toString()));

            qds.open();

            List<AgPiutangSyncData> dataList = new ArrayList<>();

            // Each index is visited with goToRow before reading. If the batch is empty, the loop
            // does nothing and the payload holds an empty agpiutangsync array.
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);

                AgPiutangSyncData dataSS = new AgPiutangSyncData();

                dataSS.setCustid(qds.getString("custid"));
                dataSS.setBranchid(qds.getString("branchid"));
                dataSS.setSrepid(qds.getString("srepid"));
                dataSS.setBpgrpid(qds.getString("bpgrpid"));
                dataSS.setCrcid(qds.getString("crcid"));
                dataSS.setTotal1(qds.getBigDecimal("total1"));
                dataSS.setTotal2(qds.getBigDecimal("total2"));
                dataSS.setTotal3(qds.getBigDecimal("total3"));
                dataSS.setTotal4(qds.getBigDecimal("total4"));
                dataSS.setTotal5(qds.getBigDecimal("total5"));
                dataSS.setArbalance(qds.getBigDecimal("arbalance"));
                dataSS.setArlimitamt(qds.getBigDecimal("arlimitamt"));
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
                dataSS.setIsvoid(qds.getBoolean("isvoid"));

                dataList.add(dataSS);
            }

            AgPiutangSyncDataList DataList = new AgPiutangSyncDataList();
            DataList.setAgpiutangsync(dataList);

            // Gson's default settings drop null fields, so a record without a value for a column
            // simply lacks that key.
            Json = new Gson().toJson(DataList);
        } catch (Exception ex) {
            Json = null;
            Exceptions.printStackTrace(ex);
        }
    }

}
