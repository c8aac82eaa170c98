/*
 * Holds no fields; it only pins getObjId to "622003" and getIcon to null for its concrete
 * subclasses.
 */
package com.galdenix.core.bee.action.mfg;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class MfgPAction extends MenuAction {

    public MfgPAction() {
    }

    @Override
    public String getObjId() {
        return "622003";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
