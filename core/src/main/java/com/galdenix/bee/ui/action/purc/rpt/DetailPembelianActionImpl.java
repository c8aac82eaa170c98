package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmRptDetailPembelian;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.DetailPembelianAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report FrmRptDetailPembelian as an internal frame of the main window.
 */
public class DetailPembelianActionImpl extends DetailPembelianAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailPembelian());
    }
}
