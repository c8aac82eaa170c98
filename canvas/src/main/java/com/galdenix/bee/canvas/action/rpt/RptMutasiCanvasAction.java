/*
 * Abstract menu action whose object id is a constant and whose icon is loaded from a classpath
 * resource on each call; subclasses provide actionPerformed.
 */
package com.galdenix.bee.canvas.action.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RptMutasiCanvasAction extends MenuAction{

    @Override
    public String getObjId() {
        return "99CNV5";
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/mutasi_kanvas.png"));
    }
}
