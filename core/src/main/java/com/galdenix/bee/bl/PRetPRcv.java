/*
 * Holds the pretprcv rows that pair a pretno with a prcvno; the rows are built and opened in the
 * constructor and ordered by prcvno.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PRetPRcv extends BTable implements ResourceGetter{

  private static Logger logger = LoggerFactory.getLogger(PRetPRcv.class);
  LocaleInstance l = LocaleInstance.getInstance();

  public PRetPRcv() {
    super(DM.getInstance(),"pretprcv","pretno, prcvno");

    Column[] cols = {new Column("pretno",getResourcesBL("col.pretno"),Variant.STRING),
                new Column("prcvno",getResourcesBL("col.prcvno"),Variant.STRING)};

    this.setOrderBy("prcvno");
    // Index 0 is pretno; its visible flag is set to 0 before createDataSet builds the dataset from
    // these columns, while prcvno keeps its default.
    cols[0].setVisible(0);

    createDataSet(cols);
    dataset.open();
  }

  /**
   * Message lookups are keyed by this class through the shared LocaleInstance.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(),key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(),key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(),key);
  }
}
