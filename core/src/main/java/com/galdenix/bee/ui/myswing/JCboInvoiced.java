package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Invoiced;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboInvoiced extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInst = LocaleInstance.getInstance();

  public JCboInvoiced() {
    // Invoiced rows are bound only when the bcon.date property is set.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(Invoiced.getInstance().getDataSet());
    }

    setListKeyName("invoiced");
    setListDisplayName("keterangan");
    initLang();
  }

  /**
   * Builds the filter from the selected key, e.g. a key of true gives "isInvoiced=true". Returns
   * null when nothing is selected, so that case adds no condition.
   */
  public String getFilter() {
    if (getKeyValue() == null) {
      return null;
    }
    return String.format("isInvoiced=%s", getKeyValue());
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
