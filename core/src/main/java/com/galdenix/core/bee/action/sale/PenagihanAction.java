/*
 * Abstract menu action that reports a fixed object id string and gives no icon; only a concrete
 * subclass can be instantiated.
 */
package com.galdenix.core.bee.action.sale;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Sale
 * Daftar Penagihan
 *
 */
public abstract class PenagihanAction extends MenuAction {

    public PenagihanAction() {
    }

    @Override
    public String getObjId() {
        return "818801";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
