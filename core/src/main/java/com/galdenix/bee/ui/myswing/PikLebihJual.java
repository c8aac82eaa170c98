/*
 * Picker field that uses DlgBayarPiutang as its browse dialog and shows the chosen ID itself as
 * the description. On the first dialog request, the dialog gets the "L" flag through setLebihByr
 * and is cached. Localized messages come from the shared LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.DlgBayarPiutang;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikLebihJual extends JBPicker implements ResourceGetter{
  private LocaleInstance l = LocaleInstance.getInstance();
  private DlgBayarPiutang dialog;
  
  public PikLebihJual() {
    super();
    setPreferredSize(new Dimension(180,19));
    initLang();
  }
  
  @Override
  protected String getDescription(String id) {
    // The description is the ID unchanged, with no lookup.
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

  private void initLang(){
    this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
  
  @Override
  public JBDialog getDefaultDialog() {
      if (null == dialog){
          // The flag is set only on this first fetch, so later calls return the cached dialog
          // without setting it again.
          DlgBayarPiutang dlgBayarPiutang =  DlgBayarPiutang.getInstance();
          dlgBayarPiutang.setLebihByr("L");
          dialog = dlgBayarPiutang; 
      }
      return dialog;
  }
    
}
