/*
 * Finds active invoice-total rules for a subject and writes a point detail row, like the sale rule
 * but without any date window. getList fills the shared qds cursor, and getPoinRuleNo, getCrc,
 * getRuleName and calcValue read its current row, so getList must run first. The quantity, item,
 * multiple, sale-quantity and total getters throw UnsupportedOperationException. The dataset-based
 * getList returns null, so only the string-based form yields rules.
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

public class PoinSretRuleTotalFaktur implements BPoinRule {

    /**
     * Rule rows from the latest getList; each call replaces them, and the rule getters read the
     * current row.
     */
    private QueryDataSet qds = new QueryDataSet();

    public PoinSretRuleTotalFaktur() {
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
     * Unlike the sale rule query, this has no startdate/enddate test. It returns every active rule
     * with item type ALL and condition TOTAL that targets the subject's group or ALL, whatever the
     * dates.
     */
    public DataSet getList(BPoinSubject poinSubject, String sretno, String what) {

        StringBuffer sql = new StringBuffer(
                "SELECT poinruleno, poinruledesc, ismultiple, pointargetid, qtypoin, totalsale,crcid, startdate,enddate FROM poinrule");

        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "aktive = TRUE");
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
        // Closed first so that reopening reruns the freshly built query.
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
     * Builds the same detail row as the sale rule. poindno is the detail count plus one; code and
     * name come from qds's current rule; module, quantity and date come from poinObject. The
     * result is true when the current row's poinno is non-empty.
     */
    public boolean calcValue(BTrans poinTrans, BPoinObject poinObject) {
        boolean generated = false;
        DataSet dataSet = poinTrans.getDataSetDetail();
        short detailNo = (short) (dataSet.getRowCount() + 1);
        DataRow dr = new DataRow(dataSet);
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
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getItemid() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean isMultiple() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public BigDecimal getQtySale() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns null rather than a data set, so the master/detail path yields no rules here.
     */
    public DataSet getList(BPoinSubject poinSubject, DataSet dsDetail, DataSet dsMaster) {
        return null;
    }

    @Override
    public BigDecimal getTotalSale() {
       throw new UnsupportedOperationException("Not supported yet.");
    }

}
