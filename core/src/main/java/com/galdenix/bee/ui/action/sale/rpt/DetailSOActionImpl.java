package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptDetailSO;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.DetailSOAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptDetailSO as an internal frame of the main window.
 */
public class DetailSOActionImpl extends DetailSOAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailSO());
    }
}
