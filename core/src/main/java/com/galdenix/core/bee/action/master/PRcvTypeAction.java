/*
 * Abstract MenuAction base whose subclasses report object id "140002" and a null icon unless they
 * override these two methods.
 */
package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

/**
 * ACTION CLASS OF Master
 * Master Tipe Penerimaan Pembelian
 *
 */
public abstract class PRcvTypeAction extends MenuAction {

    public PRcvTypeAction() {
    }

    @Override
    public String getObjId() {
        return "140002";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
