/*
 * Abstract MenuAction base that gives object id 620102 and returns null from getIcon, so it
 * supplies no image.
 */
package com.galdenix.core.bee.action.mfg;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class WOAction extends MenuAction {

    public WOAction() {
    }

    @Override
    public String getObjId() {
        return "620102";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
