/*
 * Reads a business partner's point balance from the database. getPoinRuleDesc sums qty over every
 * poinstock row for the given bpid. getPoinRuleDescBeforeSale takes that sum and subtracts the
 * totalpoin of the poin row matching a reference number and custid, which gives the balance
 * without that document's points. Each method uses its own QueryDataSet and replaces the query on
 * every call.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;

public class BpRedimList {
    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qds2 = new QueryDataSet();
    private QueryDataSet qdsSingle = new QueryDataSet();
    private DataRow lookupRow;
    private DataRow resultRow;
    private String lookupCols = "bpid";
    private static BpRedimList singleton;

    public BpRedimList() {
    }

    /**
     * Runs one aggregate query and reads column 0 of its single row, the sum cast to
     * NUMERIC(19,4). If no poinstock rows match, the SQL sum is NULL rather than zero.
     */
    public BigDecimal getPoinRuleDesc(String custid) {
            StringBuffer query = new StringBuffer();

            query = new StringBuffer(
                    "Select CAST(sum(qty) AS NUMERIC (19,4)) as total FROM poinstock WHERE bpid = " +
                    BHelp.QuoteSingle(custid));

            // Closes any result left from an earlier call before the query is replaced.
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
            qds.open();
            return qds.getBigDecimal(0);
    }

    /**
     * Example: a stock sum of 120 and a matching poin row with totalpoin 20 gives 100. If no poin
     * row matches the refno and custid, the full 120 is returned.
     */
    public BigDecimal getPoinRuleDescBeforeSale(String custid,String refno) {
            BigDecimal poin = getPoinRuleDesc(custid);
            StringBuffer query = new StringBuffer();
            query = new StringBuffer(
                    "Select totalpoin, poinno FROM poin WHERE refno = " +
                    BHelp.QuoteSingle(refno) + " AND custid = " +
                    BHelp.QuoteSingle(custid));
            if (qds2.isOpen()) {
                qds2.close();
            }
            qds2.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query.toString()));
            qds2.open();
            // Reads the first matching row only. If several poin rows share the refno and custid,
            // only that row's totalpoin is subtracted.
            if (qds2.getRowCount()>0){
                poin = poin.subtract(qds2.getBigDecimal("totalpoin"));
            }
            return poin;
    }
}
