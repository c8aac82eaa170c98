/*
 * Picker field that describes ids through the ItGrp3 singleton and uses the DlgItGrp3 singleton,
 * cached after the first request, as its dialog. The constructor sets a 180 by 19 preferred size
 * and a tooltip looked up under this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItGrp3;
import com.galdenix.bee.ui.DlgItGrp3;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikItGrp3
    extends JBPicker implements ResourceGetter {
  private LocaleInstance l = LocaleInstance.getInstance();;

  public PikItGrp3() {
    this.setPreferredSize(new Dimension(180, 19));
    initLang();
  }

  /**
   * No null or empty check here, so any id, null included, is handed unchanged to ItGrp3.getDesc.
   */
  @Override
  protected String getDescription(String id) {
    return ItGrp3.getInstance().getDesc(id);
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

  private DlgItGrp3 dialog;

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgItGrp3.getInstance();
    }
    return dialog;
  }

  private void initLang(){
      this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
}
