package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptDetailDeO;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.DetailDeOAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptDetailDeO as an internal frame of the main window.
 */
public class DetailDeOActionImpl extends DetailDeOAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailDeO());
    }
}
