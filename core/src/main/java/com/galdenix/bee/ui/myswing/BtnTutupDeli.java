/*
 * Button whose only setup is a localized label and a 120 by 24 preferred size. It has no icon,
 * font or action of its own.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.JButton;

public class BtnTutupDeli extends JButton implements ResourceGetter{
  LocaleInstance l = LocaleInstance.getInstance();

  public BtnTutupDeli() {
    init();
  }

  public String getResourcesUI(String key) {
    // Lookups are keyed by the runtime class rather than by BtnTutupDeli itself.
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
    this.setPreferredSize(new java.awt.Dimension(120, 24));
  }
}
