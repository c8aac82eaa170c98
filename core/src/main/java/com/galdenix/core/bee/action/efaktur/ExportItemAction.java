/*
 * Abstract menu action returning a hard-coded object id string and a null icon, with concrete
 * behaviour supplied by subclasses.
 */
package com.galdenix.core.bee.action.efaktur;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class ExportItemAction extends MenuAction{

    public ExportItemAction(){
        super();
    }

    @Override
    public String getObjId() {
            return "910001";
    }

    @Override
    public ImageIcon getIcon() {
            return null;
    }   
}
