/*
 * Refresh button set up entirely in init with a localized label and tooltip, an R mnemonic, an
 * icon and a bold 11-point Dialog font at 101 by 24 pixels. The refresh behaviour comes from
 * listeners added by the screen using it.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnRefresh extends JButton implements ResourceGetter{
  private LocaleInstance l = LocaleInstance.getInstance();

  public BtnRefresh() {
    init();
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(),key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(),key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(),key);
  }

  /**
   * Initialize the component
   *
   */
  private void init(){
    this.setText(getResourcesUI("text"));
    this.setPreferredSize(new java.awt.Dimension(101, 24));
    this.setMnemonic('R');
    this.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/refresh.png")));
    this.setFont(new java.awt.Font("Dialog", 1, 11));
    // The tooltip uses a second resource key, so the entries for this class need both "text" and
    // "toolTipText".
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
