/*
 * Abstract menu action whose constructor just calls the parent, returning a fixed object id string
 * and a null icon to callers.
 */
package com.galdenix.core.bee.action.efaktur;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class ExportReturTaxOutAction extends MenuAction{

    public ExportReturTaxOutAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "910006";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }   


}
