/*
 * Drop-down listing the POCheck singleton's rows, with a tooltip from this class's UI resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.POCheck;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboPOCheck extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboPOCheck() {
    // Data is bound only if the bcon.date system property exists.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      this.setListDataSet(POCheck.getInstance().getDataSet());
    }
    // The key and display columns are both chkby, so the selected key equals the visible text.
    this.setListKeyName("chkby");
    this.setListDisplayName("chkby");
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
