/*
 * Builds the JSON for one batch of custsync rows. generateData selects year, month, totcust,
 * updated_at and isvoid for the batch, sorted newest year and month first. It fills one
 * CustSyncData per row, wraps them in a CustSyncDataList and stores the Gson output in the
 * inherited Json field for getJson. On any exception Json becomes null and the stack trace is
 * reported through Exceptions.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.CustSyncData;
import com.galdenix.bee.BADashboard.bl.data.CustSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class CustSync extends DataSync {

    /**
     * Shared instance, made on the first getInstance call with the default BDM.
     */
    private static CustSync singleton = null;

    public CustSync() {
        bdm = BDM.getDefault();
    }

    /**
     * The implicit super() call first sets bdm from BDM.getDefault(), and this line then replaces
     * it with the given manager.
     */
    public CustSync(BDM bdm) {
        this.bdm = bdm;
    }

    public static synchronized CustSync getInstance() {
        if (singleton == null) {
            singleton = new CustSync();
        }
        return singleton;
    }

    @Override
    public void generateData(long batchid) {
        try {
            sql = new StringBuffer();
            sql.append("select year, month, totcust, updated_at, isvoid from custsync where batchid=" + batchid);
            // Orders by year and then month, both descending, so the latest period comes first in
            // the list and in the JSON.
            JBSQL.setORDERBY(sql, " year DESC, month DESC");
            // Closing any query still open from a previous call lets the same dataset take the new
            // one.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
            qds.open();
            List<CustSyncData> dataList = new ArrayList<>();
            // Only the five selected columns exist in this result. Reading any other column here
            // would throw, and the catch would then set Json to null.
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);
                CustSyncData dataSS = new CustSyncData();
                dataSS.setYear(qds.getString("year"));
                dataSS.setMonth(qds.getString("month"));
                dataSS.setTotcust(qds.getBigDecimal("totcust"));
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
                dataSS.setIsvoid(qds.getBoolean("isvoid"));

                dataList.add(dataSS);
            }
            CustSyncDataList DataList = new CustSyncDataList();
            DataList.setDatas(dataList);
            Json = new Gson().toJson(DataList);
        } catch (Exception ex) {
            Json = null;
            Exceptions.printStackTrace(ex);
        }
    }

}
