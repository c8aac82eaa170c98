/*
 * Loads the rtb table, keyed by rtbno, with its description, capacity and status columns in rtbno
 * order as soon as it is built. Each instance is separate and has no shared copy. Column captions
 * come from LocaleInstance under this class's keys.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class Rtb extends BTable implements ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(Rtb.class);
  /**
   * Initialized right after super returns and before the rest of the constructor body, so the
   * column captions built there can already be looked up.
   */
  LocaleInstance localeInstance= LocaleInstance.getInstance();
  public Rtb() {
    super(DM.getDM(), "rtb", "rtbno");
    Column[] cols = {
        new Column("rtbno", getResourcesBL("col.rtbno"), Variant.STRING),
        new Column("rtbdesc", getResourcesBL("col.rtbdesc"), Variant.STRING),
        new Column("capacity", getResourcesBL("col.capacity"), Variant.INT),
        new Column("rtbstatus", getResourcesBL("col.rtbstatus"), Variant.STRING),
    };
    setOrderBy("rtbno");
    createDataSet(cols);
    Load();
  }
  public String getResourcesUI(String key) {
    return localeInstance.getMessageUI(this.getClass(), key);
  }
  public String getResourcesBL(String key) {
    return localeInstance.getMessageBL(this.getClass(), key);
  }
  public String getResourcesLib(String key) {
    return localeInstance.getMessageLib(this.getClass(), key);
  }
}
