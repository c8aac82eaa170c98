package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.DeOType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboDeoType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboDeoType() {
    // Data loads only when bcon.date is set; otherwise the combo has no list data set, though key
    // and display columns are still named.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(DeOType.getInstance().getDataSet());
    }
    setListKeyName("deotype");
    setListDisplayName("deotypedesc");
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
   * Looks up the tooltip from this class's UI resources under the key toolTipText.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
