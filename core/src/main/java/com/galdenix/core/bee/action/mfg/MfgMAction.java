/*
 * Abstract MenuAction base returning the constant object id "622002" and no icon; it holds no
 * state of its own.
 */
package com.galdenix.core.bee.action.mfg;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class MfgMAction extends MenuAction {

    public MfgMAction() {
    }

    @Override
    public String getObjId() {
        return "622002";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
