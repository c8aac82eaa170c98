/*
 * Abstract touch dialog returning a String whose subclasses use a VoidPrintAction given through
 * setAction; constructors accept a Dialog or Frame owner with an optional title, the short forms
 * passing null.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.window.abstraction.VoidPrintAction;
import com.galdenix.core.windows.dialog.TouchDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;

public abstract class VoidPrintDialog extends TouchDialog <String> {

  protected VoidPrintAction action;

  public VoidPrintDialog(Dialog owner, boolean modal) throws HeadlessException {
    this(owner, null, modal);
  }

  public VoidPrintDialog(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public VoidPrintDialog(Frame owner, boolean modal) {
    this(owner, null, modal);
  }

  public VoidPrintDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public void setAction(VoidPrintAction action) {
    this.action = action;
  }
}
