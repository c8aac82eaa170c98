/*
 * Abstract menu action that only calls the parent constructor, returns a constant object id
 * string, and returns null for its icon.
 */
package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RekapPembelianFAperInvoiceAction extends MenuAction{

    public RekapPembelianFAperInvoiceAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "219102";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
