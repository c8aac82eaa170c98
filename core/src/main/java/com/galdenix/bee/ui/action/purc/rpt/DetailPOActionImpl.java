package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmRptDetailPO;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.DetailPOAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report FrmRptDetailPO as an internal frame of the main window.
 */
public class DetailPOActionImpl extends DetailPOAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailPO());
    }
}
