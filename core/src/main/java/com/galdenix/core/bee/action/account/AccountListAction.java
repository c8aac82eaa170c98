/*
 * Abstract menu action whose object id is fixed at 901001 and whose icon comes from
 * daftar_akun.png.
 */
package com.galdenix.core.bee.action.account;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Accounts List
 * Account List
 *
 */
public abstract class AccountListAction extends MenuAction {

  @Override
  public String getObjId() { return "901001"; }
  
  @Override
  public ImageIcon getIcon() {
    // Builds a new ImageIcon on every call; the leading slash makes the path resolve from the
    // classpath root.
    return new ImageIcon(this.getClass()
        .getResource("/com/galdenix/bee/ui/myswing/images/icon/daftar_akun.png"));
  }
}
