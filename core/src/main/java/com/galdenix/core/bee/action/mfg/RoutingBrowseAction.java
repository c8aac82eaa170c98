/*
 * Abstract MenuAction base; getObjId always yields "623007" and getIcon always yields null, so
 * subclasses get no image here.
 */
package com.galdenix.core.bee.action.mfg;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RoutingBrowseAction extends MenuAction {

    public RoutingBrowseAction() {
    }

    @Override
    public String getObjId() {
        return "623007";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
