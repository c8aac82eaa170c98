/*
 * Declares an abstract menu action with a fixed object id for the item's name, and no icon, so
 * applyMenu keeps the item's existing icon.
 */
package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class CCTypeAction extends MenuAction{

    public String getObjId() {
        return "140203";
    }

    public ImageIcon getIcon() {
        return null;
    }
    
}
