/*
 * Abstract menu action that supplies object id "180903" and a null icon; only a concrete subclass
 * can be created.
 */
package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Master Grup Akun
 *
 */
public abstract class AccGrpAction extends MenuAction {

    public AccGrpAction() {
    }

    @Override
    public String getObjId() {
        // Same 1809xx block as KoreksiFiskalAction's "180905".
        return "180903";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
