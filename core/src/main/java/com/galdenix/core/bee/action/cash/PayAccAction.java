/*
 * Abstract menu action that supplies only a fixed object id string and a null icon, leaving the
 * rest to subclasses.
 */
package com.galdenix.core.bee.action.cash;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class PayAccAction extends MenuAction {
    @Override
    public String getObjId() {
        return "715008";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
