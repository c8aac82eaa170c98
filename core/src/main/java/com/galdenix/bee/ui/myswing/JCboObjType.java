/*
 * Drop-down bound to the ObjType singleton's data set, keyed by objtype and showing objtypedesc,
 * with a tooltip from resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ObjType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboObjType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboObjType() {
    // Unlike most sibling combos, this loads with no bcon.date check, so every construction
    // requests the ObjType singleton.
    this.setListDataSet(ObjType.getInstance().getDataSet());
    this.setListKeyName("objtype");
    this.setListDisplayName("objtypedesc");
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
