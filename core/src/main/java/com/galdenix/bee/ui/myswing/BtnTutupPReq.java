/*
 * Button with a localized label and the Datasource image at 120 by 24 pixels, set up the same way
 * as BtnTutupSO. It carries no action, so callers add listeners.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnTutupPReq extends JButton implements ResourceGetter
{
  LocaleInstance l = LocaleInstance.getInstance();
  public BtnTutupPReq() {
    init();
  }
  /**
   * The three getters differ only in which LocaleInstance method receives the runtime class and
   * key.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(),key);
  }
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(),key);
  }
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(),key);
  }
  private void init() {
    this.setText(getResourcesUI("text"));
    this.setPreferredSize(new java.awt.Dimension(120, 24));
    this.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/Datasource.gif")));
  }
}
