/*
 * Abstract menu action returning a literal object id string and null for its icon, to be completed
 * by concrete subclasses.
 */
package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RecurringAction extends MenuAction{

    public RecurringAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "190003";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
