/*
 * Abstract menu action that fixes object id 905005 and takes its icon from jurnal_umum.png.
 */
package com.galdenix.core.bee.action.account;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Journal
 *
 */
public abstract class JournalAction extends MenuAction {

  public JournalAction() {}
  
  @Override
  public String getObjId() {
    return "905005";
  }

  @Override
  public ImageIcon getIcon() {
    // A new ImageIcon is made on each call from an absolute classpath resource path.
    return new ImageIcon(this.getClass()
        .getResource("/com/galdenix/bee/ui/myswing/images/icon/jurnal_umum.png"));
  }

}
