/*
 * Drop-down over the Modul singleton's rows, keyed by modulid and showing modulname, with a
 * tooltip from this class's resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Modul;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboModul extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboModul() {
    // The data set is bound only when the bcon.date system property is defined.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      this.setListDataSet(Modul.getInstance().getDataSet());
    }
    this.setListKeyName("modulid");
    this.setListDisplayName("modulname");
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

  /**
   * Asks the UI resources for the entry under toolTipText; the text shown when that entry is
   * missing depends on LocaleInstance.
   */
  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }
}
