/*
 * Contact picker whose default dialog is the DlgCont returned by FrmBPLog.getDlgCont instead of
 * DlgCont.getInstance; names still come from BPContact.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPContact;
import com.galdenix.bee.ui.DlgCont;
import com.galdenix.bee.ui.FrmBPLog;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class PikContBPLog
    extends JBPicker
    implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();
  private DlgCont dialog;

  /**
   * No preferred size is set here, so sizing is left to JBPicker and the surrounding layout.
   */
  public PikContBPLog() {
    initLang();
  }

  @Override
  protected String getDescription(String key){
      // The key is passed to getContName unchecked, including null or empty.
      return BPContact.getInstance().getContName(key);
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
   * The first non-null FrmBPLog.getDlgCont result is captured and reused; while it returns null,
   * each call asks again.
   */
  @Override
  public JBDialog getDefaultDialog() {
      if (null == dialog) {
          dialog = FrmBPLog.getDlgCont();
      }
      return dialog;
  }
  private void initLang(){
        this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
}
