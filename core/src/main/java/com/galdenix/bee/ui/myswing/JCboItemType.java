package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItemType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboItemType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboItemType() {
    // Item types are bound only when bcon.date is set; otherwise the combo has no list rows but
    // keeps its column names.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      this.setListDataSet(ItemType.getInstance().getDataSet());
    }
    this.setListKeyName("itemtype");
    this.setListDisplayName("itemtypedesc");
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
   * Reads the tooltip from this class's UI resources under toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }

}
