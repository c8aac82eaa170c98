/*
 * Abstract menu action that supplies object id "180905" and a null icon; only a concrete subclass
 * can be created.
 */
package com.galdenix.core.bee.action.account;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Account
 * Daftar Koreksi Fiskal
 *
 */
public abstract class KoreksiFiskalAction extends MenuAction {

    public KoreksiFiskalAction() {
    }

    @Override
    public String getObjId() {
        // Same 1809xx block as AccGrpAction's "180903".
        return "180905";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
