/*
 * Abstract menu action that fixes the object id and icon for the per-faktur konsinyasi recap;
 * RkpPerFakturKonsinyasiCanvasActionImpl adds the frame-opening handler.
 */
package com.galdenix.bee.canvas.action.rpt.konsinyasi;

import com.galdenix.bee.canvas.constant.ConstantsCanvas;
import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RkpPerFakturKonsinyasiCanvasAction extends MenuAction {

    @Override
    public String getObjId() {
        return ConstantsCanvas.OBJ_CANVASMODULE_RPTKONSINYASICANVAS_RKPPERFAKTUR;
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/rekap_perfaktur.png"));
    }
}
