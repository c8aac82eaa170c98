package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Dept;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboDept extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboDept() {
    // Dept rows are bound only if the bcon.date property is set; the key and display columns are
    // set regardless.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(Dept.getInstance().getDataSet());
    }
    setListKeyName("deptid");
    setListDisplayName("deptname");
    initLang();
  }

  /**
   * Reads the tooltip from this class's UI resources under the key toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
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

}
