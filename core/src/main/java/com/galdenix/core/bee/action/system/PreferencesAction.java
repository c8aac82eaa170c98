/*
 * Abstract menu action reporting object id 020011; getIcon returns null, so it supplies no icon.
 */
package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class PreferencesAction extends MenuAction {

    public PreferencesAction() {
    }

    @Override
    public String getObjId() {
        return "020011";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
