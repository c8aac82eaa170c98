/*
 * A button set up once in init with its localized caption, a 101 by 24 preferred size, mnemonic C,
 * a classpath icon and a bold 11-point Dialog font. No action is attached to it.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnCancel extends JButton implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Creates a new BtnCancel object.
   */
  public BtnCancel() {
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
    setText(getResourcesUI("text"));
    setPreferredSize(new Dimension(101, 24));
    setMnemonic('C');
    // A missing image makes getResource return null and the constructor fail.
    Icon ico = new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/batal.png"));
    setIcon(ico);
    setFont(new Font("Dialog", Font.BOLD, 11));
  }
}
