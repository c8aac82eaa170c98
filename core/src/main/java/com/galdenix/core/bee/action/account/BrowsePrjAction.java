/*
 * Abstract menu action that pins its object id to a fixed string and builds a fresh icon from a
 * classpath image on every call.
 */
package com.galdenix.core.bee.action.account;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BrowsePrjAction extends MenuAction{
    @Override
    public String getObjId() {
        return "901002";
    }

    @Override
    public ImageIcon getIcon() {
         return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/daftar_akun.png"
        ));
    }
}
