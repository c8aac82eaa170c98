/*
 * Abstract menu action whose constructor only calls the parent, paired with a constant object id
 * string and a null icon.
 */
package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BrowseRecurringAction extends MenuAction{

    public BrowseRecurringAction(){
        super();

    }

    @Override
    public String getObjId() {
            return "190002";
    }

    @Override
    public ImageIcon getIcon() {
            return null;
    }

}
