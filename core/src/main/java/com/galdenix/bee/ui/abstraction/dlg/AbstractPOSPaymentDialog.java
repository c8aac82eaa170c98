/*
 * Base for point-of-sale payment dialogs: subclasses must accept the POSSaleForm they serve and a
 * string through setPosses, while the constructor only passes owner and title to JBDialog.
 */
package com.galdenix.bee.ui.abstraction.dlg;

import com.galdenix.bee.ui.abstraction.POSSaleForm;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractPOSPaymentDialog extends JBDialog {
  
  public AbstractPOSPaymentDialog(Frame owner, String title) {
    super(owner, title);
  }

  public abstract void setForm(POSSaleForm frm);

  public abstract void setPosses(String poses);

}
