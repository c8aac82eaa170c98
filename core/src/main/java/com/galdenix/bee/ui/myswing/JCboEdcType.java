package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.EdcType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboEdcType extends BCboComboBox implements ResourceGetter {

  /**
   * These two flags are only initialised to false here; nothing shown in this class reads them.
   */
  private boolean edctypeMode = false;
  private boolean autogenMode = false;
  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboEdcType() {
    // Unlike the sibling combos, this one binds its data set unconditionally, with no check on the
    // bcon.date property.
    setListDataSet(EdcType.getInstance().getDataSet());
    setListKeyName("edctype");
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
   * Tooltip text is looked up under toolTipText in this class's UI resources.
   */
  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
