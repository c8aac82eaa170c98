/*
 * Abstract menu action identified by a constant object id string, with getIcon returning null on
 * every call.
 */
package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RecurringPeriodAction extends MenuAction{

    public RecurringPeriodAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "190001";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
