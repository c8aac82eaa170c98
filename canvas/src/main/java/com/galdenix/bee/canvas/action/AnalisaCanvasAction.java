/*
 * Abstract menu action that overrides MenuAction to return a constant object id and no icon,
 * leaving actionPerformed to subclasses.
 */
package com.galdenix.bee.canvas.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class AnalisaCanvasAction extends MenuAction{
    @Override
    public String getObjId() {
        return "825007";
    }    

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
