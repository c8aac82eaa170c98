/*
 * Computes loyalty points earned for one item on a sale, as a rule-driven count of bought units.
 * The string-based getList reads the rule's item and customer group from poinrule, checks whether
 * a group-specific rule exists for that item, then builds and opens a query on sale and saled
 * whose qty column holds the points. The DataSet-based getList computes the same figure from
 * in-memory detail rows instead. Both overloads open the shared qds field, and getQty and getDate
 * read the current row of whichever query ran last, so a getList call must come first.
 */
package com.galdenix.bee.poinperitem.object;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.SaleTrans;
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

public class PoinObjectQtyItem implements BPoinObject {

    /**
     * Result of the latest getList call; getQty and getDate read from its current row, and each
     * getList call closes and replaces it, whichever overload runs.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Holds the poinrule rows of the rule being evaluated; its first row supplies the item id and
     * customer group used throughout the main query.
     */
    private QueryDataSet qdsitem = new QueryDataSet();
    /**
     * Holds rules that match the same item and customer group; only whether its first row carries
     * a rule number is used.
     */
    private QueryDataSet qdsvalidasi = new QueryDataSet();
    private SaleTrans trans = new SaleTrans();
    /**
     * Extra SQL predicate appended to the qtysale and qtypoin subqueries so they pick the row for
     * this customer group; empty when the rule has no group.
     */
    private String bpgrpid = null;
    private String RefType = null;
    private String poinruleno = null;

