/*
 * Lists the returned sale lines that one commission rule applies to for one subject, and exposes
 * the current row's values to the commission calculation. getList builds a query that walks from
 * each return line back to its original sale line and sale. It keeps only lines whose items are
 * tied to the rule and to the sale's rep, and it drops returns that were already generated. The
 * getters then read whichever row the shared QueryDataSet is positioned on. The rule passed in
 * must sit on its own current row, because its rule number and currency are read while the query
 * is built.
 */
package com.galdenix.bee.komisipersales.Object;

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

public class KomisiObjectReturSale implements BKomisiObject {

    private static Logger logger = LoggerFactory.getLogger(KomisiObjectReturSale.class);
    /**
     * Single dataset reused by every getList call, so each call closes and replaces the result
     * that the previous call returned.
     */
    private QueryDataSet qds;

    public KomisiObjectReturSale() {
        qds = new QueryDataSet();
    }

    public DataSet getList(BKomisiSubject komisiSubject, BKomisiRule komisiRule, List<BKomisiFilter> filters) {
        // Returns null when the subject or rule is missing or the rule is not of type SALERETUR.
        if ((null != komisiSubject) && (null != komisiRule) && isRuleAccepted(komisiRule)) {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer("SELECT r.sretno, d.sretdno, sd.itemid, sd.itemdesc, d.qty, d.unit, funitindex(d.itemid,d.unit) as unitindex, r.crcid,");
            // Amounts are only filled when the original sale is fully paid, meaning total minus
            // paid amount is zero. Otherwise they come back NULL, which the return rule turns into
            // a zero, non-generated line.
            sql.append("CAST((CASE WHEN (m.total-m.paidamt)=0 THEN d.subtotal ELSE NULL END) AS NUMERIC(19,4)) as subtotal, ");
            sql.append("CAST((CASE WHEN (m.total-m.paidamt)=0 THEN d.listprice  ELSE NULL END) AS NUMERIC(19,4)) as listprice ");
            sql.append("FROM saled sd JOIN sale m ON sd.saleno=m.saleno JOIN sretd d ON d.saleno=sd.saleno AND d.saledno=sd.saledno JOIN sret r ON r.sretno=d.sretno ");

            // The commission table is matched on the returned item and on the rep of the original
            // sale.
            sql.append("JOIN ").append(komisiSubject.getJoinTable()).append(" kr ON kr.itemid = d.itemid AND kr.srepid = m.srepid ");

            JBSQL.ANDFilter(filter, String.format("m.%s=%s", komisiSubject.getSubjectColumn(), BHelp.QuoteSingle(komisiSubject.getSubjectValue())));
            // The first filter is required and supplies the date range, applied here to the return
            // date.
            JBSQL.ANDFilter(filter, filters.get(0).getFilter("r.sretdate"));
            JBSQL.ANDFilter(filter, " (m.isdraft=false) AND kr.type =" + BHelp.QuoteSingle("ITEM"));
            JBSQL.ANDFilter(filter, " kr.ruleid=" + komisiRule.getRuleNo());
            JBSQL.ANDFilter(filter, "r.crcid = " + BHelp.QuoteSingle(komisiRule.getCrc()));
            JBSQL.ANDFilter(filter, "r.isdraft=false");

            // Skips returns whose number already appears in a generated commission process for
            // this rule name and subject.
            JBSQL.ANDFilter(filter, " r.sretno NOT IN " + getExceptionGenerated(komisiRule.getRuleName(), komisiSubject.getSubjectValue()));

            JBSQL.setWHERE(sql, filter);
            JBSQL.setORDERBY(sql, "sd.itemid");
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
            return qds;
        }
        return null;
    }

    private String getExceptionGenerated(String RuleName, String SubjectValue) {
        StringBuffer sb = new StringBuffer("(Select distinct d.reftype from komisiprocess p JOIN komisiprocessd d ON  p.procsid = d.procsid JOIN komisi k ON k.procsid = p.procsid "
                + " where isgenerated=true and k.komisiitype=");
        sb.append(BHelp.QuoteSingle(RuleName)).append(" AND k.refno=").append(BHelp.QuoteSingle(SubjectValue));
        sb.append("AND k.reftype=").append(BHelp.QuoteSingle("SREP")).append(")");
        return sb.toString();
    }

    public boolean isRuleAccepted(BKomisiRule komisiRule) {
        if ("SALERETUR".equals(komisiRule.getRuleType())) {
            return true;
        }
        return false;
    }

    @Override
    public BigDecimal getBaseAmount() {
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
        return qds.getString("sretno");
    }

    @Override
    public short getReffNoProcess() {
        return qds.getShort("sretdno");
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
