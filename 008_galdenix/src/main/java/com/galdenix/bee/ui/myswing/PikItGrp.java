/*
 * Picker field that shows item-group descriptions from the ItGrp singleton and opens the DlgItGrp
 * singleton as its selection dialog. The constructor fixes a 180 by 19 preferred size, then sets a
 * tooltip read through the UI resource getter under this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.ui.DlgItGrp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikItGrp
    extends JBPicker implements ResourceGetter {
  private LocaleInstance l = LocaleInstance.getInstance();;

  public PikItGrp() {
    this.setPreferredSize(new Dimension(180, 19));
    initLang();
  }

  /**
   * Null or empty ids return null without consulting ItGrp, so getDesc only ever sees ids of one
   * character or more.
   */
  protected String getDescription(String id) {
    if (null == id || id.length() < 1) {
      return null;
    }
    return ItGrp.getInstance().getDesc(id);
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

  private void initLang() {
      this.setToolTipText(this.getResourcesUI("toolTipText"));
  }

  private DlgItGrp dialog;

  /**
   * Fetched on the first call and kept in the field, so every later call returns the same dialog
   * reference.
   */
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgItGrp.getInstance();
    }
    return dialog;
  }
}
