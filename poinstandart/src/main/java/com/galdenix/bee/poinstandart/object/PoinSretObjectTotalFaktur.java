/*
 * Computes loyalty points for a record in the sret table under one point rule. It uses the same
 * formulas on sret.subtotal or sret.total, as chosen by POINT_CALC_AFTER_TAX when the object is
 * constructed. getList with a document number builds a query and opens it into the instance's
 * single QueryDataSet. getQty and getDate then read qty and sretdate from its current row, so that
 * call must come first. The DataSet overload returns null.
 */
package com.galdenix.bee.poinstandart.object;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.poincore.base.BPoinObject;
import com.galdenix.bee.poincore.base.BPoinRule;
import com.galdenix.bee.poincore.base.BPoinSubject;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.sql.Date;

public class PoinSretObjectTotalFaktur implements BPoinObject {

    /**
     * Holds the result of the latest string-based getList. Each call closes it and re-queries it.
     */
    private QueryDataSet qds = new QueryDataSet();

    /**
     * Read once per instance. False bases points on sret.subtotal and true on sret.total.
     */
    private boolean point_calc_after_tax = Reg.getInstance().getValueBoolean("POINT_CALC_AFTER_TAX");    

    /**
     * Fetches the currency id of the sret row with this number from the first returned row. The
     * dataset is closed in finally even when the read throws.
     */
    private String getCrcID(String sretno) {
        QueryDataSet qdsCrcID = new QueryDataSet();
        StringBuffer sqlCrcID = new StringBuffer();
        StringBuffer filterCrcID = new StringBuffer();

        sqlCrcID.append("SELECT crcid FROM sret");

        JBSQL.ANDFilter(filterCrcID, "sretno = " + BHelp.QuoteSingle(sretno));

        JBSQL.setWHERE(sqlCrcID, filterCrcID);

        if (qdsCrcID.isOpen()) {
            qdsCrcID.close();
        }
        qdsCrcID.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sqlCrcID.toString()));
        qdsCrcID.open();
        try {
            return qdsCrcID.getString("crcid");
        } finally {
            qdsCrcID.close();
        }
    }
    
        /**
         * Outer WHERE condition that keeps only rows with positive points. With ismultiple 't',
         * points are the integer quotient of amount by totalsale times qtypoin: 350000 / 100000 =
         * 3, times qtypoin 5, gives 15. Otherwise qtypoin is granted when the amount is strictly
         * above totalsale, else 0.
         */
        private String getPoinNotZero() {
        String retval = "";
        
        if(!point_calc_after_tax){
            retval =
                " CASE WHEN poinrule.ismultiple='t' THEN "
                + "(CAST (((CAST(sret.subtotal AS INT) / CAST(poinrule.totalsale AS INT)) * "
                + "CAST(poinrule.qtypoin AS INT))  AS NUMERIC(15,4))) ELSE "
                + "CAST (CASE WHEN (CAST(sret.subtotal AS INT) > CAST(poinrule.totalsale AS INT))  THEN "
                + "CAST(poinrule.qtypoin AS INT) ELSE (CAST(poinrule.qtypoin AS INT) * 0)  "
                + "END AS NUMERIC(15,4)) END > 0 ";
        } else {
            retval = 
                " CASE WHEN poinrule.ismultiple='t' THEN "
                + "(CAST (((CAST(sret.total AS INT) / CAST(poinrule.totalsale AS INT)) * "
                + "CAST(poinrule.qtypoin AS INT))  AS NUMERIC(15,4))) ELSE "
                + "CAST (CASE WHEN (CAST(sret.total AS INT) > CAST(poinrule.totalsale AS INT))  THEN "
                + "CAST(poinrule.qtypoin AS INT) ELSE (CAST(poinrule.qtypoin AS INT) * 0)  "
                + "END AS NUMERIC(15,4)) END > 0 ";
        }
        return retval;

    }
    @Override
    public boolean isRuleAccepted(BPoinRule komisiRule) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public DataSet getList(BPoinSubject poinSubject, BPoinRule poinRule, String subjectId, String sretno) {
        String crcid = getCrcID(sretno);
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        StringBuffer filter2 = new StringBuffer();

        if(!point_calc_after_tax){
            sql.append("SELECT poinrule.poinruledesc,"
                    + "CASE WHEN poinrule.ismultiple='t' THEN "
                    + "(CAST (((CAST(sret.subtotal AS INT) / CAST(poinrule.totalsale AS INT)) * "
                    + "CAST(poinrule.qtypoin AS INT)) AS NUMERIC(15,4))) ELSE ");
            sql.append("CAST (CASE WHEN (CAST(sret.subtotal AS INT) > CAST(poinrule.totalsale AS INT)) THEN "
                    + "CAST(poinrule.qtypoin AS INT)"
                    + " ELSE (CAST(poinrule.qtypoin AS INT) * 0) "
                    + " END AS NUMERIC(15,4)) END AS qty, ");
            // Rules with pointargetid 'ALL' accept any customer present in bp. Other rules accept
            // only customers in the bp subquery whose group matches the rule's bpgrpid.
            sql.append("sret.sretno, sret.custid, sret.sretdate FROM poinrule JOIN sret ON " +
                    " (Case When pointargetid='ALL' THEN sret.custid in (select bpid from bp) ELSE sret.custid in ");
            sql.append("(select bpid FROM bp ");

        } else {
            sql.append("SELECT poinrule.poinruledesc,"
                    + "CASE WHEN poinrule.ismultiple='t' THEN "
                    + "(CAST (((CAST(sret.total AS INT) / CAST(poinrule.totalsale AS INT)) * "
                    + "CAST(poinrule.qtypoin AS INT)) AS NUMERIC(15,4))) ELSE ");
            sql.append("CAST (CASE WHEN (CAST(sret.total AS INT) > CAST(poinrule.totalsale AS INT)) THEN "
                    + "CAST(poinrule.qtypoin AS INT)"
                    + " ELSE (CAST(poinrule.qtypoin AS INT) * 0) "
                    + " END AS NUMERIC(15,4)) END AS qty, ");
            sql.append("sret.sretno, sret.custid, sret.sretdate FROM poinrule JOIN sret ON " +
                    " (Case When pointargetid='ALL' THEN sret.custid in (select bpid from bp) ELSE sret.custid in ");
            sql.append("(select bpid FROM bp ");

        }
        // Unlike the sale variant, this subquery filters only by group, so zero-point rows are
        // removed solely by the outer condition from getPoinNotZero.
        JBSQL.ANDFilter(filter, "bpgrpid=poinrule.bpgrpid");

        // Applied before the closing parentheses are appended, so the group condition falls inside
        // the subquery. The subquery, CASE and ON clause are then closed before the outer WHERE
        // follows.
        JBSQL.setWHERE(sql, filter);

        sql.append(") END)");

        JBSQL.ANDFilter(filter2, "sret.custid=" + BHelp.QuoteSingle(subjectId));
        JBSQL.ANDFilter(filter2, "sret.sretno=" + BHelp.QuoteSingle(sretno));

        JBSQL.ANDFilter(filter2,
                "poinruleno=" + BHelp.QuoteSingle(poinRule.getPoinRuleNo()));
        JBSQL.ANDFilter(filter2, "poinrule.crcid=" + BHelp.QuoteSingle(crcid));
        JBSQL.ANDFilter(filter2, getPoinNotZero());

        JBSQL.setWHERE(sql, filter2);

        JBSQL.setORDERBY(sql, "sret.sretno");

        // Prints the full SQL text to standard output on each call.
        System.out.println("Poin rule " + sql);
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();

        return qds;
    }

    @Override
    public String getRefNo() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public BigDecimal getQty() {
        return qds.getBigDecimal("qty");
    }

    @Override
    public String getPoinDesc() {
        return "Total Faktur";
    }

    @Override
    public String getNote() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Date getDate() {
        // Reads sretdate, the date column this query selects, from the current row.
        return qds.getDate("sretdate");
    }

    /**
     * Returns null for every call, so this form gives no points data for sret records.
     */
    @Override
    public DataSet getList(BPoinSubject komisiSubject, BPoinRule komisiRule, DataSet dsDetail, DataSet dsMaster) {
        return null;
    }
}
