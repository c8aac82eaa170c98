/*
 * Abstract menu action that fixes its object id to a constant string and reports no icon by
 * returning null.
 */
package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RcvAccAction extends MenuAction {
    @Override
    public String getObjId() {
        return "715007";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
