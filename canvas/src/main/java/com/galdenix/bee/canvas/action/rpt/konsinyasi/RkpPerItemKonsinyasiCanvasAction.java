/*
 * Abstract menu action that fixes the object id and icon for the per-item konsinyasi recap;
 * RkpPerItemKonsinyasiCanvasActionImpl adds the frame-opening handler.
 */
package com.galdenix.bee.canvas.action.rpt.konsinyasi;

import com.galdenix.bee.canvas.constant.ConstantsCanvas;
import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RkpPerItemKonsinyasiCanvasAction extends MenuAction {

    @Override
    public String getObjId() {
        return ConstantsCanvas.OBJ_CANVASMODULE_RPTKONSINYASICANVAS_RKPPERITEM;
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/rekap_peritem.png"));
    }
}
