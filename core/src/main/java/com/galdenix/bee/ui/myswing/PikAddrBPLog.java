/*
 * Address picker bound to the DlgAddr returned by FrmBPLog.getDlgAddr instead of
 * DlgAddr.getInstance; names still resolve through AddrList.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AddrList;
import com.galdenix.bee.ui.DlgAddr;
import com.galdenix.bee.ui.FrmBPLog;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class PikAddrBPLog
    extends JBPicker
    implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();
  
  private DlgAddr dialog;  

  /**
   * Unlike PikAddr, no preferred size is set, so sizing is left to JBPicker and the layout.
   */
  public PikAddrBPLog() {
    initLang();
  }

  @Override
  protected String getDescription(String addrid){
      // The key is passed to getAddrName unchecked, including null or empty.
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
  
  @Override
  public JBDialog getDefaultDialog() {
      // The dialog is fetched on the first request; while getDlgAddr returns null it stays unset
      // and is asked for again.
      if (null == dialog) {
          dialog = FrmBPLog.getDlgAddr();
      }
      return dialog;
  }
  
  private void initLang(){
        this.setToolTipText(this.getResourcesUI("toolTipText"));
  }


}
