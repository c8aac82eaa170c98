/*
 * Abstract menu action giving a fixed object id and a classpath icon that is reloaded on each
 * getIcon call; concrete subclasses implement actionPerformed.
 */
package com.galdenix.bee.canvas.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class CanvasUnLoadAction extends MenuAction {
    @Override
    public String getObjId() {
        return "99CNV3";
    }   

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/kanvas_bongkar.png"));
    }   
}
