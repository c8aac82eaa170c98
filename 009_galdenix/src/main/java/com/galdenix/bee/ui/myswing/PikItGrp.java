/*
 * Picker field for ItGrp IDs that shows the group description and opens DlgItGrp to choose a
 * group. The constructor sets a 180x19 preferred size and a localized tooltip. The ResourceGetter
 * methods read messages for this class from the shared LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.ui.DlgItGrp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikItGrp extends JBPicker implements ResourceGetter{
  private LocaleInstance l = LocaleInstance.getInstance();
  private DlgItGrp dialog;
  
  public PikItGrp() {
    super();
    setPreferredSize(new Dimension(180,19));
    this.initLang();
  }
 
  @Override
  protected String getDescription(String id) {
    // A null or empty ID returns null without querying ItGrp; for example "" gives null, while "A"
    // is looked up.
    if (id != null && id.length() >= 1)
      return ItGrp.getInstance().getDesc(id);
    else 
      return null;
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
  
  private void initLang(){
    this.setToolTipText(this.getResourcesUI("toolTipText"));
  }

  @Override
  public JBDialog getDefaultDialog() {
    // The dialog is created on first request and then reused.
    if (null == dialog) {
      dialog = DlgItGrp.getInstance();
    }
    return dialog;
  }
}
