/*
 * Base for stock queries. It holds a base SQL set by subclasses, plus a filter, group-by and
 * order-by built up by the Filter and Group methods, and Load combines them into one query and
 * opens it. Each Filter call ANDs one more condition onto the buffer, so conditions add up until
 * FilterReset starts a new empty one. Column lookups go through hm, which the subclass must fill.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BQuery;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;

import java.util.HashMap;

public abstract class StockViewAbstract extends BQuery implements ResourceGetter {
  protected StringBuffer filter = new StringBuffer();

  protected String orderby = "ItemID, PID";
  String groupby = "";
  protected String basesql;
  protected HashMap hm;
  protected LocaleInstance l = LocaleInstance.getInstance();

  public StockViewAbstract() {
    super(DM.getDM());
  }

  public void Load(){
    // WHERE is added only when the filter holds text, and ORDER BY only when orderby is not empty.
    // The group-by string is always passed along, empty or not.
    StringBuffer sql = new StringBuffer(basesql);

    if (filter != null)
      if (filter.length() > 0) JBSQL.setWHERE(sql, filter);

    JBSQL.setGROUPBY(sql, groupby);
    if (orderby.length() > 0) JBSQL.setORDERBY(sql, orderby);

    setSQL(sql.toString());
    open();
  }

  public Column getColumn(String colname) {
    // Returns null for a name that is not a key in hm.
    return (Column) hm.get(colname);
  }

  public void FilterReset() {
    // Clears only the filter, so a group-by set by GroupPID stays in effect.
    filter = new StringBuffer();
  }

  public void FilterWhID(String whid) {
    JBSQL.ANDFilter(filter, JBSQL.FilterID("WhID", whid));
  }

  public void FilterBrandID(String brandid) {
    JBSQL.ANDFilter(filter, JBSQL.FilterID("BrandID", brandid));
  }

  public void FilterItGrpID(String itgrpid) {
    // Keeps items whose group is among the rows returned by the database function fitgrplist for
    // the quoted id.
    JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)", BHelp.QuoteSingle(itgrpid)));
  }
  /**
   * Menyaring berdasarkan itgrp2id
   * @param itgrp2id String
   */
  public void FilterItGrp2ID(String itgrp2id) {
    JBSQL.ANDFilter(filter, String.format("i.itgrp2id IN (select * from fitgrp2list(%s) f)", BHelp.QuoteSingle(itgrp2id)));
  }

  public void FilterModelID(String modelid) {
    JBSQL.ANDFilter(filter, JBSQL.FilterID("ModelID", modelid));
  }

  public void FilterVendorID(String vendorid) {
    JBSQL.ANDFilter(filter, JBSQL.FilterID("vendorID", vendorid));
  }

  public void FilterLow() {
    // Example: qty 4 with qtymin 5 matches, and so does qty 5 with qtymin 5.
    JBSQL.ANDFilter(filter, "v.qty<=v.qtymin");
  }

  public void FilterNotZero(){
    JBSQL.ANDFilter(filter, "qty>0");
  }

  // doubles single quotes so the value stays inside the SQL string literal
  private static String escapeQuote(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  public void FilterItemIDLike(String itemid) {
    JBSQL.ANDFilter(filter, "upper(v.itemid) like upper('%" + escapeQuote(itemid) + "%')");
  }

  public void FilterItemDescLike(String itemdesc) {
    JBSQL.ANDFilter(filter, "upper(itemdesc) like upper('%" + escapeQuote(itemdesc) + "%')");
  }

  public void FilterLocationLike(String location){
    JBSQL.ANDFilter(filter, "upper(location) like upper('%" + escapeQuote(location) + "%')");
  }
   public void FilterPIDLike(String pid) {
    JBSQL.ANDFilter(filter, "upper(pid) like upper('%" + escapeQuote(pid) + "%')");
  }

  public void FilterSONol() {
    // Keeps rows where the sales-order quantity is larger than stock: qty 3 with qtyso 5 gives -2,
    // which matches.
    JBSQL.ANDFilter(filter, "(v.qty-v.qtyso)<0");
  }

  public void FilterSOQtyMin() {
    // Example: qty 10, qtyso 7 and qtymin 5 give 3, which is below 5, so the row matches.
    JBSQL.ANDFilter(filter, "(v.qty-v.qtyso)<v.qtymin");
  }

  /**
   * Sets the GROUP BY that is applied to the SQL on the next Load.
   */
  public void GroupPID() {
    groupby = "v.ItemID";
  }
  public void FilterActive() {
    JBSQL.ANDFilter(filter, "active=true");
  }

  /**
   * nama kolom di pisah dengan ,
   * @param nmKolom String
   */
  public void setVisibleColumn(String nmKolom, boolean show) throws Exception {
    int visible = 0;
    try {
      if (show) {
        visible = 1;
      }

      // The list is split only when a comma appears after the first character. Names are not
      // trimmed, so spaces around the commas become part of the looked-up name.
      if (nmKolom.indexOf(",") > 0) {
        String[] klm = nmKolom.split(",");
        for (int i = 0; i < klm.length; i++) {
          dataset.getColumn(klm[i]).setVisible(visible);
        }
      } else {
        dataset.getColumn(nmKolom).setVisible(visible);
      }
    } catch (Exception e) {
      // Any failure, such as an unknown column name, is replaced by a localized message, and the
      // original exception is not kept.
      throw new Exception(getResourcesBL("visiblecolumn.unknown"));
    }
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
