/*
 * Picker for a contact key that displays the contact name from BPContact and opens
 * DlgCont.getInstance as its default dialog, cached on first use. The tooltip is read once from
 * this class's UI resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPContact;
import com.galdenix.bee.ui.DlgCont;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikCont
    extends JBPicker
    implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();
  private DlgCont dialog;

  public PikCont() {
    setPreferredSize(new Dimension(180,19));
    initLang();
  }

  @Override
  protected String getDescription(String key){
      // The key goes to getContName unchecked, so null and empty keys are handled however
      // BPContact handles them.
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

  private void initLang(){
        this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
  
  /**
   * A null result from getInstance is not stored, so the lookup repeats until it returns a dialog;
   * after that the same object is reused.
   */
  @Override
  public JBDialog getDefaultDialog() {
      if (null == dialog) {
          dialog = DlgCont.getInstance();
      }
      return dialog;
  }
  
}
