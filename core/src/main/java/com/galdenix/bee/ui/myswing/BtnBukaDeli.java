/*
 * A plain button with its localized 'text' caption and a 120 by 24 preferred size. It adds no icon
 * and no action listener, so the owning panel supplies the click behaviour.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.JButton;

public class BtnBukaDeli extends JButton implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public BtnBukaDeli() {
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
  }
}
