/*
 * Computes the loyalty points one sale earns under one point rule, based on the invoice amount. It
 * builds SQL and runs it into a single QueryDataSet held by the instance. Either getList overload
 * closes that dataset, replaces its query, reopens it and returns it. getQty and getDate then read
 * qty and saledate from its current row, so one getList call must come first. The
 * POINT_CALC_AFTER_TAX setting picks the before-tax subtotal or the after-tax total in every
 * formula.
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

public class PoinObjectTotalFaktur implements BPoinObject {

    /**
     * Result of the latest getList call, shared by both overloads. Each call re-queries it, so a
     * dataset returned earlier changes contents when getList runs again.
     */
    private QueryDataSet qds = new QueryDataSet();    
    
    /**
     * Read from the registry once, when the object is constructed. False bases points on subtotal
     * and true on total, and a later change to the setting does not reach existing instances.
     */
    private boolean point_calc_after_tax = Reg.getInstance().getValueBoolean("POINT_CALC_AFTER_TAX");   
    
    /**
     * Returns a WHERE condition that holds only when the rule gives the sale row a positive point
     * count. With ismultiple 't', points are the integer quotient of amount by totalsale times
     * qtypoin: subtotal 250000, totalsale 100000 and qtypoin 2 give 2 * 2 = 4. Otherwise qtypoin
     * is granted only when the amount is strictly greater than totalsale, so an amount of exactly
     * 100000 yields 0 and the row is dropped.
     */
    private String getPoinNotZero() {
        String retval = "";
        if(!point_calc_after_tax){
            retval = "CASE WHEN poinrule.ismultiple='t' THEN "
                    + "(CAST (((CAST(sale.subtotal AS INT) / CAST(poinrule.totalsale AS INT)) * "
                    + "CAST(poinrule.qtypoin AS INT)) AS NUMERIC(15,4))) "
                    + "ELSE CAST (CASE WHEN (CAST(sale.subtotal AS INT) > CAST(poinrule.totalsale AS INT)) THEN "
                    + "CAST(poinrule.qtypoin AS INT) ELSE (CAST(poinrule.qtypoin AS INT) * 0)  "
                    + "END AS NUMERIC(15,4)) END > 0 ";
        } else {
            retval = "CASE WHEN poinrule.ismultiple='t' THEN "
                    + "(CAST (((CAST(sale.total AS INT) / CAST(poinrule.totalsale AS INT)) * "
                    + "CAST(poinrule.qtypoin AS INT)) AS NUMERIC(15,4))) "
                    + "ELSE CAST (CASE WHEN (CAST(sale.total AS INT) > CAST(poinrule.totalsale AS INT)) THEN "
                    + "CAST(poinrule.qtypoin AS INT) ELSE (CAST(poinrule.qtypoin AS INT) * 0)  "
                    + "END AS NUMERIC(15,4)) END > 0 ";
        }
        return retval;

    }
    
    /**
     * Reads the currency id stored on the sale with this number, so rules can be matched to the
     * same currency. The value comes from the first returned row, and the dataset is closed in
     * finally even if the read throws.
     */
    private String getCrcID(String saleno) {
        QueryDataSet qdsCrcID = new QueryDataSet();
        StringBuffer sqlCrcID = new StringBuffer();
        StringBuffer filterCrcID = new StringBuffer();

        sqlCrcID.append("SELECT crcid FROM sale");

        JBSQL.ANDFilter(filterCrcID, "saleno = " + BHelp.QuoteSingle(saleno));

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

    @Override
    public boolean isRuleAccepted(BPoinRule komisiRule) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Joins poinrule to sale for one customer, sale number, rule number and the sale's currency,
     * with qty holding the computed points. Rows with zero points are removed, and the result is
     * ordered by sale number and left open in qds.
     */
    @Override
    public DataSet getList(BPoinSubject poinSubject, BPoinRule poinRule, String subjectId, String saleno) {
        String crcid = getCrcID(saleno);
        StringBuffer filter = new StringBuffer();
        StringBuffer filter2 = new StringBuffer();
        StringBuffer sql = new StringBuffer();

       if(!point_calc_after_tax){
            sql.append("SELECT poinrule.poinruledesc,"
                    + "CASE WHEN poinrule.ismultiple='t' THEN "
                    + "(CAST (((CAST(sale.subtotal AS INT) / CAST(poinrule.totalsale AS INT)) * "
                    + "CAST(poinrule.qtypoin AS INT)) AS NUMERIC(15,4))) ELSE ");
            sql.append("CAST (CASE WHEN (CAST(sale.subtotal AS INT) > CAST(poinrule.totalsale AS INT)) THEN "
                    + "CAST(poinrule.qtypoin AS INT)"
                    + " ELSE (CAST(poinrule.qtypoin AS INT) * 0) "
                    + " END AS NUMERIC(15,4)) END AS qty, ");
            // The join decides whether the customer is eligible. A rule whose pointargetid is
            // 'ALL' accepts any customer present in bp, while other rules accept only customers
            // returned by the subquery opened on the next line.
            sql.append("sale.saleno, sale.custid, sale.saledate FROM poinrule JOIN sale ON " +
                    " (Case When pointargetid='ALL' THEN sale.custid in (select bpid from bp) ELSE sale.custid in ");
            sql.append("(select bpid FROM bp ");
            // These conditions form the subquery's WHERE. They repeat the points formula, and
            // below they also require the bp row's group to equal the rule's bpgrpid.
            JBSQL.ANDFilter(filter, " CASE WHEN poinrule.ismultiple='t' THEN "
                    + "(CAST (((CAST(sale.subtotal AS INT) / CAST(poinrule.totalsale AS INT)) * "
                    + "CAST(poinrule.qtypoin AS INT)) AS NUMERIC(15,4))) "
                    + "ELSE CAST (CASE WHEN (CAST(sale.subtotal AS INT) > CAST(poinrule.totalsale AS INT)) THEN "
                    + "CAST(poinrule.qtypoin AS INT) ELSE (CAST(poinrule.qtypoin AS INT) * 0)  "
                    + "END AS NUMERIC(15,4)) END > 0");
       } else {
            sql.append("SELECT poinrule.poinruledesc,"
                    + "CASE WHEN poinrule.ismultiple='t' THEN "
                    + "(CAST (((CAST(sale.total AS INT) / CAST(poinrule.totalsale AS INT)) * "
                    + "CAST(poinrule.qtypoin AS INT)) AS NUMERIC(15,4))) ELSE ");
            sql.append("CAST (CASE WHEN (CAST(sale.total AS INT) > CAST(poinrule.totalsale AS INT)) THEN "
                    + "CAST(poinrule.qtypoin AS INT)"
                    + " ELSE (CAST(poinrule.qtypoin AS INT) * 0) "
                    + " END AS NUMERIC(15,4)) END AS qty, ");
            sql.append("sale.saleno, sale.custid, sale.saledate FROM poinrule JOIN sale ON " +
                    " (Case When pointargetid='ALL' THEN sale.custid in (select bpid from bp) ELSE sale.custid in ");
            sql.append("(select bpid FROM bp ");
            JBSQL.ANDFilter(filter, " CASE WHEN poinrule.ismultiple='t' THEN "
                    + "(CAST (((CAST(sale.total AS INT) / CAST(poinrule.totalsale AS INT)) * "
                    + "CAST(poinrule.qtypoin AS INT)) AS NUMERIC(15,4))) "
                    + "ELSE CAST (CASE WHEN (CAST(sale.total AS INT) > CAST(poinrule.totalsale AS INT)) THEN "
                    + "CAST(poinrule.qtypoin AS INT) ELSE (CAST(poinrule.qtypoin AS INT) * 0)  "
                    + "END AS NUMERIC(15,4)) END > 0");
        }

        JBSQL.ANDFilter(filter, " bpgrpid=poinrule.bpgrpid");

        // Applied while the subquery is still open, so filter lands inside it. The closing
        // parentheses below then end the subquery, the CASE and the ON clause, and only after that
        // can the outer WHERE built from filter2 follow.
        JBSQL.setWHERE(sql, filter);

        sql.append(") END)");

        JBSQL.ANDFilter(filter2, "sale.custid=" + BHelp.QuoteSingle(subjectId));
        JBSQL.ANDFilter(filter2, "sale.saleno=" + BHelp.QuoteSingle(saleno));

        JBSQL.ANDFilter(filter2,
                "poinruleno=" + BHelp.QuoteSingle(poinRule.getPoinRuleNo()));
        // Restricts rules to the currency fetched from the sale at the start of this method.
        JBSQL.ANDFilter(filter2, "poinrule.crcid = " + BHelp.QuoteSingle(crcid));
        JBSQL.ANDFilter(filter2, getPoinNotZero());

        JBSQL.setWHERE(sql, filter2);

        JBSQL.setORDERBY(sql, "sale.saleno");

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
        // Reads from the current row of qds, so the value reflects whichever getList ran last and
        // the row the caller is on.
        return qds.getBigDecimal("qty");
    }

    @Override
    public String getPoinDesc() {
        // Fixed label for this kind of rule, whatever the rule or sale.
        return "Total Faktur";
    }

    @Override
    public String getNote() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Date getDate() {
        // Both getList overloads expose a saledate column, so this works after either one.
        return qds.getDate("saledate");
    }

    /**
     * Works from an in-memory master record instead of the sale table. Subtotal, total and date
     * come from dsMaster, totalsale and qtypoin come from the rule object, and all are written
     * into the SQL as literals. The query reads only poinrule, matching the rule number and the
     * master's crcid.
     */
    @Override
    public DataSet getList(BPoinSubject poinSubject, BPoinRule poinRule, DataSet dsDetail, DataSet dsMaster) {
        BigDecimal subtotal = dsMaster.getBigDecimal("subtotal");
        BigDecimal total = dsMaster.getBigDecimal("total");
        BigDecimal totalSale = poinRule.getTotalSale();
        BigDecimal qtyPoinitem = poinRule.getQtyPoin();
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();

        if(!point_calc_after_tax){
            // Same formula as getPoinNotZero, but on literal values: multiple rules give the
            // integer quotient times qtypoin, and other rules give qtypoin only when the amount
            // exceeds totalSale, else 0. The date is cast to DATE so getDate can read it.
            sql.append(
                "SELECT poinruleno, "
                + "CASE WHEN poinrule.ismultiple='t' THEN (CAST(CAST (").append(subtotal).append(" AS INT) / CAST (").append(totalSale).append(" AS INT) * CAST(").append(qtyPoinitem).append(" AS INT) AS NUMERIC(19,4))) "
                + "ELSE (CAST (CASE WHEN (CAST(").append(subtotal).append(" AS INT) > CAST(").append(totalSale).append(" AS INT)) "
                + "THEN CAST( ").append(qtyPoinitem).append(" AS INT) "
                + "ELSE 0  END AS NUMERIC(15,4))) END AS qty, "
                + "CAST(").append(BHelp.QuoteDate(dsMaster.getDate("saledate"))).append(" AS DATE) AS saledate"
                + " FROM poinrule");

            JBSQL.ANDFilter(filter, "poinruleno = " + BHelp.QuoteSingle(poinRule.getPoinRuleNo()));
            JBSQL.ANDFilter(filter, "crcid = " + BHelp.QuoteSingle(dsMaster.getString("crcid")));
            // Repeats the qty expression as a filter, so a rule that yields zero points returns no
            // row.
            JBSQL.ANDFilter(filter, new StringBuilder().append(
                    "CASE WHEN poinrule.ismultiple='t' THEN (CAST(CAST (").append(subtotal).append(" AS INT) / CAST (").append(totalSale).append(" AS INT) * CAST(").append(qtyPoinitem).append(" AS INT) AS NUMERIC(19,4))) " 
                    + "ELSE (CAST (CASE WHEN (CAST(").append(subtotal).append(" AS INT) > CAST(").append(totalSale).append(" AS INT)) "
                    + "THEN CAST( ").append(qtyPoinitem).append(" AS INT) "
                    + "ELSE 0  END AS NUMERIC(15,4))) END > 0").toString()
            );
        } else {
            sql.append(
                "SELECT poinruleno, "
                + "CASE WHEN poinrule.ismultiple='t' THEN (CAST(CAST (").append(total).append(" AS INT) / CAST (").append(totalSale).append(" AS INT) * CAST(").append(qtyPoinitem).append(" AS INT) AS NUMERIC(19,4))) "
                + "ELSE (CAST (CASE WHEN (CAST(").append(total).append(" AS INT) > CAST(").append(totalSale).append(" AS INT)) "
                + "THEN CAST( ").append(qtyPoinitem).append(" AS INT) "
                + "ELSE 0  END AS NUMERIC(15,4))) END AS qty, "
                + "CAST(").append(BHelp.QuoteDate(dsMaster.getDate("saledate"))).append(" AS DATE) AS saledate"
                + " FROM poinrule");

            JBSQL.ANDFilter(filter, "poinruleno = " + BHelp.QuoteSingle(poinRule.getPoinRuleNo()));
            JBSQL.ANDFilter(filter, "crcid = " + BHelp.QuoteSingle(dsMaster.getString("crcid")));
            JBSQL.ANDFilter(filter, new StringBuilder().append(
                    "CASE WHEN poinrule.ismultiple='t' THEN (CAST(CAST (").append(total).append(" AS INT) / CAST (").append(totalSale).append(" AS INT) * CAST(").append(qtyPoinitem).append(" AS INT) AS NUMERIC(19,4))) " 
                    + "ELSE (CAST (CASE WHEN (CAST(").append(total).append(" AS INT) > CAST(").append(totalSale).append(" AS INT)) "
                    + "THEN CAST( ").append(qtyPoinitem).append(" AS INT) "
                    + "ELSE 0  END AS NUMERIC(15,4))) END > 0").toString()
            );                
        }

        JBSQL.setWHERE(sql, filter);

        // Closes the earlier result before replacing its query, since both overloads share qds.
        if (qds.isOpen()) {
            qds.close();
        }
        
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        return qds;
    }
}
