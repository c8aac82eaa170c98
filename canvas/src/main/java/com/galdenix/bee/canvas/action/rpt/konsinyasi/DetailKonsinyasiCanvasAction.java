/*
 * Abstract menu action that fixes the object id and icon for the detail konsinyasi report;
 * DetailKonsinyasiCanvasActionImpl supplies the handler that opens its frame.
 */
package com.galdenix.bee.canvas.action.rpt.konsinyasi;

import com.galdenix.bee.canvas.constant.ConstantsCanvas;
import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class DetailKonsinyasiCanvasAction extends MenuAction {

    @Override
    public String getObjId() {
        return ConstantsCanvas.OBJ_CANVASMODULE_RPTKONSINYASICANVAS_DETAILKONSINYASIKANVAS;
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/detil_kon.png"));
    }
}
