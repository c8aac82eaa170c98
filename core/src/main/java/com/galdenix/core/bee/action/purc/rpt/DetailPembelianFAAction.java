/*
 * Abstract menu action whose getObjId returns a literal string and whose getIcon returns null on
 * every call.
 */
package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class DetailPembelianFAAction extends MenuAction{

    public DetailPembelianFAAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "219101";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
