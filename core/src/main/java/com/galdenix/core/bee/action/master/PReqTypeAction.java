/*
 * Abstract MenuAction base pinning the object id to "140003"; getIcon returns null, so this level
 * of the hierarchy supplies no image.
 */
package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Master Tipe Permintaan Pembelian
 *
 */
public abstract class PReqTypeAction extends MenuAction {

    public PReqTypeAction() {
    }

    @Override
    public String getObjId() {
        return "140003";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
