/*
 * A button showing its localized 'text' caption at a 120 by 24 preferred size with a classpath
 * icon. Its action is attached by whoever places it.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnBukaSO extends JButton implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public BtnBukaSO() {
    init();
  }

  @Override
  public String getResourcesUI(String key) {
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

  private void init() {
    setText(getResourcesUI("text"));
    setPreferredSize(new Dimension(120, 24));
    // If the image is absent from the classpath, getResource yields null and building the icon,
    // and so the button, fails.
    Icon ico = new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/EnvironmentEntries.gif"));
    setIcon(ico);
  }
}
