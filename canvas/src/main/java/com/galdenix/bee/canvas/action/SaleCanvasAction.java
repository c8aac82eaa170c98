/*
 * Abstract menu action with a hard-coded object id and an icon built anew from a classpath
 * resource on each call; actionPerformed comes from subclasses.
 */
package com.galdenix.bee.canvas.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class SaleCanvasAction extends MenuAction{
    @Override
    public String getObjId() {
        return "825005";
    }  

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/jual_kanvas.png"));
    }
    
}
