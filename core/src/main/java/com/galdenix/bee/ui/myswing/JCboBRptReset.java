/*
 * Combo box over the report BRptReset data set, keyed by resetid and showing resetdesc. Its
 * localized tooltip and messages come from LocaleInstance for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BRptReset;

public class JCboBRptReset extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboBRptReset() {
    // The data set is attached only when the bcon.date system property exists; otherwise the combo
    // has no rows.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(BRptReset.getInstance().getDataSet());
    }
    setListKeyName("resetid");
    setListDisplayName("resetdesc");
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
