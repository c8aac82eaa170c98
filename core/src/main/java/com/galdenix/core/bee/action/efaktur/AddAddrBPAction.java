/*
 * Abstract menu action with an explicit no-argument constructor, a constant object id string, and
 * a null icon for subclasses to inherit.
 */
package com.galdenix.core.bee.action.efaktur;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class AddAddrBPAction extends MenuAction{

    public AddAddrBPAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "910007";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }   


}
