/*
 * Abstract MenuAction base in the rpt package, returning the constant id "618007" and null from
 * getIcon.
 */
package com.galdenix.core.bee.action.mfg.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class KartuWOAction extends MenuAction {

    public KartuWOAction() {
    }

    @Override
    public String getObjId() {
        return "618007";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
