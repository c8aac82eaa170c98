package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.FAType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboFAType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboFAType() {
    // FA types are bound only if the bcon.date property is set; the column names below are set
    // either way.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(FAType.getInstance().getDataSet());
    }
    this.setListDisplayName("fatypedesc");
    this.setListKeyName("fatype");
    initLang();
  }

  public String getResourcesUI(String key) {
    return localeInst.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return localeInst.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return localeInst.getMessageLib(this.getClass(), key);
  }

  private void initLang() {
    // The resource key here is lower-case tooltiptext, unlike the toolTipText key used by the
    // sibling combos.
    this.setToolTipText(this.getResourcesUI("tooltiptext"));
  }
}
