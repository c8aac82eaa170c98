/*
 * Abstract menu action that identifies itself with a fixed object id string and offers no icon,
 * since getIcon returns null.
 */
package com.galdenix.core.bee.action.efaktur;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class ExportReturTaxInAction extends MenuAction{

    public ExportReturTaxInAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "910004";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }   
}
