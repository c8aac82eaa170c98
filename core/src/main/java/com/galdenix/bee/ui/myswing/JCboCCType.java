/*
 * Combo box of cctype entries showing cctypedesc, bound to the CCType dataset only when bcon.date
 * is set.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CCType;
import com.galdenix.lib.i18n.LocaleInstance;

public class JCboCCType extends BCboComboBox {

  private LocaleInstance l;

  public JCboCCType() {
    l = LocaleInstance.getInstance();
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(CCType.getInstance().getDataSet());
    }
    setListKeyName("cctype");
    setListDisplayName("cctypedesc");
    initLang();
  }

  /**
   * The tooltip is the inherited listKeyName field, read after setListKeyName has run.
   */
  private void initLang() {
    setToolTipText(this.listKeyName);
  }
}
