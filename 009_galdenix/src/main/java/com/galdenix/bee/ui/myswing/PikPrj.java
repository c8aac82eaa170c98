/*
 * A picker field for project ids. It shows the description that the Prj singleton gives for the
 * entered id. Its project dialog comes from the default AbstractPrjDialogFactory. The tooltip text
 * is read from this class's UI message resources during construction.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.ui.abstraction.dlg.AbstractPrjDlg;
import com.galdenix.bee.ui.factory.dlg.AbstractPrjDialogFactory;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikPrj extends JBPicker implements ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(PikPrj.class);

  private LocaleInstance l = LocaleInstance.getInstance();
  private AbstractPrjDlg dialog;

  public PikPrj() {
    setPreferredSize(new java.awt.Dimension(180, 19));
    initLang();
  }

  protected String getDescription(String id) {
    return Prj.getInstance().getDesc(id);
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

  /**
   * The dialog is built lazily on the first call and kept in the field. Later calls return that
   * same instance instead of asking the factory again.
   */
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = AbstractPrjDialogFactory.getDefault().getDialog();
    }
    return dialog;
  }

  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }
}
