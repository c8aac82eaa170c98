package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.DeliType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboDeliType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboDeliType() {
    // The list data set is bound only when the bcon.date system property is set; without it the
    // box keeps no list rows, so key and display names below are set either way.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(DeliType.getInstance().getDataSet());
    }
    setListKeyName("delitype");
    setListDisplayName("delitypedesc");
    // Runs last so the tooltip is looked up after the list columns are configured.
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
   * Tooltip text comes from the UI resources for this class under the key toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
