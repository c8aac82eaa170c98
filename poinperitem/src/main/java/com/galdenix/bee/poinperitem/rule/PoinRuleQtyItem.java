/*
 * Finds the active quantity-based item point rules that apply to a sale and records awarded points
 * as detail rows of a point transaction. Either getList variant builds one poinrule query,
 * filtered by rule type, customer group target, active flag, the sale date and the sale's item
 * ids, and opens it into the shared qds result set. The rule accessors and calcValue then read
 * whichever qds row is current, so getList must run first and the caller must position qds on the
 * rule being applied. Each getList call closes and reopens qds, replacing any earlier result.
 */
package com.galdenix.bee.poinperitem.rule;

import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.poincore.base.BPoinObject;
import com.galdenix.bee.poincore.base.BPoinRule;
import com.galdenix.bee.poincore.base.BPoinSubject;
import com.galdenix.bee.poinperitem.object.PoinObjectQtyItem;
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

public class PoinRuleQtyItem implements BPoinRule {

    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qdsitem = new QueryDataSet();
    private QueryDataSet qdsvalidasi = new QueryDataSet();
    private SaleTrans trans = new SaleTrans();
    public PoinObjectQtyItem poinObject = new PoinObjectQtyItem();

    public PoinRuleQtyItem() {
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

        // One row per sale line, each with the line's item id and the header's sale date.
        StringBuffer sqlitem = new StringBuffer("select d.itemid, s.saledate from sale s join saled d ON s.saleno=d.saleno ");
        StringBuffer filteritem = new StringBuffer();
        JBSQL.ANDFilter(filteritem, "s.saleno=" + BHelp.QuoteSingle(saleno));
        JBSQL.setWHERE(sqlitem, filteritem);

        if (qdsitem.isOpen()) {
            qdsitem.close();
        }
        qdsitem.setQuery(new QueryDescriptor(
                BDM.getDefault().getDatabase(), sqlitem.toString()));

        qdsitem.open();

        // qdsitem opens on its first row, so the date and the first item id come from the first
        // sale line.
        Date saledate = qdsitem.getDate("saledate");

        StringBuffer sql = new StringBuffer("SELECT poinruleno, poinruledesc, itemid, ismultiple, pointargetid, qtypoin, qtysale, totalsale,"
                + "crcid, startdate,enddate" + " FROM poinrule");
        StringBuffer filter = new StringBuffer();

        JBSQL.ANDFilter(filter, String.format("poinitypeid = %s",
                BHelp.QuoteSingle("ITEM")));
        JBSQL.ANDFilter(filter, String.format("poinconditionid = %s",
                BHelp.QuoteSingle("Qty")));

        // The parenthesis is split across two fragments so that, joined by ANDFilter, GCUST rules
        // need bpgrpid to equal the subject's reference type while ALL rules match anyone; without
        // a reference type only ALL rules qualify.
        if (poinSubject.getPoinRefType() != null && poinSubject.getPoinRefType().length() > 0) {
            JBSQL.ANDFilter(filter, "((pointargetid='GCUST'");

            JBSQL.ANDFilter(filter, String.format("bpgrpid = %s) OR pointargetid='ALL')",
                    BHelp.QuoteSingle(poinSubject.getPoinRefType())));
        } else {
            JBSQL.ANDFilter(filter, "pointargetid='ALL'");
        }

        JBSQL.ANDFilter(filter, "aktive = TRUE");

        // Undated rules always apply; otherwise the sale date must lie in the inclusive range. A
        // rule with only one date null fails both branches under SQL null comparison and is
        // excluded.
        JBSQL.ANDFilter(filter, "((startdate is null AND enddate is null) OR "
                + "(startdate <= " + BHelp.QuoteDate(saledate) + " AND enddate >= " + BHelp.QuoteDate(saledate) + "))");

        // the item parenthesis stays open so the remaining items can be OR-ed in below
        JBSQL.ANDFilter(filter, String.format("(itemid = %s", BHelp.QuoteSingle(qdsitem.getString("itemid"))));

        // setWHERE must run before the item loop, because the appended OR terms extend the open
        // parenthesis that ends the WHERE clause.
        JBSQL.setWHERE(sql, filter);
        // The log is printed before the other items and the closing parenthesis are appended.
        System.out.println("Poin Rule Query = " + sql);

        if (qdsitem.rowCount() > 0) {
            // Starts at row 1 since row 0 opened the parenthesis: lines A, B, C give (itemid = 'A'
            // OR itemid = 'B' OR itemid = 'C'). qdsitem is left on its last row.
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

    /**
     * This and the other accessors read the current qds row, so they describe whichever rule the
     * caller has moved to.
     */
    @Override
    public BigDecimal getQtyPoin() {
        return qds.getBigDecimal("qtypoin");
    }

    @Override
    public String getPoinRuleNo() {
        return qds.getString("poinruleno");
    }

    @Override
    public String getItemid() {
        return qds.getString("itemid");
    }

    @Override
    public String getCrc() {
        return qds.getString("crcid");
    }

    /**
     * Appends one point detail row to poinTrans: rule number and name from the current qds row,
     * module text, quantity and date from the passed object, and a row number of count plus one,
     * e.g. 4 after three rows.
     */
    @Override
    public boolean calcValue(BTrans poinTrans, BPoinObject poinObject) {
        boolean flag = true;
        DataSet dataSet = poinTrans.getDataSetDetail();
        short i = (short) (dataSet.getRowCount() + 1);

        DataRow dr = new DataRow(dataSet);
        // poinno is copied from the master row, whose point number keys its detail rows.
        dr.setString("poinno", poinTrans.getDataSetMaster().getString("poinno"));
        dr.setShort("poindno", i);
        dr.setString("poinmodul", poinObject.getPoinDesc());
        dr.setString("poincode", this.getPoinRuleNo());
        dr.setString("poinname", getRuleName());
        dr.setBigDecimal("qtypoin", poinObject.getQty());
        dr.setDate("poindate", poinObject.getDate());
        dataSet.addRow(dr);

        // poinno is read from the detail set's current row; when it is empty the method returns
        // false, though the row has already been added.
        if (dataSet.getString("poinno").isEmpty() || dataSet.getString("poinno").length() <= 0) {
            flag = false;
        }

        return flag;
    }

    @Override
    public String getRuleName() {
        return qds.getString("poinruledesc");
    }

    /**
     * Builds the same rule query, taking item ids from the supplied detail rows and the date from
     * saledate in the master's current row. dsDetail is moved to row 0 first and left on its last
     * row.
     */
    @Override
    public DataSet getList(BPoinSubject poinSubject, DataSet dsDetail, DataSet dsMaster) {
        dsDetail.goToRow(0);
        StringBuffer sql = new StringBuffer("SELECT poinruleno, poinruledesc, itemid, ismultiple, pointargetid, qtypoin,"
                + " qtysale, totalsale,crcid, startdate,enddate" + " FROM poinrule");
        StringBuffer filter = new StringBuffer();

        JBSQL.ANDFilter(filter, String.format("poinitypeid = %s",
                BHelp.QuoteSingle("ITEM")));
        JBSQL.ANDFilter(filter, String.format("poinconditionid = %s",
                BHelp.QuoteSingle("Qty")));
        if (poinSubject.getPoinRefType() != null && poinSubject.getPoinRefType().length() > 0) {
            JBSQL.ANDFilter(filter, "((pointargetid='GCUST'");
            JBSQL.ANDFilter(filter, String.format("bpgrpid = %s) OR pointargetid='ALL')",
                    BHelp.QuoteSingle(poinSubject.getPoinRefType())));
        } else {
            JBSQL.ANDFilter(filter, "pointargetid='ALL'");
        }

        JBSQL.ANDFilter(filter, "aktive = TRUE");

        JBSQL.ANDFilter(filter, "((startdate is null AND enddate is null) OR "
                + "(startdate <= " + BHelp.QuoteDate(dsMaster.getDate("saledate")) + " AND enddate >= " + BHelp.QuoteDate(dsMaster.getDate("saledate")) + "))");

        // the item parenthesis stays open so the remaining items can be OR-ed in below
        JBSQL.ANDFilter(filter, String.format("(itemid = %s", BHelp.QuoteSingle(dsDetail.getString("itemid"))));

        JBSQL.setWHERE(sql, filter);

        if (dsDetail.rowCount() > 0) {
            for (int i = 1; i < dsDetail.rowCount(); i++) {
                dsDetail.goToRow(i);
                sql.append(String.format(" OR itemid = %s", BHelp.QuoteSingle(dsDetail.getString("itemid"))));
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
    public boolean isMultiple() {
        return qds.getBoolean("ismultiple");
    }

    @Override
    public BigDecimal getQtySale() {
        return qds.getBigDecimal("qtysale");
    }

    @Override
    public BigDecimal getTotalSale() {
        return null;
    }

}
