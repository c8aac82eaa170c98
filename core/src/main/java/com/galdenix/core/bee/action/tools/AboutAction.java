/*
 * Abstract menu action reporting object id 300005; getIcon returns null, so it supplies no icon.
 */
package com.galdenix.core.bee.action.tools;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class AboutAction extends MenuAction {

    public AboutAction() {
    }

    @Override
    public String getObjId() {
        return "300005";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
