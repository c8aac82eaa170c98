/*
 * Combo box over the report BRptFunction data set, keyed by funcid and showing funcdesc. Its
 * tooltip and messages are resolved through LocaleInstance using this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BRptFunction;

public class JCboBRptFunction extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboBRptFunction() {
    // Without the bcon.date system property the list data set is never attached, though key and
    // display names are still set.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(BRptFunction.getInstance().getDataSet());
    }
    setListKeyName("funcid");
    setListDisplayName("funcdesc");
    initLang();
  }

  public String getResourcesUI(String s) {
    return l.getMessageUI(this.getClass(), s);
  }

  public String getResourcesBL(String s) {
    return l.getMessageBL(this.getClass(), s);
  }

  @Override
  public String getResourcesLib(String s) {
    return l.getMessageLib(this.getClass(), s);
  }

  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
