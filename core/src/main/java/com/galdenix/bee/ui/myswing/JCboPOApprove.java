/*
 * Drop-down over the POApprove singleton's data set, with a tooltip read from this class's UI
 * resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.POApprove;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboPOApprove extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboPOApprove() {
    // The list data is attached only when the bcon.date system property is defined.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      this.setListDataSet(POApprove.getInstance().getDataSet());
    }
    // Key and display both use the aprby column, so the stored value is the same text the user
    // sees.
    this.setListKeyName("aprby");
    this.setListDisplayName("aprby");
    initLang();
  }

  //Language properties
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }

}
