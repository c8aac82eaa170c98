/*
 * Combo box over the BPType data set, keyed by bptype and showing bptypedesc. It also exposes
 * BPType's id lookup by description, and takes its localized tooltip from LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboBPType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();
  public JCboBPType() {
    // The list data set is attached only when the bcon.date property is set.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(BPType.getInstance().getDataSet());
    }
    setListKeyName("bptype");
    setListDisplayName("bptypedesc");
    initLang();
  }

  /**
   * Delegates to the BPType singleton, so it works even when no list data was attached here.
   */
  public String getID(String typedesc) {
    return BPType.getInstance().getID(typedesc);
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
