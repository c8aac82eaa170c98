/*
 * Picker field that uses DlgMfg as its default dialog, fetched on first request and cached.
 * setMfgDialog hands a different DlgMfg to the inherited setDialog. getDescription returns null
 * for any input.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgMfg;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikMfg extends JBPicker {

  public PikMfg() {
    super();
    this.setPreferredSize(new Dimension(180, 19));
  }

  public void setProductionUnit(int unit) {
    this.unit = unit;
    this.enabledUnit = false;
  }

  public void setMfgDialog(DlgMfg dlg) {
    // This goes through the inherited setDialog and leaves the private dialog field used by
    // getDefaultDialog unchanged.
    this.setDialog(dlg);
  }

  @Override
  protected String getDescription(String string) {
    if (string == null || string.length() == 0) {
      return null;
    } else {
      return null;
    }
  }

  private int unit;
  private boolean enabledUnit;
  private DlgMfg dialog;

  @Override
  public JBDialog getDefaultDialog() {
    // DlgMfg.getInstance() is called only while the field is still null.
    if (null == dialog){
      dialog = DlgMfg.getInstance();
    }
    return dialog;
  }
}
