/*
 * Abstract menu action that fixes the object id to a constant and rebuilds its icon from a
 * classpath image whenever getIcon is called; subclasses define actionPerformed.
 */
package com.galdenix.bee.canvas.action.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class SetoranCanvasAction  extends MenuAction{

    @Override
    public String getObjId() {
        return "828003";
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/setoran_kanvas.png"));
    }

}
