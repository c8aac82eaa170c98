/*
 * Loads the active per-sales-rep item commission rules for one subject and turns the current rule
 * row into commission detail rows. getList runs its query into the shared qds. getExpression,
 * getRuleNo, getImplementation and getCrc all read the current row of that dataset, so getList
 * must run and the cursor must sit on a rule before calcValue or those getters are used. calcValue
 * adds one row to the commission transaction detail and reports whether it counts as generated.
 * insertProcessD then records the processed reference in the process transaction detail.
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

public class KomisiRuleSale implements BKomisiRule {

  private static Logger logger = LoggerFactory.getLogger(BKomisiRule.class);
  /**
   * Reused by every getList call; its current row is the rule that the getters and calcValue work
   * from.
   */
  private QueryDataSet qds;

  public KomisiRuleSale() {
    qds = new QueryDataSet();
  }

  @Override
  public DataSet getList(BKomisiSubject komisiSubject, List<BKomisiFilter> filter) {

    // Rules are joined to sale lines and sales by item so that the sale date and currency
    // conditions can apply. The distinct keeps one row per rule and currency when several sale
    // lines match.
    StringBuffer sb = new StringBuffer("SELECT " + "distinct ruleid, "
        + "r.itemid, " + "r.srepid, " + "type, " + "expression, "
        + "rulereq, " + "sale.crcid " + "FROM komisisrepitem r " 
        + "LEFT JOIN saled "
        + "ON r.itemid = saled.itemid  " 
        + "LEFT JOIN sale "
        + " ON sale.saleno=saled.saleno");

    StringBuffer where = new StringBuffer();
    JBSQL.ANDFilter(where, "r.isactive=TRUE");
    // Filter positions matter: index 0 must exist and supplies the sale date condition on
    // sale.saledate.
    JBSQL.ANDFilter(where, filter.get(0).getFilter("sale.saledate"));

    // The currency condition is added only when a third filter exists, has a value and names
    // column crcid; otherwise rules for every currency are returned.
    if(filter.size()>2 && filter.get(2) != null && filter.get(2).getValue() != null && filter.get(2).getColumnName().equalsIgnoreCase("crcid")){
      JBSQL.ANDFilter(where, "sale." 
        + filter.get(2).getColumnName() + "="
        + BHelp.QuoteSingle(filter.get(2).getValue()));
    }
    // Limits the rules to the subject, for example r.srepid='S01' when the subject column is
    // srepid.
    JBSQL.ANDFilter(where, String.format("r.%s=%s", komisiSubject.getSubjectColumn(), BHelp.QuoteSingle(komisiSubject.getSubjectValue())));
    JBSQL.ANDFilter(where, " r.type=" + BHelp.QuoteSingle("ITEM"));
    JBSQL.setWHERE(sb, where);
    JBSQL.setORDERBY(sb, "itemid, srepid");

    // The dataset is closed before the query is replaced so it can be reopened. Any caller still
    // holding the earlier returned dataset sees the new result.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sb.toString()));
    qds.open();
    return qds;
  }

  @Override
  public String getJoinTable() {
    return "komisisrepitem";
  }

  @Override
  public String getJoinColumn() {
    return "itemid";
  }

  @Override
  public String getRuleType() {
    return "SALE";
  }

  @Override
  public String getExpression() {
    // Read from the current rule row of qds.
    return qds.getString("expression");
  }

  @Override
  public boolean calcValue(KomisiTrans komisiTrans, BKomisiObject komisiObject) {
    boolean generated = true;
    DataSet dataSet = komisiTrans.getDataSetDetail();
    dataSet.insertRow(false);
    dataSet.setString("komisino", komisiTrans.getDataSetMaster().getString("komisino"));
    dataSet.setShort("komisidno", (short) dataSet.getRowCount());
    dataSet.setString("reftype", "ITEM");
    dataSet.setString("refno", komisiObject.getRefNo());
    // Unit codes 1, 2 and 3 pick the item's matching unit; any other code leaves the unit column
    // unset.
    if ("1".equalsIgnoreCase(komisiObject.getUnit())) {
      dataSet.setString("unit", ItemList.getInstance().getUnit1(komisiObject.getRefNo()));
    } else if ("2".equalsIgnoreCase(komisiObject.getUnit())) {
      dataSet.setString("unit", ItemList.getInstance().getUnit2(komisiObject.getRefNo()));
    } else if ("3".equalsIgnoreCase(komisiObject.getUnit())) {
      dataSet.setString("unit", ItemList.getInstance().getUnit3(komisiObject.getRefNo()));
    }
    dataSet.setString("komisiexp", getExpression());
    BigDecimal itemAmount;
    // With implementation ITEM, the base is price times qty and the commission is the expression
    // applied to the price, times qty. For example, price 1000 and qty 3 give a base of 3000. Any
    // other implementation applies the expression once to the object's base amount.
    if ("ITEM".equalsIgnoreCase(getImplementation())) {
      itemAmount = komisiObject.getItemPrice();
      // A missing amount stores zero base and zero commission, and later makes the method return
      // false.
      if (itemAmount == null) {
        dataSet.setBigDecimal("komisibaseamt", BigDecimal.ZERO);
        dataSet.setBigDecimal("komisiamt", BigDecimal.ZERO);
      } else {
        dataSet.setBigDecimal("komisibaseamt", itemAmount.multiply(komisiObject.getQty()));
        dataSet.setBigDecimal("komisiamt", BHelp.EvalDiscExp(itemAmount, getExpression()).multiply(komisiObject.getQty()));
      }
    } else {
      itemAmount = komisiObject.getBaseAmount();
      if (itemAmount == null) {
        dataSet.setBigDecimal("komisibaseamt", BigDecimal.ZERO);
        dataSet.setBigDecimal("komisiamt", BigDecimal.ZERO);
      } else {
        dataSet.setBigDecimal("komisibaseamt", itemAmount);
        dataSet.setBigDecimal("komisiamt", BHelp.EvalDiscExp(itemAmount, getExpression()));
      }
    }
    dataSet.setLong("ruleid", getRuleNo());
    dataSet.setBigDecimal("qty", komisiObject.getQty());
    dataSet.setString("komisiimp", getImplementation());
    dataSet.setString("reftrans", komisiObject.getReffProcess());
    dataSet.setString("komisidesc", "Jual " + komisiObject.getKomisiDesc());
    // The row stays in the detail dataset even when false is returned; only the result tells the
    // caller it was not generated.
    if (dataSet.getString("komisino").isEmpty() || dataSet.getString("komisino").length() <= 0 || itemAmount == null) {
      generated = false;
    }
    return generated;
  }

  @Override
  public Long getRuleNo() {
    return qds.getLong("ruleid");
  }

  @Override
  public String getRuleName() {
    return "KomisiSale-1.0";
  }

  @Override
  public void insertProcessD(KomisiProcessTrans komisiProcessTrans, BKomisiObject komisiObject, Boolean isGenerated) {
    DataSet dataSet = komisiProcessTrans.getDataSetDetail();

    dataSet.insertRow(false);
    dataSet.setString("procsid", komisiProcessTrans.getDataSetMaster().getString("procsid"));
    // The number is the detail row count read after the new row is inserted.
    dataSet.setShort("procsidno", (short) dataSet.getRowCount());
    dataSet.setString("reftype", komisiObject.getReffProcess());
    dataSet.setShort("refno", komisiObject.getReffNoProcess());
    dataSet.setBoolean("isprocessed", true);
    dataSet.setBoolean("isgenerated", isGenerated);
    // A note is written only for rows that were not generated.
    if (isGenerated == false) {
      dataSet.setString("dnote", "Belum Lunas");
    }
  }

  @Override
  public String getImplementation() {
    // rulereq of the current rule decides which amount calcValue uses.
    return qds.getString("rulereq");
  }

  @Override
  public String getCrc() {
    return qds.getString("crcid");
  }

}
