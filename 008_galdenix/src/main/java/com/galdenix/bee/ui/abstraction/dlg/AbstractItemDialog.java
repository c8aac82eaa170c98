/*
 * Abstract JBDialog base whose callers toggle three boolean filters, a ForBegBal flag that can
 * also be read back, and a DoImport flag before use.
 */
package com.galdenix.bee.ui.abstraction.dlg;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractItemDialog extends JBDialog {

  public AbstractItemDialog(Frame parent, String trans) {
    super(parent, trans);
  }

  public abstract void setFilterIsPurc(boolean b);

  public abstract void setFilterIsSale(boolean b);

  public abstract void setFilterIsStock(boolean b);

  public abstract boolean isForBegBal();

  public abstract void setForBegBal(boolean b);

  public abstract void setDoImport(boolean b);
}
