package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ImageLayout;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboImageLayout extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboImageLayout() {
    // Image layouts are bound only when the bcon.date property is set; without it the combo stays
    // empty of list rows.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(ImageLayout.getInstance().getDataSet());
    }
    setListKeyName("layoutid");
    setListDisplayName("layoutdesc");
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
   * Reads the tooltip from this class's UI resources under the key toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }

}
