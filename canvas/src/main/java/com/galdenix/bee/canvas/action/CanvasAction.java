/*
 * Abstract menu action with a constant object id whose getIcon builds a new ImageIcon from a
 * classpath image on every call; subclasses supply actionPerformed.
 */
package com.galdenix.bee.canvas.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class CanvasAction extends MenuAction{
    @Override
    public String getObjId() {
        return "99CNV1";
    }    

    @Override
    public ImageIcon getIcon() {
        return new javax.swing.ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/kanvas.png"));
    }
}
