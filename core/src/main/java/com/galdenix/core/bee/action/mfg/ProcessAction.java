/*
 * Abstract MenuAction base with no state, whose two overrides return the fixed id "623005" and a
 * null icon.
 */
package com.galdenix.core.bee.action.mfg;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class ProcessAction extends MenuAction {

    public ProcessAction() {
    }

    @Override
    public String getObjId() {
        return "623005";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
