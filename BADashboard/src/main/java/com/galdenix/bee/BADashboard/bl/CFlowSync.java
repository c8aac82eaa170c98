/*
 * Serializes the cflowsync rows of one batch into the inherited Json field. Each row keeps branch,
 * year and month as strings, plus three in/out amount pairs (ocf, icf, fcf), the update time and
 * the void flag. The rows go into a CFlowSyncDataList, so the payload has a single cflowsync
 * array. getInstance shares one copy on the default BDM.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.CFlowSyncData;
import com.galdenix.bee.BADashboard.bl.data.CFlowSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class CFlowSync extends DataSync {

    /**
     * Null until getInstance first runs.
     */
    private static CFlowSync singleton;

    public CFlowSync() {
        bdm = BDM.getDefault();
    }

    public CFlowSync(BDM bdm) {
        this.bdm = bdm;
    }

    public static synchronized CFlowSync getInstance() {
        if (singleton == null) {
            singleton = new CFlowSync();
        }
        return singleton;
    }

    /**
     * Fills the inherited Json field. Errors are logged and the Json field is cleared.
     */
    @Override
    public void generateData(long batchid) {
        try {
            sql = new StringBuffer();
            // The batch id is written into the query as a plain number.
            sql.append("SELECT * FROM cflowsync where batchid=" + batchid);

            // The inherited dataset may still be open from an earlier batch, so it is closed
            // before the new query.
            if (qds.isOpen()) {
                qds.close();
            }

            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.
                    toString()));

            qds.open();

            List<CFlowSyncData> dataList = new ArrayList<>();

            // Goes through every row by index. With zero rows, the payload is still built, with an
            // empty cflowsync array.
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);

                CFlowSyncData dataSS = new CFlowSyncData();

                dataSS.setBranchid(qds.getString("branchid"));
                dataSS.setYear(qds.getString("year"));
                dataSS.setMonth(qds.getString("month"));
                dataSS.setOcfin(qds.getBigDecimal("ocfin"));
                dataSS.setOcfout(qds.getBigDecimal("ocfout"));
                dataSS.setIcfin(qds.getBigDecimal("icfin"));
                dataSS.setIcfout(qds.getBigDecimal("icfout"));
                dataSS.setFcfin(qds.getBigDecimal("fcfin"));
                dataSS.setFcfout(qds.getBigDecimal("fcfout"));
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
                dataSS.setIsvoid(qds.getBoolean("isvoid"));

                dataList.add(dataSS);
            }

            CFlowSyncDataList DataList = new CFlowSyncDataList();
            DataList.setCflowsync(dataList);

            // Nulls in the amounts are left out of the JSON under Gson's defaults.
            Json = new Gson().toJson(DataList);
        } catch (Exception ex) {
            Json = null;
            Exceptions.printStackTrace(ex);
        }
    }

}
