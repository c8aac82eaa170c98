/*
 * Lists the sale invoice lines that one commission rule applies to for one subject, and exposes
 * the current row's values to the commission calculation. getList joins each sale line to its
 * sale, and to the subject's commission table by item and sales rep. It filters by subject, date
 * range, rule number, currency and draft state, and it excludes sales that were already generated.
 * The getters read the current row of the shared QueryDataSet. The rule must be positioned on its
 * row while getList runs, because its number and currency feed the query.
 */
package com.galdenix.bee.komisipersales.Object;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.komisi.base.BKomisiObject;
import com.galdenix.bee.komisi.base.BKomisiRule;
import com.galdenix.bee.komisi.base.BKomisiSubject;
import com.galdenix.bee.komisi.base.filter.BKomisiFilter;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KomisiObjectSale implements BKomisiObject {

    private static Logger logger = LoggerFactory.getLogger(KomisiObjectSale.class);
    private QueryDataSet qds;
    private boolean getDefaultDueDate; //uji lunas

    public KomisiObjectSale() {
        qds = new QueryDataSet();
        // Read once at construction, so a change to the DUEDATE_CHECK setting only affects
        // instances created afterwards.
        getDefaultDueDate = Reg.getInstance().getValueBooleanDefaultFalse("DUEDATE_CHECK");
    }

    public DataSet getList(BKomisiSubject komisiSubject, BKomisiRule komisiRule, List<BKomisiFilter> filters) {

        if ((null != komisiSubject) && (null != komisiRule) && isRuleAccepted(komisiRule)) {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer("SELECT m.saleno, d.saledno, d.itemid,d.itemdesc, qty, d.unit, funitindex(d.itemid,d.unit) as unitindex, m.crcid, ");
            // Subtotal and list price stay NULL unless the sale is fully paid, so unpaid sales
            // yield lines with no base amount.
            sql.append("CAST ((CASE WHEN (m.total-m.paidamt)=0 THEN d.subtotal ELSE NULL END) AS NUMERIC(19,4)) AS subtotal, ");
            sql.append("CAST ((CASE WHEN (m.total-m.paidamt)=0 THEN d.listprice ELSE NULL END) AS NUMERIC(19,4)) AS listprice ");
            sql.append("FROM saled d JOIN sale m ON d.saleno=m.saleno ");

            sql.append("JOIN ").append(komisiSubject.getJoinTable()).append(" r ON r.itemid = d.itemid AND r.srepid=m.srepid ");

            // With the check on, only sales settled no later than sale date plus due days qualify.
            // For example, a sale on day 1 with 30 due days that is settled on day 35 is left out.
            if (getDefaultDueDate) {
                JBSQL.ANDFilter(filter, " m.saledate+m.duedays >= m.settledate ");
            }
            JBSQL.ANDFilter(filter, String.format("m.%s=%s", komisiSubject.getSubjectColumn(), BHelp.QuoteSingle(komisiSubject.getSubjectValue())));
            // filters must hold at least one entry, and its filter is applied to the sale date.
            JBSQL.ANDFilter(filter, filters.get(0).getFilter("m.saledate"));
            JBSQL.ANDFilter(filter, "(m.isdraft=false) AND r.type =" + BHelp.QuoteSingle("ITEM"));
            JBSQL.ANDFilter(filter, " r.ruleid=" + komisiRule.getRuleNo());
            JBSQL.ANDFilter(filter, "m.crcid = " + BHelp.QuoteSingle(komisiRule.getCrc()));
            JBSQL.ANDFilter(filter, " m.saleno NOT IN " + getExceptionGenerated(komisiRule.getRuleName(), komisiSubject.getSubjectValue()));

            JBSQL.setWHERE(sql, filter);
            JBSQL.setORDERBY(sql, "d.itemid");
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
            return qds;
        }
        return null;
    }

    /**
     * Builds a subquery of process-detail reftype values from generated processes whose commission
     * has this rule name, this subject as refno and reftype SREP. getList excludes any sale number
     * found in it.
     */
    private String getExceptionGenerated(String RuleName, String SubjectValue) {
        StringBuffer sb = new StringBuffer("(Select distinct d.reftype from komisiprocess p JOIN komisiprocessd d ON  p.procsid = d.procsid JOIN komisi k ON k.procsid = p.procsid "
                + " where isgenerated=true and k.komisiitype=");
        sb.append(BHelp.QuoteSingle(RuleName)).append(" AND k.refno=").append(BHelp.QuoteSingle(SubjectValue));
        sb.append("AND k.reftype=").append(BHelp.QuoteSingle("SREP")).append(")");
        return sb.toString();
    }

    public boolean isRuleAccepted(BKomisiRule komisiRule) {
        if ("SALE".equals(komisiRule.getRuleType())) {
            return true;
        }
        return false;
    }

    @Override
    public BigDecimal getBaseAmount() {
        // Null when the sale was not fully paid, because of the CASE in the query.
        if (!qds.isNull("subtotal")) {
            return qds.getBigDecimal("subtotal");
        }
        return null;
    }

    @Override
    public String getRefNo() {
        return qds.getString("itemid");
    }

    @Override
    public String getReffProcess() {
        return qds.getString("saleno");
    }

    @Override
    public short getReffNoProcess() {
        return qds.getShort("saledno");
    }

    public String getNote() {
        return null;
    }

    @Override
    public BigDecimal getItemPrice() {
        if (!qds.isNull("listprice")) {
            return qds.getBigDecimal("listprice");
        }
        return null;
    }

    @Override
    public BigDecimal getQty() {
        return qds.getBigDecimal("qty");
    }

    @Override
    public String getKomisiDesc() {
        return qds.getString("itemdesc");
    }

    @Override
    public String getUnit() {
        return String.valueOf(qds.getShort("unitindex"));
    }
}
