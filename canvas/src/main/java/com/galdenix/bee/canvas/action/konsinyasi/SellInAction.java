/*
 * Abstract menu action returning a constant object id and a new ImageIcon loaded from the
 * classpath per call; actionPerformed is implemented by subclasses.
 */
package com.galdenix.bee.canvas.action.konsinyasi;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class SellInAction extends MenuAction{
    @Override
    public String getObjId() {
        return "825101";
    }    

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/sellin.png"));
    }

}
