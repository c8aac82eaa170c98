/*
 * Combo box over the BPLogType2 data set, keyed by bplogtype2 and showing bplogtype2desc. Its
 * tooltip and messages come from LocaleInstance, looked up by this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPLogType2;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboBPLogType2 extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboBPLogType2() {
    // The list data set is attached only when the bcon.date system property is set; otherwise the
    // combo stays empty.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(BPLogType2.getInstance().getDataSet());
    }
    setListKeyName("bplogtype2");
    setListDisplayName("bplogtype2desc");
    initLang();
  }

  @Override
  public String getResourcesUI(String s) {
    return l.getMessageUI(this.getClass(), s);
  }

  @Override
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
