/*
 * Picker whose description is the id itself and whose dialog is the DlgBayarHutang instance
 * prepared with setLebihBayar("L") and Load(). The constructor sets a 180 by 19 size and a
 * localized tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgBayarHutang;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikLebihBayar
    extends JBPicker implements ResourceGetter {
  private LocaleInstance l = LocaleInstance.getInstance();;
  private static String custid;

  public PikLebihBayar() {
    this.setPreferredSize(new Dimension(180, 19));
    initLang();
  }

  /**
   * No lookup is done: the text for a value is the value unchanged, null included.
   */
  @Override
  protected String getDescription(String id) {
    return id;
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  private DlgBayarHutang dialog;

  /**
   * setLebihBayar runs before Load, and both run only while the field is still null; later calls
   * return the cached dialog without reloading.
   */
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      DlgBayarHutang.getInstance().setLebihBayar("L");
      DlgBayarHutang.getInstance().Load();
      dialog = DlgBayarHutang.getInstance();
    }
    return dialog;
  }

  private void initLang() {
      this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
}
