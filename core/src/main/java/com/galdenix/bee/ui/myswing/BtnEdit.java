/*
 * Edit button with a localized label and an edit icon, at the 101 by 24 size shared with several
 * sibling buttons. It adds no action of its own, so callers attach listeners.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnEdit extends JButton implements ResourceGetter{
  private LocaleInstance l = LocaleInstance.getInstance();
  public BtnEdit() {
    init();
  }

  /**
   * Keys resolve against the runtime class, so a subclass reads its own resource entries.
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

  /**
   * Initialize the component
   *
   */
  private void init(){
    this.setPreferredSize(new Dimension(101, 24));
    this.setText(getResourcesUI("text"));
    this.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/edit.png")));
    this.setFont(new Font("Dialog", 1, 11));
  }
}
