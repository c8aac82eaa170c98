/*
 * Print button that only sets a localized label, a 101 by 24 preferred size and a printer icon.
 * Printing itself is wired by whoever adds an ActionListener.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnPrint extends JButton implements ResourceGetter{
  /**
   * Package-private, so classes in this package can reach this locale lookup directly.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  public BtnPrint() {
    init();
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  private void init() {
    this.setText(getResourcesUI("text"));
    this.setPreferredSize(new java.awt.Dimension(101, 24));
    this.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png")));
  }
}
