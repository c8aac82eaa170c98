package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmRptDetailReturPembelian;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.DetailReturPembelianAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report FrmRptDetailReturPembelian as an internal frame of the main window.
 */
public class DetailReturPembelianActionImpl extends DetailReturPembelianAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailReturPembelian());
    }
}
