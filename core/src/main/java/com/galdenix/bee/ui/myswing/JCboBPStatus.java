/*
 * Combo box over the BPStatus data set, keyed by bpstatusid and showing bpstatusdesc. Its tooltip
 * and messages come from LocaleInstance, looked up by this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPStatus;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboBPStatus extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboBPStatus() {
    // List data is loaded only when the bcon.date system property is present; the key and display
    // names are set either way.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(BPStatus.getInstance().getDataSet());
    }
    setListKeyName("bpstatusid");
    setListDisplayName("bpstatusdesc");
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
