/*
 * Finds the active quantity-based item point rules that apply to a sales return and records points
 * for them as detail rows of a point transaction. getList reads the return's lines from sret and
 * sretd, builds one poinrule query from the rule type, customer group target, active flag, return
 * date and returned item ids, and opens it into qds. getPoinRuleNo, getCrc, getRuleName and
 * calcValue then read the current qds row, so getList must run first and qds must sit on the rule
 * being applied.
 */
package com.galdenix.bee.poinperitem.rule;

import com.galdenix.bee.bl.SRetTrans;
import com.galdenix.bee.poincore.base.BPoinObject;
import com.galdenix.bee.poincore.base.BPoinRule;
import com.galdenix.bee.poincore.base.BPoinSubject;
import com.galdenix.bee.poinperitem.object.PoinSretObjectQtyItem;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.sql.Date;

public class PoinSretRuleQtyItem implements BPoinRule {

    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qdsitem = new QueryDataSet();
    private QueryDataSet qdsvalidasi = new QueryDataSet();
    private SRetTrans trans = new SRetTrans();
    public PoinSretObjectQtyItem poinObject = new PoinSretObjectQtyItem();

    public PoinSretRuleQtyItem() {
    }

    @Override
    public String getRuleType() {
        return "Qty Item";
    }

    @Override
    public String getJoinTable() {
        return "poinrule";
    }

    @Override
    public String getJoinColumn() {
        return null;
    }

    @Override
    public DataSet getList(BPoinSubject poinSubject, String saleno, String txId) {

        // The saleno parameter is matched against sretno, so callers pass the return number here;
        // each row carries one returned item and the header's return date.
        StringBuffer sqlitem = new StringBuffer("select d.itemid, s.sretdate from sret s join sretd d ON s.sretno=d.sretno ");
        StringBuffer filteritem = new StringBuffer();
        JBSQL.ANDFilter(filteritem, "s.sretno=" + BHelp.QuoteSingle(saleno));
        JBSQL.setWHERE(sqlitem, filteritem);

        if (qdsitem.isOpen()) {
            qdsitem.close();
        }
        qdsitem.setQuery(new QueryDescriptor(
                BDM.getDefault().getDatabase(), sqlitem.toString()));

        qdsitem.open();

        // The first return line, where qdsitem opens, gives the date used for the rule window.
        Date saledate = qdsitem.getDate("sretdate");

        // Unlike the sale rule query, qtysale is not selected here.
        StringBuffer sql = new StringBuffer("SELECT poinruleno, poinruledesc, itemid, ismultiple, pointargetid, qtypoin, totalsale,"
                + "crcid, startdate,enddate" + " FROM poinrule");
        StringBuffer filter = new StringBuffer();

        JBSQL.ANDFilter(filter, String.format("poinitypeid = %s",
                BHelp.QuoteSingle("ITEM")));
        JBSQL.ANDFilter(filter, String.format("poinconditionid = %s",
                BHelp.QuoteSingle("Qty")));

        // Split parenthesis: joined by ANDFilter, GCUST rules must match the subject's reference
        // type in bpgrpid and ALL rules match anyone; without a reference type only ALL rules
        // qualify.
        if (poinSubject.getPoinRefType() != null && poinSubject.getPoinRefType().length() > 0) {
            JBSQL.ANDFilter(filter, "((pointargetid='GCUST'");

            JBSQL.ANDFilter(filter, String.format("bpgrpid = %s) OR pointargetid='ALL')",
                    BHelp.QuoteSingle(poinSubject.getPoinRefType())));
        } else {
            JBSQL.ANDFilter(filter, "pointargetid='ALL'");
        }

        JBSQL.ANDFilter(filter, "aktive = TRUE");

        // Undated rules always apply; dated ones need the return date within the inclusive range,
        // and a rule with only one date null is excluded under SQL null comparison.
        JBSQL.ANDFilter(filter, "((startdate is null AND enddate is null) OR "
                + "(startdate <= " + BHelp.QuoteDate(saledate) + " AND enddate >= " + BHelp.QuoteDate(saledate) + "))");

        // the item parenthesis stays open so the remaining items can be OR-ed in below
        JBSQL.ANDFilter(filter, String.format("(itemid = %s", BHelp.QuoteSingle(qdsitem.getString("itemid"))));

        // setWHERE has to come before the loop below, since its OR terms continue the item
        // parenthesis left open at the end of the WHERE clause.
        JBSQL.setWHERE(sql, filter);
        System.out.println("Poin Rule Query = " + sql);

        if (qdsitem.rowCount() > 0) {
            // Row 0's item opened the parenthesis in the filter, so the loop starts at row 1 and
            // ORs in the rest before the closing parenthesis is appended. For items A and B:
            // (itemid = 'A' OR itemid = 'B').
            for (int i = 1; i < qdsitem.rowCount(); i++) {
                qdsitem.goToRow(i);
                sql.append(String.format(" OR itemid = %s", BHelp.QuoteSingle(qdsitem.getString("itemid"))));
            }
        }

        sql.append(String.format(")"));

        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        return qds;
    }

    @Override
    public BigDecimal getQtyPoin() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getPoinRuleNo() {
        return qds.getString("poinruleno");
    }

    @Override
    public String getItemid() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getCrc() {
        return qds.getString("crcid");
    }

    /**
     * Adds one detail row numbered existing count plus one, with rule number and name from the
     * current qds row and module text, quantity and date from the passed object; returns false
     * when the current row's poinno is empty, after the row is already added.
     */
    @Override
    public boolean calcValue(BTrans poinTrans, BPoinObject poinObject) {
        boolean flag = true;
        DataSet dataSet = poinTrans.getDataSetDetail();
        short i = (short) (dataSet.getRowCount() + 1);

        DataRow dr = new DataRow(dataSet);
        dr.setString("poinno", poinTrans.getDataSetMaster().getString("poinno"));
        dr.setShort("poindno", i);
        dr.setString("poinmodul", poinObject.getPoinDesc());
        dr.setString("poincode", this.getPoinRuleNo());
        dr.setString("poinname", getRuleName());
        dr.setBigDecimal("qtypoin", poinObject.getQty());
        dr.setDate("poindate", poinObject.getDate());
        dataSet.addRow(dr);

        if (dataSet.getString("poinno").isEmpty() || dataSet.getString("poinno").length() <= 0) {
            flag = false;
        }

        return flag;
    }

    @Override
    public String getRuleName() {
        return qds.getString("poinruledesc");
    }

    @Override
    public boolean isMultiple() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public BigDecimal getQtySale() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public DataSet getList(BPoinSubject poinSubject, DataSet dsDetail, DataSet dsMaster) {
        return null;
    }

    @Override
    public BigDecimal getTotalSale() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
