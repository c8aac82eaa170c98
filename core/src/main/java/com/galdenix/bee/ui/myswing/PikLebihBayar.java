/*
 * Picker field that uses DlgBayarHutang as its browse dialog and shows the chosen ID itself as the
 * description. On the first dialog request, the dialog is given the "L" flag through
 * setLebihBayar, loaded, and then cached. Localized messages come from the shared LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgBayarHutang;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikLebihBayar extends JBPicker implements ResourceGetter{
  private LocaleInstance l = LocaleInstance.getInstance();
  private static String custid;
  private DlgBayarHutang dialog;
  
  public PikLebihBayar() {
    super();
    setPreferredSize(new Dimension(180,19));
    initLang();
  }
  
  @Override
  protected String getDescription(String id) {
    // There is no lookup; the description is the ID unchanged, so "X1" displays as "X1" and null
    // stays null.
    return id;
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

  @Override
  public JBDialog getDefaultDialog() {
      if (null == dialog){
          // The flag is set before Load so the load runs with it. Both calls happen only while the
          // field is null, so later openings reuse the dialog without calling Load again.
          DlgBayarHutang.getInstance().setLebihBayar("L");
          DlgBayarHutang.getInstance().Load();
          dialog = DlgBayarHutang.getInstance(); 
      }
      return dialog;
  }
  
  private void initLang(){
    this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
}
