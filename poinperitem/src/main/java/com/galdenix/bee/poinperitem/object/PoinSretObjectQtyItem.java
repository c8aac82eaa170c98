/*
 * Computes loyalty points tied to one item on a sales return, reading sret and sretd in the same
 * way the sale-based object reads sale and saled. getList reads the rule's item and customer group
 * from poinrule, checks for a group-specific rule on the same item, then opens a query whose qty
 * column holds the points for that return. getQty and getDate read the current row of that shared
 * result, so getList must run first.
 */
package com.galdenix.bee.poinperitem.object;

import com.galdenix.bee.bl.SRetTrans;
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

public class PoinSretObjectQtyItem implements BPoinObject {

    /**
     * Result of the latest getList call; closed and reopened on each call, and read by getQty and
     * getDate.
     */
    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qdsitem = new QueryDataSet();
    /**
     * Holds rules on the same item and group; only whether its first row carries a rule number is
     * used.
     */
    private QueryDataSet qdsvalidasi = new QueryDataSet();
    
    private SRetTrans trans = new SRetTrans();
    /**
     * Predicate appended to the qtysale and qtypoin subqueries to select the group's rule row;
     * empty when the rule has no group.
     */
    private String bpgrpid = null;
    private String RefType = null;
    private String poinruleno = null;

    public boolean isRuleAccepted(BPoinRule komisiRule) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public DataSet getList(BPoinSubject poinSubject, BPoinRule poinRule, String subjectId, String sretno) {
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

        // Taken from the first poinrule row for this rule number.
        RefType = qdsitem.getString("bpgrpid");

        poinruleno = poinRule.getPoinRuleNo();

        if (RefType.length() > 0) {
            bpgrpid = " AND bpgrpid = " + BHelp.QuoteSingle(RefType);
        } else {
            bpgrpid = "";
        }

        StringBuffer sqlvalidasi = new StringBuffer("select poinruleno from poinrule ");
        StringBuffer filtervalidasi = new StringBuffer();
        // Checks whether any rule on this item is bound to the same group; the outcome picks the
        // pointargetid filter below.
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

        // Points are derived from the item's summed returned quantity in base units (qty times
        // conv over sretd for this return). With ismultiple 't': 30 units, qtysale 12 and qtypoin
        // 5 give 30/12 = 2 as integers, times 5 = 10. Otherwise qtypoin is granted once, only when
        // the total is strictly greater than qtysale, else 0.
        sql.append("SELECT DISTINCT poinrule.poinruledesc, CASE WHEN poinrule.ismultiple='t' THEN (CAST (((CAST((select sum(sretd.qty * sretd.conv) from sretd where itemid =  ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(" AND sretno = ").append(BHelp.QuoteSingle(sretno))
                .append(") AS INT) / CAST((SELECT poinrule.qtysale FROM poinrule Where poinruleno = ").append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT)) * CAST((SELECT poinrule.qtypoin FROM poinrule WHERE poinruleno = ")
                .append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ").append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT)) AS NUMERIC(15,4))) ")
                .append("ELSE CAST (CASE WHEN (CAST((select sum(sretd.qty * sretd.conv) from sretd where itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(" AND sretno = ").append(BHelp.QuoteSingle(sretno))
                .append(") AS INT) > CAST((SELECT poinrule.qtysale FROM poinrule Where poinruleno = ").append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT)) ")
                .append("THEN CAST((SELECT poinrule.qtypoin FROM poinrule WHERE poinruleno = ").append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT) ELSE (CAST((SELECT poinrule.qtypoin FROM poinrule WHERE poinruleno = ")
                .append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ").append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT) * 0)  END AS NUMERIC(15,4)) END AS qty, ");

        // A return qualifies when the rule targets 'ALL' and the customer is in bp, or otherwise
        // when the customer is in the rule's group.
        sql.append("sret.sretno, sret.custid, sret.sretdate FROM poinrule JOIN sret ON ")
                .append(" (Case When pointargetid='ALL' THEN sret.custid in (select bpid from bp) ")
                .append("ELSE sret.custid in ")
                .append("(select bpid FROM bp ");
        JBSQL.ANDFilter(filter, "bpgrpid= " + BHelp.QuoteSingle(RefType));
        JBSQL.setWHERE(sql, filter);
        sql.append(") END) ");
        // Yields one row per return detail line; DISTINCT folds them because only header and rule
        // columns are selected.
        sql.append("JOIN sretd ON sretd.sretno=sret.sretno ");

        // The qty expression is repeated as a condition, so returns that earn no points produce no
        // rows.
        JBSQL.ANDFilter(filter2, new StringBuilder("CASE WHEN poinrule.ismultiple='t' THEN (CAST (((CAST((select sum(sretd.qty * sretd.conv) from sretd where itemid =  ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(" AND sretno = ").append(BHelp.QuoteSingle(sretno))
                .append(") AS INT) / CAST((SELECT poinrule.qtysale FROM poinrule Where poinruleno = ").append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT)) * CAST((SELECT poinrule.qtypoin FROM poinrule WHERE poinruleno = ")
                .append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ").append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT)) AS NUMERIC(15,4))) ")
                .append("ELSE CAST (CASE WHEN (CAST((select sum(sretd.qty * sretd.conv) from sretd where itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(" AND sretno = ").append(BHelp.QuoteSingle(sretno))
                .append(") AS INT) > CAST((SELECT poinrule.qtysale FROM poinrule Where poinruleno = ").append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT)) ")
                .append("THEN CAST((SELECT poinrule.qtypoin FROM poinrule WHERE poinruleno = ").append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ")
                .append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT) ELSE (CAST((SELECT poinrule.qtypoin FROM poinrule WHERE poinruleno = ")
                .append(BHelp.QuoteSingle(poinruleno)).append(" AND itemid = ").append(BHelp.QuoteSingle(qdsitem.getString("itemid"))).append(bpgrpid).append(") AS INT) * 0)  END AS NUMERIC(15,4)) END > ").append(BigDecimal.ZERO).toString());
        JBSQL.ANDFilter(filter2, "sret.custid=" + BHelp.QuoteSingle(subjectId));
        JBSQL.ANDFilter(filter2, "sret.sretno=" + BHelp.QuoteSingle(sretno));

        // With a group set, a found group rule limits matching to 'GCUST' rules for that group,
        // else to 'ALL' rules; with no group, no target filter applies.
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
        JBSQL.setORDERBY(sql, "sret.sretno");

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
     * Value from the current qds row, valid only after getList has opened it.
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
     * Return date from the current qds row, filled by the sretdate column of the getList query.
     */
    public Date getDate() {
        return qds.getDate("sretdate");
    }

    public DataSet getList(BPoinSubject komisiSubject, BPoinRule komisiRule, DataSet dsDetail, DataSet dsMaster) {
       return null;
    }
}
