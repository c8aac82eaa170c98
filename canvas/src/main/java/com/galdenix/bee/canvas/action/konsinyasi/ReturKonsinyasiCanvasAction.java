/*
 * Abstract menu action that fixes the object id to a constant and builds its icon from a classpath
 * image on every getIcon call; subclasses define actionPerformed.
 */
package com.galdenix.bee.canvas.action.konsinyasi;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class ReturKonsinyasiCanvasAction extends MenuAction{
    @Override
    public String getObjId() {
        return "825104";
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/retur_kanvas.png"));
    }

}
