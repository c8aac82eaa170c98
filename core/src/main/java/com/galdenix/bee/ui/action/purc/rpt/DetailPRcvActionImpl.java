package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmRptDetailPRcv;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.DetailPRcvAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report FrmRptDetailPRcv as an internal frame of the main window.
 */
public class DetailPRcvActionImpl extends DetailPRcvAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailPRcv());
    }
}
