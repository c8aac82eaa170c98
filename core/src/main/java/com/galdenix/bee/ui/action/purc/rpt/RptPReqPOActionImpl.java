package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmRptPReqPO;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.RptPReqPOAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report FrmRptPReqPO as an internal frame of the main window.
 */
public class RptPReqPOActionImpl extends RptPReqPOAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptPReqPO());
    }
}
