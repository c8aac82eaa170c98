/*
 * Picker field that describes ids through the ItGrp2 singleton and uses the DlgItGrp2 singleton,
 * cached after the first request, as its dialog. The constructor sets a 180 by 19 preferred size
 * and a tooltip looked up under this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItGrp2;
import com.galdenix.bee.ui.DlgItGrp2;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikItGrp2
    extends JBPicker implements ResourceGetter {
  private LocaleInstance l = LocaleInstance.getInstance();;

  public PikItGrp2() {
    this.setPreferredSize(new Dimension(180, 19));
    initLang();
  }

  /**
   * Unlike PikItGrp there is no null or empty check, so any id, null included, goes straight to
   * ItGrp2.getDesc.
   */
  @Override
  protected String getDescription(String id) {
    return ItGrp2.getInstance().getDesc(id);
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

  private DlgItGrp2 dialog;

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgItGrp2.getInstance();
    }
    return dialog;
  }

  private void initLang(){
      this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
}
