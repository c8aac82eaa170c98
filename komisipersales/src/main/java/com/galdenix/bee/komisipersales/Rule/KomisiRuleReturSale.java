/*
 * Supplies the active item commission rules for sales returns, and writes one commission detail
 * line and one process detail line per returned item. getList opens the rules for a subject into
 * the shared dataset. While that dataset sits on a rule row, its getters feed the object's query
 * and calcValue. calcValue prices the object's current line with the rule's expression and negates
 * the result. insertProcessD then records the source return and its line number, so later runs can
 * skip that return.
 */
package com.galdenix.bee.komisipersales.Rule;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.komisi.base.BKomisiObject;
import com.galdenix.bee.komisi.base.BKomisiRule;
import com.galdenix.bee.komisi.base.BKomisiSubject;
import com.galdenix.bee.komisi.base.bl.KomisiProcessTrans;
import com.galdenix.bee.komisi.base.bl.KomisiTrans;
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

public class KomisiRuleReturSale implements BKomisiRule {

    private static Logger logger = LoggerFactory.getLogger(BKomisiRule.class);
    /**
     * Holds the rule list from getList; getCrc, getRuleNo, getExpression and getImplementation all
     * read its current row.
     */
    private QueryDataSet qds;

    public KomisiRuleReturSale() {
        qds = new QueryDataSet();
    }

    @Override
    public String getCrc() {
        return qds.getString("crcid");
    }

    public DataSet getList(BKomisiSubject komisiSubject, List<BKomisiFilter> filters) {

        // Currency comes from the return header, so after DISTINCT one rule can still appear once
        // per currency.
        StringBuffer sql = new StringBuffer("SELECT distinct ruleid, r.itemid, r.srepid, type, expression, rulereq, sret.crcid ");
        sql.append("FROM komisisrepitem r LEFT JOIN saled ON r.itemid = saled.itemid LEFT JOIN sale ON sale.saleno=saled.saleno LEFT JOIN sretd ON sretd.saleno=saled.saleno AND sretd.saledno=saled.saledno LEFT JOIN sret ON sret.sretno=sretd.sretno");

        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "r.isactive=TRUE");

        // The first filter is required and limits the rules by return date.
        JBSQL.ANDFilter(filter, filters.get(0).getFilter("sret.sretdate"));

        // An optional third filter restricts the currency, but only when it is present, has a
        // value and names the crcid column.
        if (filters.size() > 2 && filters.get(2) != null
                && filters.get(2).getValue() != null
                && filters.get(2).getColumnName().equalsIgnoreCase("crcid")) {
            JBSQL.ANDFilter(filter, "sret." + filters.get(2).getColumnName() + "=" + BHelp.QuoteSingle(filters.get(2).getValue()));
        }

