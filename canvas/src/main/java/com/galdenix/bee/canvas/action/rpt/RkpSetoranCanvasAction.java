/*
 * Abstract menu action returning a fixed object id and an ImageIcon created from a classpath image
 * on every getIcon call; subclasses implement actionPerformed.
 */
package com.galdenix.bee.canvas.action.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RkpSetoranCanvasAction extends MenuAction{

    @Override
    public String getObjId() {
        return "828001";
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/rekap_kanvas.png"));
    }
}
