package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.EvtType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboEvtType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboEvtType() {
    // Event types load only when bcon.date is set; otherwise the combo has no list rows.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(EvtType.getInstance().getDataSet());
    }
    setListKeyName("evttype");
    setListDisplayName("evttypedesc");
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
