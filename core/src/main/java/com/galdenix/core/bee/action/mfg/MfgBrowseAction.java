/*
 * Abstract MenuAction base that answers getObjId with the fixed "620205" and getIcon with null;
 * subclasses inherit both unless they override them.
 */
package com.galdenix.core.bee.action.mfg;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class MfgBrowseAction extends MenuAction {

    public MfgBrowseAction() {
    }

    @Override
    public String getObjId() {
        return "620205";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
