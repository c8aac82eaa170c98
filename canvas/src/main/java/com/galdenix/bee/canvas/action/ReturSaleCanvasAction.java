/*
 * Abstract menu action that returns a constant object id and a fresh ImageIcon read from a
 * classpath image per getIcon call; subclasses provide actionPerformed.
 */
package com.galdenix.bee.canvas.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class ReturSaleCanvasAction  extends MenuAction{

    @Override
    public String getObjId() {
        return "825006";
    }
 

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/retur_jual_kanvas.png"));
    }
    
}
