/*
 * Abstract menu action supplying a hard-coded object id string and a null icon; it cannot be
 * instantiated without a subclass.
 */
package com.galdenix.core.bee.action.efaktur;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class ExportTaxInAction extends MenuAction{

    public ExportTaxInAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "910003";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }   


}
