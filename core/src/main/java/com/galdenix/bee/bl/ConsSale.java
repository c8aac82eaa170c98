/*
 * Defines the link table between a consignment and a sale, keyed on consno plus saleno. The
 * constructor builds both columns with captions localized for this class, hides saleno, then
 * creates and opens the dataset.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

import org.slf4j.LoggerFactory;

/**
 * Links a consignment to a sale, keyed by both numbers.
 */
public class ConsSale
    extends BTable implements ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(ConsSale.class);
  LocaleInstance l = LocaleInstance.getInstance();

  public ConsSale() {
    super(DM.getInstance(), "conssale", "consno, saleno");

    Column[] cols = new Column[] {
        new Column("consno", getResourcesBL("col.consno"), Variant.STRING),
        new Column("saleno", getResourcesBL("col.saleno"), Variant.STRING)};

    // The map gives access to a column by name, so saleno is hidden on its definition before
    // createDataSet uses the array.
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    ( (Column) hm.get("saleno")).setVisible(0);

    createDataSet(cols);
    dataset.open();
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    // Column captions come from here, looked up by key under ConsSale.
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