        // The subject column and value are matched on the rule table itself.
        JBSQL.ANDFilter(filter, String.format("r.%s=%s", komisiSubject.getSubjectColumn(), BHelp.QuoteSingle(komisiSubject.getSubjectValue())));
        JBSQL.ANDFilter(filter, " r.type=" + BHelp.QuoteSingle("ITEM"));
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "itemid, srepid");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        return qds;
    }

    public String getJoinTable() {
        return "komisisrepitem";
    }

    public String getJoinColumn() {
        return "itemid";
    }

    @Override
    public String getRuleType() {
        return "SALERETUR";
    }

    public String getExpression() {
        return qds.getString("expression");
    }

    @Override
    public Long getRuleNo() {
        return qds.getLong("ruleid");
    }

    @Override
    public String getRuleName() {
        return "KomisiSaleRetur-1.0";
    }

    public boolean calcValue(KomisiTrans komisiTrans, BKomisiObject komisiObject) {
        boolean generated = true;
        DataSet dataSet = komisiTrans.getDataSetDetail();
        dataSet.insertRow(false);
        dataSet.setString("komisino", komisiTrans.getDataSetMaster().getString("komisino"));
        // The count already includes the inserted row, so numbering starts at 1. For example, on
        // an empty detail the first row gets komisidno 1.
        dataSet.setShort("komisidno", (short) (dataSet.getRowCount()));
        dataSet.setString("reftype", "ITEM");
        dataSet.setString("refno", komisiObject.getRefNo());

        // The object reports the unit as its unit index. Indices 1 to 3 map to the item's unit
        // names, and any other value leaves unit unset.
        if ("1".equalsIgnoreCase(komisiObject.getUnit())) {
            dataSet.setString("unit", ItemList.getInstance().getUnit1(komisiObject.getRefNo()));
        } else if ("2".equalsIgnoreCase(komisiObject.getUnit())) {
            dataSet.setString("unit", ItemList.getInstance().getUnit2(komisiObject.getRefNo()));
        } else if ("3".equalsIgnoreCase(komisiObject.getUnit())) {
            dataSet.setString("unit", ItemList.getInstance().getUnit3(komisiObject.getRefNo()));
        }
        dataSet.setString("komisiexp", getExpression());
        BigDecimal itemAmount;
        // With implementation ITEM, the base is list price times quantity; for example, price
        // 10000 and qty 2 give 20000. The expression is evaluated on the unit price and then
        // scaled by qty. Otherwise the expression is evaluated once on the line subtotal. Both
        // results are negated for the return.
        if ("ITEM".equalsIgnoreCase(getImplementation())) {
            itemAmount = komisiObject.getItemPrice();
            // A null amount, which the objects return for unpaid sales, still writes the line, but
            // with zero amounts, and the line is reported as not generated.
            if (itemAmount == null) {
                dataSet.setBigDecimal("komisibaseamt", BigDecimal.ZERO);
                dataSet.setBigDecimal("komisiamt", BigDecimal.ZERO);
            } else {
                dataSet.setBigDecimal("komisibaseamt", itemAmount.multiply(komisiObject.getQty()));
                dataSet.setBigDecimal("komisiamt", BHelp.EvalDiscExp(itemAmount, getExpression())
                        .multiply(komisiObject.getQty()).multiply(new BigDecimal(-1)));
            }
        } else {
            itemAmount = komisiObject.getBaseAmount();
            if (itemAmount == null) {
                dataSet.setBigDecimal("komisibaseamt", BigDecimal.ZERO);
                dataSet.setBigDecimal("komisiamt", BigDecimal.ZERO);
            } else {
                dataSet.setBigDecimal("komisibaseamt", itemAmount);
                dataSet.setBigDecimal("komisiamt", BHelp.EvalDiscExp(itemAmount, getExpression()).multiply(new BigDecimal(-1)));
            }
        }
        dataSet.setLong("ruleid", getRuleNo());
        dataSet.setBigDecimal("qty", komisiObject.getQty());
        dataSet.setString("komisiimp", getImplementation());
        dataSet.setString("reftrans", komisiObject.getReffProcess());
        dataSet.setString("komisidesc", "Retur " + komisiObject.getKomisiDesc());

        // False when the master has no komisino or the amount was null, which tells the caller
        // that the line carries no commission.
        if (dataSet.getString("komisino").isEmpty() || dataSet.getString("komisino").length() <= 0 || itemAmount == null) {
            generated = false;
        }
        return generated;
    }

    public void insertProcessD(KomisiProcessTrans komisiProcessTrans, BKomisiObject komisiObject, Boolean isGenerated) {
        DataSet processDetail = komisiProcessTrans.getDataSetDetail();
        processDetail.insertRow(false);
        processDetail.setString("procsid", komisiProcessTrans.getDataSetMaster().getString("procsid"));
        // Numbered from the row count after insertion, the same scheme as komisidno.
        processDetail.setShort("procsidno", (short) (processDetail.getRowCount()));
        // The return number goes into reftype, which is the column that the objects' exclusion
        // subquery reads back.
        processDetail.setString("reftype", komisiObject.getReffProcess());
        processDetail.setShort("refno", komisiObject.getReffNoProcess());
        processDetail.setBoolean("isprocessed", true);
        processDetail.setBoolean("isgenerated", isGenerated);
        // Only lines that were not generated get the dnote text.
        if (!isGenerated) {
            processDetail.setString("dnote", "Belum Lunas");
        }
    }

    public String getImplementation() {
        return qds.getString("rulereq");
    }
}
