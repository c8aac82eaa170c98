/*
 * Abstract JBDialog base; callers preset and lock the type and active settings and set
 * reset-on-close, then read back the type and the name, or an object looked up by code.
 */
package com.galdenix.bee.ui.abstraction.dlg;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractBPDialog extends JBDialog {

  public AbstractBPDialog(Frame parent, String bptrans) {
    super(parent, bptrans);
  }

  public abstract void setResetOnClose(boolean b);

  public abstract void setBPType(String bpTypeSelected);

  public abstract void setEnabledBPType(boolean b);

  public abstract void setEnabledActive(boolean b);

  public abstract Object getSelectedObject(String bpCode);

  public abstract String getBPType();

  public abstract String getBPName();

}
