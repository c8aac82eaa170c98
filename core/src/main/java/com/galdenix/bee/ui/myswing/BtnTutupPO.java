/*
 * Button showing a localized label beside the Datasource image at 120 by 20 pixels. That is four
 * pixels shorter than the 24-pixel height the sibling buttons use, and no listener is attached
 * here.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnTutupPO extends JButton implements ResourceGetter {
  LocaleInstance l = LocaleInstance.getInstance();
  public BtnTutupPO() {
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

  private void init() {
    this.setText(getResourcesUI("text"));
    this.setPreferredSize(new java.awt.Dimension(120, 20));
    // This image sits one folder above the icon directory most other buttons use. A missing file
    // makes getResource return null.
    this.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/Datasource.gif")));
  }
}
