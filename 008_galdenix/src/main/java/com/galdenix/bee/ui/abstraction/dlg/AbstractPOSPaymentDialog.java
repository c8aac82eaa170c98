/*
 * Abstract JBDialog base tied to FrmPOS: callers hand it a FrmPOS instance and a string through
 * setPosses.
 */
package com.galdenix.bee.ui.abstraction.dlg;

import com.galdenix.bee.ui.FrmPOS;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractPOSPaymentDialog extends JBDialog {

  public AbstractPOSPaymentDialog(Frame parent, String string) {
    super(parent, string);
  }

  public abstract void setForm(FrmPOS form);

  public abstract void setPosses(String string);
}
