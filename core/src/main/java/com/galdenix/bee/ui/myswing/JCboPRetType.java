/*
 * Drop-down over the PRetType singleton's rows, keyed by prettype and showing prettypedesc, with a
 * tooltip from this class's resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.PRetType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboPRetType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboPRetType() {
    // The data set is attached only when the bcon.date system property is defined.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      this.setListDataSet(PRetType.getInstance().getDataSet());
    }
    this.setListKeyName("prettype");
    this.setListDisplayName("prettypedesc");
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
