/*
 * Preview button with a localized label and a GIF icon. It is 106 pixels wide, wider than the 101
 * used by most sibling buttons, and it keeps the look-and-feel default font because init sets
 * none.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnPreview extends JButton implements ResourceGetter{
  private LocaleInstance l = LocaleInstance.getInstance();

  public BtnPreview() {
    init();
  }

  /**
   * Each lookup passes the runtime class, so the label comes from the entries for BtnPreview or
   * for a subclass.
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
    this.setText(getResourcesUI("text"));
    this.setPreferredSize(new java.awt.Dimension(106, 24));
    this.setIcon(new ImageIcon(this.getClass().
                               getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif")));
  }
}
