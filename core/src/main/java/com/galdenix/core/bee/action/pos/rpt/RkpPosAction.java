/*
 * Abstract menu action giving a hard-coded object id string and a null icon for subclasses to
 * build on.
 */
package com.galdenix.core.bee.action.pos.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RkpPosAction extends MenuAction{

    public RkpPosAction(){
        super();
    }

    @Override
    public String getObjId() {
        return "848004";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
