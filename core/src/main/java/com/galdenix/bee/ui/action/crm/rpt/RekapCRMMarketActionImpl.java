/*
 * Builds a fresh FrmRptDaftBPLog whenever this action fires and hands it to the main frame's
 * addInternalFrame; the event itself is not read.
 */
package com.galdenix.bee.ui.action.crm.rpt;

import com.galdenix.bee.ui.FrmRptDaftBPLog;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.crm.rpt.RekapCRMMarketAction;

import java.awt.event.ActionEvent;

public class RekapCRMMarketActionImpl extends RekapCRMMarketAction{
    @Override
    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDaftBPLog());
    }
}
