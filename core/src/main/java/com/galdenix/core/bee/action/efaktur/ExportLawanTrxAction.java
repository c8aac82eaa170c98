/*
 * Abstract menu action that returns a constant object id string and null for its icon, to be
 * extended by subclasses.
 */
package com.galdenix.core.bee.action.efaktur;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class ExportLawanTrxAction extends MenuAction{

    public ExportLawanTrxAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "910002";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }   
}
