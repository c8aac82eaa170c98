/*
 * Picker for a cons key. Descriptions come from ConsList, the tooltip from this class's UI
 * resources, and the default dialog from DlgCons.getInstance, cached after the first call.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ConsList;
import com.galdenix.bee.ui.DlgCons;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikCons
    extends JBPicker
    implements ResourceGetter{

  private LocaleInstance l = LocaleInstance.getInstance();
  private DlgCons dialog;

  public PikCons() {
    setPreferredSize(new Dimension(180,19));
    initLang();
  }

  /**
   * Hands the given dialog to the inherited setDialog; the cached field returned by
   * getDefaultDialog is left as it is. The preferred size is set again to the constructor's 180 by
   * 19.
   */
  public void setConsDlg(DlgCons dialog){
    this.setDialog(dialog);
    this.setPreferredSize(new Dimension(180,19));
  }

  @Override
  protected String getDescription(String key){
    // Null or empty keys return null without a lookup.
    if (key != null && key.length() >= 1) {
      return ConsList.getInstance().getDesc(key);
    }
    else {
      return null;
    }
  }

  @Override
  public String getResourcesUI(String key){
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
  
  @Override
  public JBDialog getDefaultDialog() {
      if (null == dialog) {
          dialog = DlgCons.getInstance();
      }
      return dialog;
  }
  
  /**
   * Called only from the constructor, so the tooltip text is fetched once, when the picker is
   * created.
   */
  private void initLang(){
        this.setToolTipText(this.getResourcesUI("toolTipText"));
  }


}
