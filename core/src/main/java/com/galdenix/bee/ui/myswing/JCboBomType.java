/*
 * Combo box over the BomType data set, keyed by bomtype and showing bomdesc. Its tooltip and
 * messages resolve through LocaleInstance using this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BomType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboBomType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboBomType() {
    // The data set is loaded only when the bcon.date system property exists; key and display names
    // are set regardless.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(BomType.getInstance().getDataSet());
    }
    setListKeyName("bomtype");
    setListDisplayName("bomdesc");
    initLang();
  }

  public String getResourcesUI(String s) {
    return l.getMessageUI(this.getClass(), s);
  }

  public String getResourcesBL(String s) {
    return l.getMessageBL(this.getClass(), s);
  }

  public String getResourcesLib(String s) {
    return l.getMessageLib(this.getClass(), s);
  }

  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
