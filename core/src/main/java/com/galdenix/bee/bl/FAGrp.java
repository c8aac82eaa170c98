/*
 * Defines the fagrp table as a dataset whose column captions are localized through getResourcesBL.
 * It serves as the master record of FAGrpTrans, whose validate_data checks most of these columns.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class FAGrp extends BTable implements ResourceGetter {
  private static org.slf4j.Logger logger = LoggerFactory.getLogger(FAGrp.class);
  LocaleInstance l = LocaleInstance.getInstance();

  public FAGrp() {
    super(DM.getInstance(), "fagrp", "fagrpid");
    // fagrpid is the key column passed to the BTable constructor. eclife is numeric, isdepr15 is
    // boolean, and the rest are strings.
    Column[] cols = {
        new Column("fagrpid", getResourcesBL("col.fagrpid"), Variant.STRING),
        new Column("deprid", getResourcesBL("col.deprid"), Variant.STRING),
        new Column("fagrpname", getResourcesBL("col.fagrpname"), Variant.STRING),
        new Column("eclife", getResourcesBL("col.eclife"), Variant.BIGDECIMAL),
        new Column("isdepr15", getResourcesBL("col.isdepr15"), Variant.BOOLEAN),
        new Column("accasset", getResourcesBL("col.accasset"), Variant.STRING),
        new Column("accaccum", getResourcesBL("col.accaccum"), Variant.STRING),
        new Column("acccost", getResourcesBL("col.acccost"), Variant.STRING),
        new Column("fagrpnote", getResourcesBL("col.fagrpnote"), Variant.STRING)
    };
    createDataSet(cols);
    // Opening happens inside the constructor, so a new FAGrp is ready for edits without a separate
    // open call.
    dataset.open();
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
