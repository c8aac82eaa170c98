package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.JnlType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboJnlType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboJnlType() {
    // Journal types load only when the bcon.date property is set.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(JnlType.getInstance().getDataSet());
    }

    setListKeyName("jnltype");
    setListDisplayName("jnltypedesc");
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
   * Tooltip text comes from the UI resources for this class under toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
