/*
 * OK button configured once in its constructor with a localized label, an O mnemonic, an icon and
 * a bold 11-point font. It has no listener of its own.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnOK extends JButton implements ResourceGetter{
  private LocaleInstance l = LocaleInstance.getInstance();

  public BtnOK() {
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
    // The mnemonic stays 'O' whatever the localized text is, so a label lacking that letter shows
    // no underlined character.
    this.setMnemonic('O');
    this.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/oke.png")));
    this.setFont(new java.awt.Font("Dialog", 1, 11));
  }
}
