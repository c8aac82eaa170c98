/*
 * Picker for purchase returns that supplies no description text and takes its dialog from the
 * PRET_DIALOG factory, keyed by this class, casting it to DlgPRet and caching it after the first
 * call. The constructor sets a 180 by 19 preferred size, then a tooltip through getResourcesUI,
 * which resolves the key under this class in the shared LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgPRet;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikReturBeli
    extends JBPicker implements ResourceGetter{

  private static Logger logger = LoggerFactory.getLogger(PikReturBeli.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  public PikReturBeli() {
    this.setPreferredSize(new Dimension(180, 19));
    initLang();
  }

  /**
   * Returns null for every id, so no description is produced whatever value is entered.
   */
  @Override
  protected String getDescription(String id) {
    return null;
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

  private DlgPRet dialog;

  /**
   * Each picker instance asks the factory only once; the cast fails with ClassCastException if the
   * factory yields a dialog that is not a DlgPRet.
   */
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = (DlgPRet) AbstractDialogFactoryMgr
          .getFactory(DialogFactoryType.PRET_DIALOG)
          .getDialog(this.getClass());
    }
    return dialog;
  }

  private void initLang() {
      this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
}
