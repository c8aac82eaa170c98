/*
 * Abstract MenuAction base with object id 620101; like WOAction, its getIcon returns null instead
 * of loading an image.
 */
package com.galdenix.core.bee.action.mfg;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class WOBrowseAction extends MenuAction {

    public WOBrowseAction() {
    }

    @Override
    public String getObjId() {
        return "620101";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
