package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.InOut;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboInOut extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboInOut() {
    // InOut rows are bound only when bcon.date is set; the key and display columns are set either
    // way.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(InOut.getInstance().getDataSet());
    }

    setListKeyName("inout");
    setListDisplayName("keterangan");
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
