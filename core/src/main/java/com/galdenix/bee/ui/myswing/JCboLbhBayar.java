package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.LbhBayar;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboLbhBayar extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboLbhBayar() {
    // LbhBayar rows are bound only when the bcon.date property is present; the key and display
    // columns are set either way.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(LbhBayar.getInstance().getDataSet());
    }
    setListKeyName("lbhbayar");
    setListDisplayName("lbhbayardesc");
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
   * Looks up the tooltip from this class's UI resources under toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
