package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Grp;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboGroup extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboGroup() {
    // Group rows are bound only if bcon.date is set; key and display columns are configured
    // regardless.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(Grp.getInstance().getDataSet());
    }
    setListKeyName("grpid");
    setListDisplayName("grpname");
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
   * Looks up the tooltip from the UI resources for this class under toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
