/*
 * A button with its localized 'text' caption, a 120 by 24 preferred size and an icon loaded from
 * the classpath. Clicks are handled by listeners the owner adds.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnBukaPO extends JButton implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public BtnBukaPO() {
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
    // getResource returns null for a missing image, and ImageIcon then fails on it, so
    // construction needs the image on the classpath.
    Icon ico = new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/EnvironmentEntries.gif"));
    setIcon(ico);
  }
}
