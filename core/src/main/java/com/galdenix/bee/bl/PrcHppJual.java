/*
 * Builds a two-row list in memory that pairs an SQL expression for a cost or price field with a
 * localized description, and never loads it from the database. The first expression reads avgcost
 * from a row aliased s. The second reads price1 at price level 0 from prc for the item of s, so
 * both expressions work only inside a query that defines alias s.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrcHppJual extends BTable implements ResourceGetter{
  private static Logger logger = LoggerFactory.getLogger(PrcHppJual.class);

  LocaleInstance l = LocaleInstance.getInstance();
  public PrcHppJual() {
    super(DM.getDM(),"prchppjual","prcfield");
    Column[] cols = new Column[]{
                    new Column("prcfield",getResourcesBL("col.prcfield"),Variant.STRING),
                    new Column("prcdesc",getResourcesBL("col.prcdesc"),Variant.STRING)};
    createDataSet(cols);
    dataset.open();
    // One DataRow is filled by column position (0 prcfield, 1 prcdesc) and added, then filled
    // again for the second row.
    DataRow row = new DataRow(dataset);
    row.setString(0, "s.avgcost");
    row.setString(1,getResourcesBL("row.avgcost"));
    dataset.addRow(row);
    row.setString(0,"(select price1 from prc where itemid=s.itemid and prclvlid=0)");
    row.setString(1, getResourcesBL("row.price1"));
    dataset.addRow(row);
  }
  
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }
  
  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
