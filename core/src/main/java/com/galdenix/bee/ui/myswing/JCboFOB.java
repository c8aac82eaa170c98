package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.FOB;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboFOB extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboFOB() {
    // FOB rows load only when the bcon.date system property is present.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(FOB.getInstance().getDataSet());
    }
    setListKeyName("fobid");
    setListDisplayName("fobdesc");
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
   * Tooltip text comes from this class's UI resources under toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
