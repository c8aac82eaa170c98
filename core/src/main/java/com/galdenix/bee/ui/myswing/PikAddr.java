/*
 * Picker for an address id that shows the address name from AddrList. Its tooltip comes from this
 * class's UI resources, and its default dialog is DlgAddr.getInstance, fetched once and cached.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AddrList;
import com.galdenix.bee.ui.DlgAddr;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikAddr
    extends JBPicker
    implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();
  
  private DlgAddr dialog;  

  public PikAddr() {
    setPreferredSize(new Dimension(180,19));
    initLang();
  }

  @Override
  protected String getDescription(String addrid){
      // There is no null or empty check here; such keys go to getAddrName as they are.
      return AddrList.getInstance().getAddrName(addrid);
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
  
  /**
   * A null result from getInstance is not stored, so the next call tries again.
   */
  @Override
  public JBDialog getDefaultDialog() {
      if (null == dialog) {
          dialog = DlgAddr.getInstance();
      }
      return dialog;
  }
  
  private void initLang(){
        this.setToolTipText(this.getResourcesUI("toolTipText"));
  }


}
