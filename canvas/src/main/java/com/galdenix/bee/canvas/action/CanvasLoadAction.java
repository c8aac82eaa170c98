/*
 * Abstract menu action that pins the object id to a constant and loads its icon image from the
 * classpath each time getIcon runs; actionPerformed is left to subclasses.
 */
package com.galdenix.bee.canvas.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class CanvasLoadAction  extends MenuAction{

    @Override
    public String getObjId() {
        return "99CNV2";
    }
   

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
               "/com/galdenix/bee/ui/myswing/images/icon/kanvas_muat.png"));
    }   
}
