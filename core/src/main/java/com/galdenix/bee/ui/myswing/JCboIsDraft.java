package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.IsDraft;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboIsDraft extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboIsDraft() {
    // Draft-state rows load only if bcon.date is set; the columns below are named regardless.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(IsDraft.getInstance().getDataSet());
    }
    setListKeyName("isdraft");
    setListDisplayName("isdraftdesc");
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
   * Reads the tooltip from the UI resources for this class under toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }

}
