package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Depr;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboDepr extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboDepr() {
    // Depr rows are bound only when the bcon.date property exists; without it the combo stays
    // unbound but keeps its column names.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(Depr.getInstance().getDataSet());
    }
    setListKeyName("deprid");
    setListDisplayName("deprname");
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
   * Tooltip text is read from the UI resources for this class under toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
