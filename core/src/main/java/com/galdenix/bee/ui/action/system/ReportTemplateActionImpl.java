/*
 * Opens a newly built FrmReportDesigner inside the main frame through addInternalFrame each time
 * the action fires, one new frame per call.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmReportDesigner;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.ReportTemplateAction;

import java.awt.event.ActionEvent;

public class ReportTemplateActionImpl extends ReportTemplateAction {
    
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmReportDesigner());
    }
}
