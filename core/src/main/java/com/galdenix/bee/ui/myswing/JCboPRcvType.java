/*
 * Drop-down over the PRcvType singleton's rows, keyed by prcvtype and displaying prcvtypedesc,
 * with a tooltip from this class's UI resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.PRcvType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboPRcvType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboPRcvType() {
    // The data set is attached only if the bcon.date system property exists.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      this.setListDataSet(PRcvType.getInstance().getDataSet());
    }
    this.setListKeyName("prcvtype");
    this.setListDisplayName("prcvtypedesc");
    initLang();
  }

  //Language properties
  @Override
  public String getResourcesUI(String key) {
    // getClass() gives the runtime class, so subclasses pass their own class to the lookup.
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
