/*
 * Abstract JBDialog base that callers configure before showing it: the selected account types,
 * inclusive and exclusion filters on the second type, whether each type field is editable, whether
 * to reset on close, and which header rows to show.
 */
package com.galdenix.bee.ui.abstraction.dlg;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Frame;

public abstract class AbstractAccDialog extends JBDialog {

  /**
   * Three display choices: header rows only, non-header rows only, or all rows.
   */
  public static enum HEADER_MODE { SHOW_HEADER_ONLY, SHOW_NON_HEADER, SHOW_ALL }

  public AbstractAccDialog(Frame parent, String trans) {
    super(parent, trans);
  }

  public abstract void setDoResetOnClose(boolean b);

  public abstract void setAccType2(String accType2Selected);

  public abstract void setAccType1(String accType1Selected);

  public abstract void setAccType2Filter(String accType2Filter);

  public abstract void setAccType2FilterNotIn(String aString);

  public abstract void setEnabledAccType2(boolean b);

  public abstract void setEnabledAccType1(boolean b);

  public abstract boolean isDoResetOnClose();

  public abstract void setShowHeaderMode(HEADER_MODE headerMode);

  public abstract HEADER_MODE getShowHeaderMode();
}
