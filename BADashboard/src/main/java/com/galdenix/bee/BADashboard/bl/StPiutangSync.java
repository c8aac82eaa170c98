/*
 * Converts one batch of stpiutangsync rows into JSON. Each row is a document per customer with
 * branch, currency, bpgrpid, srepid, due and transaction dates, total, paid amount and sisa.
 * generateData builds an ordered query on the inherited qds dataset, maps each row into a
 * StPiutangSyncData, wraps the list in a StPiutangSyncDataList and stores Gson's output in the
 * inherited Json field. Failures are printed, not thrown.
 */
package com.galdenix.bee.BADashboard.bl;

import com.galdenix.bee.BADashboard.bl.data.StPiutangSyncData;
import com.galdenix.bee.BADashboard.bl.data.StPiutangSyncDataList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class StPiutangSync extends DataSync{
    private static StPiutangSync singleton;

    public StPiutangSync(){
        this.bdm = BDM.getDefault();
    }
    
     public StPiutangSync(BDM bdm){
        this.bdm = bdm;
    }
     
     /**
      * Shared instance, created lazily on BDM.getDefault(); synchronized so two first callers
      * cannot each build one.
      */
     public static synchronized StPiutangSync getInstance(){
         if(singleton==null){
             singleton = new StPiutangSync();
         }
         return singleton;
     }

    @Override
    public void generateData(long batchid) {
        try {
            sql = new StringBuffer();
            sql.append("SELECT * FROM stpiutangsync where batchid="+batchid);
            // The ordering columns must be given to JBSQL.setORDERBY while sql is being built,
            // before sql.toString() goes into the QueryDescriptor.
            JBSQL.setORDERBY(sql, "branchid, bpgrpid, custid, crcid, srepid");
            // qds serves every batch, so an open earlier result is closed before the new query is
            // set.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString()));
            qds.open();
            List<StPiutangSyncData> dataList = new ArrayList();
            for (int i = 0; i < qds.getRowCount(); i++) {
                qds.goToRow(i);
                StPiutangSyncData dataSS = new StPiutangSyncData();
                dataSS.setCustid(qds.getString("custid"));
                dataSS.setBranchid(qds.getString("branchid"));
                dataSS.setCrcid(qds.getString("crcid"));
                dataSS.setBpgrpid(qds.getString("bpgrpid"));
                dataSS.setRefno(qds.getString("refno"));
                dataSS.setSrepid(qds.getString("srepid"));
                // Due and transaction dates are stored as the text of their toString.
                dataSS.setDuedate(qds.getDate("duedate").toString());
                dataSS.setPaidamt(qds.getBigDecimal("paidamt"));
                dataSS.setSaletype(qds.getString("saletype"));
                dataSS.setType(qds.getString("type"));
                dataSS.setTotal(qds.getBigDecimal("total"));
                dataSS.setSisa(qds.getBigDecimal("sisa"));
                dataSS.setTransdate(qds.getDate("transdate").toString());
                dataSS.setUpdated_at(qds.getTimestamp("updated_at"));
                dataSS.setIsvoid(qds.getBoolean("isvoid"));

                dataList.add(dataSS);
            }
            StPiutangSyncDataList DataList = new StPiutangSyncDataList();
            DataList.setStpiutangsync(dataList);
            Json = new Gson().toJson(DataList);
        } catch (Exception ex) {
            Json = null;
            Exceptions.printStackTrace(ex);
        }
    }
   
}
