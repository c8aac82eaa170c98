/*
 * Button for creating a new record, with a localized label, a bold 11-point Dialog font and an
 * icon taken from the dbswing image folder rather than this package. Click handling is left to
 * callers.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnNew extends JButton implements ResourceGetter{
  private LocaleInstance l = LocaleInstance.getInstance();

  public BtnNew() {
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
    this.setPreferredSize(new Dimension(101, 24));
    this.setText(getResourcesUI("text"));
    // The absolute path resolves from the classpath root, and getResource yields null if the image
    // is not packaged.
    this.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png")));
    this.setFont(new Font("Dialog", 1, 11));
  }
}