    public boolean isRuleAccepted(BPoinRule komisiRule) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public DataSet getList(BPoinSubject poinSubject, BPoinRule poinRule, String subjectId, String saleno) {
        StringBuffer sqlitem = new StringBuffer();
        StringBuffer filteritem = new StringBuffer();
        sqlitem.append("SELECT itemid, bpgrpid FROM poinrule");
        JBSQL.ANDFilter(filteritem, "poinruleno=" + BHelp.QuoteSingle(poinRule.getPoinRuleNo()));
        JBSQL.setWHERE(sqlitem, filteritem);
        if (qdsitem.isOpen()) {
            qdsitem.close();
        }
        qdsitem.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlitem.toString()));
        qdsitem.open();

        // Read from the first row of qdsitem; if the rule number matches several poinrule rows,
        // only that first row is used.
        RefType = qdsitem.getString("bpgrpid");

        poinruleno = poinRule.getPoinRuleNo();

        // An empty group leaves the subqueries matching on rule number and item only.
        if (RefType.length() > 0) {
            bpgrpid = " AND bpgrpid = " + BHelp.QuoteSingle(RefType);
        } else {
            bpgrpid = "";
        }

        StringBuffer sqlvalidasi = new StringBuffer("select poinruleno from poinrule ");
        StringBuffer filtervalidasi = new StringBuffer();
        // Looks for any rule on the same item bound to this rule's group; the answer decides the
        // pointargetid filter further down.
        JBSQL.ANDFilter(filtervalidasi, "itemid=" + BHelp.QuoteSingle(qdsitem.getString("itemid")));
        JBSQL.ANDFilter(filtervalidasi, "bpgrpid=" + BHelp.QuoteSingle(RefType));
        JBSQL.setWHERE(sqlvalidasi, filtervalidasi);
        if (qdsvalidasi.isOpen()) {
            qdsvalidasi.close();
        }

        qdsvalidasi.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlvalidasi.toString()));
        qdsvalidasi.open();

        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        StringBuffer filter2 = new StringBuffer();

        // The qty column is the points earned. With ismultiple 't' it is the integer quotient of
        // the item's total quantity in base units (qty times conv, summed over this sale) by
        // qtysale, times qtypoin: 25 units, qtysale 10 and qtypoin 2 give 25/10 = 2, times 2 = 4.
        // Otherwise qtypoin is granted once, and only when the total is strictly above qtysale, so
        // exactly 10 units gives 0.
        sql.append("SELECT DISTINCT poinrule.poinruledesc, CASE WHEN poinrule.ismultiple='t' THEN (CAST (((CAST((select sum(saled.qty * saled.conv) from saled where itemid =  ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(" AND saleno = ").append(BHelp.QuoteSingle(saleno))
                .append(") AS INT) / CAST((SELECT poinrule.qtysale FROM poinrule Where poinruleno = ").append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT)) * CAST((SELECT poinrule.qtypoin FROM poinrule WHERE poinruleno = ")
                .append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ").append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT)) AS NUMERIC(15,4))) ")
                .append("ELSE CAST (CASE WHEN (CAST((select sum(saled.qty * saled.conv) from saled where itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(" AND saleno = ").append(BHelp.QuoteSingle(saleno))
                .append(") AS INT) > CAST((SELECT poinrule.qtysale FROM poinrule Where poinruleno = ").append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT)) ")
                .append("THEN CAST((SELECT poinrule.qtypoin FROM poinrule WHERE poinruleno = ").append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT) ELSE (CAST((SELECT poinrule.qtypoin FROM poinrule WHERE poinruleno = ")
                .append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ").append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT) * 0)  END AS NUMERIC(15,4)) END AS qty, ");

        // The join admits a sale when the rule targets 'ALL' and the customer is any bp row, or
        // otherwise when the customer belongs to the rule's group; the subquery's WHERE is built
        // from its own filter before the parentheses are closed.
        sql.append("sale.saleno, sale.custid, sale.saledate FROM poinrule JOIN sale ON ")
                .append(" (Case When pointargetid='ALL' THEN sale.custid in (select bpid from bp) ")
                .append("ELSE sale.custid in ")
                .append("(select bpid FROM bp ");
        JBSQL.ANDFilter(filter, "bpgrpid= " + BHelp.QuoteSingle(RefType));
        JBSQL.setWHERE(sql, filter);
        sql.append(") END) ");
        // Joining saled yields one row per detail line; DISTINCT in the select list collapses
        // them, since no saled columns are selected.
        sql.append("JOIN saled ON saled.saleno=sale.saleno ");

        // Repeats the qty expression as a condition so that a sale earning zero points returns no
        // rows at all rather than a row with qty 0.
        JBSQL.ANDFilter(filter2, new StringBuilder("CASE WHEN poinrule.ismultiple='t' THEN (CAST (((CAST((select sum(saled.qty * saled.conv) from saled where itemid =  ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(" AND saleno = ").append(BHelp.QuoteSingle(saleno))
                .append(") AS INT) / CAST((SELECT poinrule.qtysale FROM poinrule Where poinruleno = ").append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT)) * CAST((SELECT poinrule.qtypoin FROM poinrule WHERE poinruleno = ")
                .append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ").append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT)) AS NUMERIC(15,4))) ")
                .append("ELSE CAST (CASE WHEN (CAST((select sum(saled.qty * saled.conv) from saled where itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(" AND saleno = ").append(BHelp.QuoteSingle(saleno))
                .append(") AS INT) > CAST((SELECT poinrule.qtysale FROM poinrule Where poinruleno = ").append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT)) ")
                .append("THEN CAST((SELECT poinrule.qtypoin FROM poinrule WHERE poinruleno = ").append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT) ELSE (CAST((SELECT poinrule.qtypoin FROM poinrule WHERE poinruleno = ")
                .append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ").append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT) * 0)  END AS NUMERIC(15,4)) END > ").append(BigDecimal.ZERO).toString());
        JBSQL.ANDFilter(filter2, "sale.custid=" + BHelp.QuoteSingle(subjectId));
        JBSQL.ANDFilter(filter2, "sale.saleno=" + BHelp.QuoteSingle(saleno));

        // When the rule has a group, a matching group rule found by qdsvalidasi restricts the
        // query to 'GCUST' rules of that group; otherwise only 'ALL' rules pass. Without a group,
        // no target filter is added.
        if (RefType != null && RefType.length() > 0) {
            if (qdsvalidasi.getString("poinruleno") != null && qdsvalidasi.getString("poinruleno").length() > 0) {
                JBSQL.ANDFilter(filter2, "pointargetid='GCUST'");
                JBSQL.ANDFilter(filter2, "bpgrpid=" + BHelp.QuoteSingle(RefType));
            } else {
                JBSQL.ANDFilter(filter2, "pointargetid='ALL'");
            }
        }

        JBSQL.ANDFilter(filter2, "poinruleno=" + BHelp.QuoteSingle(poinRule.getPoinRuleNo()));
        JBSQL.ANDFilter(filter2, "poinrule.itemid=" + BHelp.QuoteSingle(qdsitem.getString("itemid")));

        JBSQL.setWHERE(sql, filter2);
        JBSQL.setORDERBY(sql, "sale.saleno");

        System.out.println("Poin Object Query = " + sql);

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        return qds;
    }

    public String getRefNo() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reads the current row of qds, so it reflects the last getList call; after the DataSet
     * overload this is the first matching rule row.
     */
    public BigDecimal getQty() {
        return qds.getBigDecimal("qty");
    }

    public String getPoinDesc() {
        return "Qty Item";
    }

    public String getNote() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reads saledate from the current row of qds; the DataSet overload fills that column from the
     * master's sale date.
     */
    public Date getDate() {
        return qds.getDate("saledate");
    }

    /**
     * Computes the same points without reading saled. Each detail row whose item equals the rule's
     * item is converted to base units by ItemList and summed, and qtysale and qtypoin come from
     * poinRule. These numbers are written into the SQL as literals, so the table supplies only the
     * rule's ismultiple flag and row selection.
     */
    public DataSet getList(BPoinSubject poinSubject, BPoinRule poinRule, DataSet dsDetail, DataSet dsMaster) {
        BigDecimal qtyitem = BigDecimal.ZERO;
        for (int i = 0; i < dsDetail.rowCount(); i++) {
            dsDetail.goToRow(i);
            // Items are compared by exact string equality; rows for other items are skipped, and
            // with no match qtyitem stays zero.
            if (dsDetail.getString("itemid").equals(poinRule.getItemid())) {
                qtyitem = qtyitem.add(ItemList.getInstance()
                        .getQtyZToQty1(dsDetail.getString("itemid"),
                        dsDetail.getBigDecimal("qty"), dsDetail.getString("unit")));
            }
        }

        BigDecimal qtySale = poinRule.getQtySale();
        BigDecimal qtyPoinitem = poinRule.getQtyPoin();

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT poinruleno, CASE WHEN poinrule.ismultiple='t' THEN (CAST(CAST (")
                .append(qtyitem).append(" AS INT) / CAST (").append(qtySale).append(" AS INT) * CAST(").append(qtyPoinitem).append(" AS INT) AS NUMERIC(19,4))) ")
                .append("ELSE (CAST (CASE WHEN (CAST(").append(qtyitem).append(" AS INT) > CAST(").append(qtySale).append(" AS INT)) ")
                .append("THEN CAST( ").append(qtyPoinitem).append(" AS INT) ").append("ELSE 0  END AS NUMERIC(15,4))) END AS qty, ")
                .append("CAST(").append(BHelp.QuoteDate(dsMaster.getDate("saledate"))).append(" AS DATE) AS saledate").append(" FROM poinrule");

        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "poinruleno = " + BHelp.QuoteSingle(poinRule.getPoinRuleNo()));
        // Same zero-points condition as the string overload: a computed qty of 0 drops the row,
        // leaving an empty result.
        JBSQL.ANDFilter(filter, new StringBuilder("CASE WHEN poinrule.ismultiple='t' THEN (CAST(CAST (")
                .append(qtyitem).append(" AS INT) / CAST (").append(qtySale).append(" AS INT) * CAST(").append(qtyPoinitem).append(" AS INT) AS NUMERIC(19,4))) ")
                .append("ELSE (CAST (CASE WHEN (CAST(").append(qtyitem).append(" AS INT) > CAST(").append(qtySale).append(" AS INT)) ")
                .append("THEN CAST( ").append(qtyPoinitem).append(" AS INT) ").append("ELSE 0  END AS NUMERIC(15,4))) END > ").append(BigDecimal.ZERO).toString());
        JBSQL.setWHERE(sql, filter);
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        return qds;
    }
}
