/*
 * Picker that resolves ids to descriptions through the Per singleton and opens the DlgPer
 * singleton, cached on first request. The constructor sets a 180 by 19 size and a tooltip fetched
 * through the UI resource getter under this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Per;
import com.galdenix.bee.ui.DlgPer;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikPer
    extends JBPicker implements ResourceGetter{

  private LocaleInstance l = LocaleInstance.getInstance();
  public PikPer() {
    this.setPreferredSize(new Dimension(180, 19));
    initLang();
  }

  /**
   * Null or empty ids return null before Per is consulted.
   */
  @Override
  protected String getDescription(String id) {
    if (null == id || id.length() < 1) {
      return null;
    }
    return Per.getInstance().getDesc(id);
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

  private DlgPer dialog;

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgPer.getInstance();
    }
    return dialog;
  }

  private void initLang(){
      this.setToolTipText(this.getResourcesUI("toolTipText"));
  }

}
