package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.IsBilltoIsShipto;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboIsBilltoIsShipto extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboIsBilltoIsShipto() {
    // Address-choice rows are bound only when the bcon.date property is set; the key column is
    // addr and the display column is keterangan.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(IsBilltoIsShipto.getInstance().getDataSet());
    }
    setListKeyName("addr");
    setListDisplayName("keterangan");
    initLang();

  }

  @Override
  public String getResourcesUI(String key) {
    return localeInst.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return localeInst.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return localeInst.getMessageLib(this.getClass(), key);
  }

  /**
   * Tooltip text is looked up under toolTipText in this class's UI resources.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
