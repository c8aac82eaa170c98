/*
 * Abstract menu action that reports a fixed object id string and a null icon, leaving its
 * behaviour to subclasses.
 */
package com.galdenix.core.bee.action.pos.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RekapPaymentAction extends MenuAction{

    public RekapPaymentAction(){
        super();
    }

    @Override
    public String getObjId() {
            return "848003";
    }

    @Override
    public ImageIcon getIcon() {
            return null;
    }   

}
