package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Ind;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboIndustri extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboIndustri() {
    // Industry rows load only when the bcon.date property is set.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(Ind.getInstance().getDataSet());
    }
    setListKeyName("indid");
    setListDisplayName("indname");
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
