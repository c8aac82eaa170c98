package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItGrp;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboItGrp extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboItGrp() {
    // Item-group rows are bound only when the bcon.date system property exists.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(ItGrp.getInstance().getDataSet());
    }
    setListKeyName("itgrpid");
    setListDisplayName("itgrpname");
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
   * Tooltip comes from this class's UI resources under the key toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
