/*
 * Turns the aghutangsync rows of one batch into a JSON payload held in the inherited Json field.
 * Each row becomes an AgHutangSyncData with vendor, branch, group, currency, five totals, balance,
 * limit, update time and void flag. The list is wrapped in AgHutangSyncDataList, so the JSON has a
 * single aghutangsync array. getInstance shares one copy on the default BDM; the other constructor
 * binds a given BDM.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.AgHutangSyncData;
import com.galdenix.bee.BADashboard.bl.data.AgHutangSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class AgHutangSync extends DataSync {

    /**
     * Built lazily by getInstance on the default BDM. Copies made with the BDM constructor are
     * separate from it.
     */
    private static AgHutangSync singleton;

    public AgHutangSync() {
        bdm = BDM.getDefault();
    }

    public AgHutangSync(BDM bdm) {
        this.bdm = bdm;
    }

    public static synchronized AgHutangSync getInstance() {
        if (singleton == null) {
            singleton = new AgHutangSync();
        }
        return singleton;
    }

    /**
     * Fills the inherited Json field. On any error it logs and clears Json, so no earlier batch's
     * payload remains.
     */
    @Override
    public void generateData(long batchid) {
        try {
            sql = new StringBuffer();
            // batchid is a long, so it goes into the query as a bare number.
            sql.append("SELECT * FROM aghutangsync where batchid=" + batchid);

            // The inherited dataset is reused between calls, so it is closed before a new query is
            // set.
            if (qds.isOpen()) {
                qds.close();
            }

            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.
                    toString()));

            qds.open();

            List<AgHutangSyncData> dataList = new ArrayList<>();

            // Rows are visited by index from 0 to getRowCount() minus 1. A batch with no rows
            // still produces an object with an empty aghutangsync array.
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);

                AgHutangSyncData dataSS = new AgHutangSyncData();

                dataSS.setVendorid(qds.getString("vendorid"));
                dataSS.setBranchid(qds.getString("branchid"));
                dataSS.setBpgrpid(qds.getString("bpgrpid"));
                dataSS.setCrcid(qds.getString("crcid"));
                dataSS.setTotal1(qds.getBigDecimal("total1"));
                dataSS.setTotal2(qds.getBigDecimal("total2"));
                dataSS.setTotal3(qds.getBigDecimal("total3"));
                dataSS.setTotal4(qds.getBigDecimal("total4"));
                dataSS.setTotal5(qds.getBigDecimal("total5"));
                dataSS.setApbalance(qds.getBigDecimal("apbalance"));
                dataSS.setAplimitamt(qds.getBigDecimal("aplimitamt"));
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
                dataSS.setIsvoid(qds.getBoolean("isvoid"));

                dataList.add(dataSS);
            }

            AgHutangSyncDataList DataList = new AgHutangSyncDataList();
            DataList.setAghutangsync(dataList);

            // By default Gson leaves out null fields, so a null total or timestamp is missing from
            // that record rather than written as null.
            Json = new Gson().toJson(DataList);
        } catch (Exception ex) {
            Json = null;
            Exceptions.printStackTrace(ex);
        }
    }

}
