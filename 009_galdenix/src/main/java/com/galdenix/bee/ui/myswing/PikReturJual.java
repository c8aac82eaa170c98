/*
 * A picker field whose tooltip comes from this class's UI message resources. Its dialog is a
 * DlgSRet, fetched once through the dialog factory manager for the SRET_DIALOG type and then
 * reused on every later request.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgSRet;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikReturJual extends JBPicker implements ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(PikReturJual.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  private DlgSRet dialog;
  public PikReturJual() {
    setPreferredSize(new java.awt.Dimension(180, 19));
    initLang();
  }

  /**
   * No lookup is done here, so every id yields null.
   */
  protected String getDescription(String id) {
    return null;
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      // The factory is keyed by this picker's class. It must return a DlgSRet for that key, or the
      // cast throws ClassCastException.
      dialog = (DlgSRet) AbstractDialogFactoryMgr
          .getFactory(DialogFactoryType.SRET_DIALOG)
          .getDialog(this.getClass());
    }
    return dialog;
  }
}
