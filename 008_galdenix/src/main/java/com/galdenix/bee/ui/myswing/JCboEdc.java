package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Edc;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboEdc extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboEdc() {
    // Edc rows are bound only if bcon.date is set as a system property; otherwise the list stays
    // unbound.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(Edc.getInstance().getDataSet());
    }
    setListKeyName("edcid");
    setListDisplayName("edcname");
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
   * Tooltip comes from the UI resources for this class under toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }

}
