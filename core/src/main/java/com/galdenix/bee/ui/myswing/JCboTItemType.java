/*
 * Combo box of titemtype entries showing titemtypedesc, bound to the TItemType dataset from
 * getInstance when bcon.date is set. setFilter replaces that binding with a new TItemType loaded
 * with the given filter.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.TItemType;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboTItemType
    extends BCboComboBox
    implements ResourceGetter {

  private LocaleInstance l;

  public JCboTItemType() {
    l = LocaleInstance.getInstance();
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(TItemType.getInstance().getDataSet());
    }
    setListKeyName("titemtype");
    setListDisplayName("titemtypedesc");
    initLang();
  }

  public void setFilter(String filter) {
    // Each call builds and loads its own TItemType rather than reloading the one from getInstance.
    TItemType titemtype = new TItemType();
    try {
      titemtype.Load(filter);
    }
    catch (Exception ex) {
      // A failed load only prints the stack trace; the new table's dataset is still bound with
      // whatever rows it holds.
      ex.printStackTrace();
    }
    setListDataSet(titemtype.getDataSet());
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  /**
   * return Caption BL
   * @param key String
   * @return String
   */
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  /**
   * return Caption Lib
   * @param key String
   * @return String
   */
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }
}
