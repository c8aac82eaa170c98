/*
 * Picker field whose default dialog is the DlgMfg singleton, cached on first request; setMfgDialog
 * instead passes a given dialog to the inherited setDialog.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgMfg;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikMfg
    extends JBPicker{
  private int unit;
  private boolean enabledUnit;

  public PikMfg() {
    this.setPreferredSize(new Dimension(180, 19));
  }
  public void setProductionUnit(int unit){
    this.unit = unit;
    enabledUnit = false;
  }

  public void setMfgDialog(DlgMfg dlg){
    setDialog(dlg);
  }

  private DlgMfg dialog;

  /**
   * Every path returns null, so no description text is produced for any id.
   */
  @Override
  protected String getDescription(String id) {
    if (null == id || id.length() == 0) {
      return null;
    }
    return null;
  }

  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgMfg.getInstance();
    }
    return dialog;
  }
}
