/*
 * Looks up the active point rules that apply to a sale's invoice total and turns the chosen rule
 * into a point detail row. A getList call runs the rule query into the shared qds cursor. The
 * getters and calcValue then read whichever poinrule row that cursor sits on, so getList must run,
 * and the cursor must be placed on the wanted rule, before they are used. Both getList overloads
 * filter the same way and differ only in where the sale date comes from.
 */
package com.galdenix.bee.poinstandart.rule;

import com.galdenix.bee.poincore.base.BPoinObject;
import com.galdenix.bee.poincore.base.BPoinRule;
import com.galdenix.bee.poincore.base.BPoinSubject;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;

public class PoinRuleTotalFaktur implements BPoinRule {

    /**
     * Holds the rule rows from the latest getList; each rule getter reads its current row, and
     * each getList call replaces its contents.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Holds the joined sale lines for the sale number given to the string-based getList, used only
     * to find that sale's date.
     */
    private QueryDataSet qdsitem = new QueryDataSet();

    public PoinRuleTotalFaktur() {
    }

    public String getRuleType() {
        return "Total Faktur";
    }

    public String getJoinTable() {
        return "poinrule";
    }

    public String getJoinColumn() {
        return null;
    }

    /**
     * Reads the sale date, then returns the rules whose window covers that date. A rule with both
     * startdate and enddate null passes the date test for any date. For a subject in group X,
     * rules targeted at group X or at ALL match; with no group, only ALL rules match.
     */
    public DataSet getList(BPoinSubject poinSubject, String saleno, String what) {

        StringBuffer sqlitem = new StringBuffer("select d.itemid, s.saledate, crcid from sale s "
                + "join saled d ON s.saleno=d.saleno ");

        StringBuffer filteritem = new StringBuffer();
        JBSQL.ANDFilter(filteritem, "s.saleno=" + BHelp.QuoteSingle(saleno));
        JBSQL.setWHERE(sqlitem, filteritem);
        if (qdsitem.isOpen()) {
            qdsitem.close();
        }
        System.out.println("QDS ITEM = " + sqlitem.toString());
        qdsitem.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(), sqlitem.toString()));
        qdsitem.open();
        // Read from the row the cursor is on after open; saledate comes from the sale table, so
        // every joined line of one sale carries the same date.
        java.sql.Date saledate = qdsitem.getDate("saledate");

        StringBuffer sql = new StringBuffer(
                "SELECT poinruleno, poinruledesc, ismultiple, pointargetid, qtypoin, totalsale,crcid, startdate,enddate FROM poinrule");

        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "aktive = TRUE");
        JBSQL.ANDFilter(filter, "((startdate is null AND enddate is null) OR "
                + "(startdate <= " + BHelp.QuoteDate(saledate)
                + " AND enddate >= " + BHelp.QuoteDate(saledate) + "))");
        JBSQL.ANDFilter(filter, "poinitypeid = " + BHelp.QuoteSingle("ALL"));
        JBSQL.ANDFilter(filter, "poinconditionid = " + BHelp.QuoteSingle("TOTAL"));
        if (poinSubject.getPoinRefType() != null && poinSubject.getPoinRefType().length() > 0) {
            // The brackets are split over two filter calls so that, once joined, the group match
            // and the ALL fallback form one OR group inside the AND chain.
            JBSQL.ANDFilter(filter, "((pointargetid='GCUST'");
            JBSQL.ANDFilter(filter, String.format("bpgrpid = %s) OR pointargetid='ALL')", BHelp.QuoteSingle(poinSubject.getPoinRefType())));
        } else {
            JBSQL.ANDFilter(filter, "pointargetid='ALL'");
        }

        JBSQL.setWHERE(sql, filter);
        // Closed before its query is replaced, so the reopen reruns with this call's filter.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        return qds;
    }

    @Override
    public String getPoinRuleNo() {
        return qds.getString("poinruleno");
    }
    
    public String getCrc(){
        return qds.getString("crcid");
    }
    
    
    /**
     * Appends one detail row numbered one past the current detail count: with 2 detail rows, the
     * new one gets poindno 3. Code and name come from the current rule row of qds; module,
     * quantity and date come from poinObject. Returns true when the data set's current row has a
     * non-empty poinno after the add.
     */
    public boolean calcValue(BTrans poinTrans, BPoinObject poinObject) {
        boolean generated = false;
        DataSet dataSet = poinTrans.getDataSetDetail();
        short detailNo = (short) (dataSet.getRowCount() + 1);
        DataRow dr = new DataRow(dataSet);
        // poinno is copied from the master row, whose point number keys its detail rows.
        dr.setString("poinno", poinTrans.getDataSetMaster().getString("poinno"));
        dr.setShort("poindno", detailNo);
        dr.setString("poinmodul", poinObject.getPoinDesc());
        dr.setString("poincode", getPoinRuleNo());
        dr.setString("poinname", getRuleName());
        dr.setBigDecimal("qtypoin", poinObject.getQty());
        dr.setDate("poindate", poinObject.getDate());  
        dataSet.addRow(dr);

        if (!dataSet.getString("poinno").isEmpty() && dataSet.getString("poinno").length() > 0) {
            generated = true;
        }

        return generated;
    }

    public String getRuleName() {
        return qds.getString("poinruledesc");
    }

    @Override
    public BigDecimal getQtyPoin() {
        return qds.getBigDecimal("qtypoin");
    }

    public String getItemid() {
        return null;
    }

    public boolean isMultiple() {
        return qds.getBoolean("ismultiple");
    }

    public BigDecimal getQtySale() {
        return null;
    }

    @Override
    public BigDecimal getTotalSale() {
        return qds.getBigDecimal("totalsale");
    }

    /**
     * Runs the same rule query as the sale-number overload, but takes the sale date from the
     * current row of dsMaster.
     */
    public DataSet getList(BPoinSubject poinSubject, DataSet dsDetail, DataSet dsMaster) {
      
        StringBuffer sql = new StringBuffer(
                "SELECT poinruleno, poinruledesc, ismultiple, pointargetid, qtypoin, totalsale, crcid, startdate,enddate FROM poinrule");

        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "aktive = TRUE");
        JBSQL.ANDFilter(filter, "((startdate is null AND enddate is null) OR "
                + "(startdate <= " + BHelp.QuoteDate(dsMaster.getDate("saledate")) 
                + " AND enddate >= " + BHelp.QuoteDate(dsMaster.getDate("saledate")) + "))");
        JBSQL.ANDFilter(filter, "poinitypeid = " + BHelp.QuoteSingle("ALL"));
        JBSQL.ANDFilter(filter, "poinconditionid = " + BHelp.QuoteSingle("TOTAL"));
          if (poinSubject.getPoinRefType() != null && poinSubject.getPoinRefType().length() > 0) {
            JBSQL.ANDFilter(filter, "((pointargetid='GCUST'");
            JBSQL.ANDFilter(filter, String.format("bpgrpid = %s) OR pointargetid='ALL')", BHelp.QuoteSingle(poinSubject.getPoinRefType())));
        } else {
            JBSQL.ANDFilter(filter, "pointargetid='ALL'");
        }

      
        JBSQL.setWHERE(sql, filter);
        System.out.println("Poin rule query " + sql);
        if (qds.isOpen()) {
            qds.close();
        }
         qds.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        return qds;
    }

}
