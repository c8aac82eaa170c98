/*
 * Picker field for ItGrp2 IDs that shows the description from ItGrp2 and opens DlgItGrp2 to choose
 * one. The constructor sets a 180x19 preferred size and a localized tooltip. The ResourceGetter
 * methods read messages keyed by this class from the shared LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItGrp2;
import com.galdenix.bee.ui.DlgItGrp2;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikItGrp2 extends JBPicker implements ResourceGetter{
  private LocaleInstance l = LocaleInstance.getInstance();
  private DlgItGrp2 dialog;
  
  public PikItGrp2() {
    super();
    setPreferredSize(new Dimension(180,19));
    this.initLang();
  }

  protected String getDescription(String id) {
     // Unlike a guarded lookup, this passes null or empty IDs straight to ItGrp2.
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

  public JBDialog getDefaultDialog() {
    // The dialog is fetched on the first call and reused after that.
    if (null == dialog) {
      dialog = DlgItGrp2.getInstance();
    }
    return dialog;
  }
  
  private void initLang(){
    this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
}
