/*
 * Picker whose description echoes the id and whose dialog is the DlgBayarPiutang instance with
 * setLebihByr("L") applied. The constructor sets a 180 by 19 size and a localized tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgBayarPiutang;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikLebihJual
    extends JBPicker implements ResourceGetter {
  private LocaleInstance l = LocaleInstance.getInstance();

  public PikLebihJual() {
    this.setPreferredSize(new Dimension(180, 19));
    initLang();
  }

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

  private DlgBayarPiutang dialog;

  /**
   * Unlike PikLebihBayar no Load call is made; the flag is set once, on the first call, and the
   * configured instance is then cached and reused.
   */
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      DlgBayarPiutang dlgBayarPiutang = DlgBayarPiutang.getInstance();
      dlgBayarPiutang.setLebihByr("L");
      dialog = dlgBayarPiutang;
    }
    return dialog;
  }

  private void initLang() {
      this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
}
