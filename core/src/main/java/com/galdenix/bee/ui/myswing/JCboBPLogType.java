/*
 * Combo box listing the BPLogType data set, keyed by bplogtype and showing bplogtypedesc. Its
 * tooltip and messages are looked up through the shared LocaleInstance for this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPLogType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboBPLogType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboBPLogType() {
    // When the bcon.date system property is absent, the combo still gets its key, display name and
    // tooltip, but no list data.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(BPLogType.getInstance().getDataSet());
    }
    setListKeyName("bplogtype");
    setListDisplayName("bplogtypedesc");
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
