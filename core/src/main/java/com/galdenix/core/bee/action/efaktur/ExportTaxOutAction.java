/*
 * Abstract menu action that fixes its object id as a literal string and returns null whenever its
 * icon is requested.
 */
package com.galdenix.core.bee.action.efaktur;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class ExportTaxOutAction extends MenuAction{

    public ExportTaxOutAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "910005";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }   

}
