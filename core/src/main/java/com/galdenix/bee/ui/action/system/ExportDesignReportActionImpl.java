/*
 * Menu action that opens the FrmExportDesignReport screen as an internal frame of the main window.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.FrmExportDesignReport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.system.ExportDesignReportAction;

import java.awt.event.ActionEvent;

public class ExportDesignReportActionImpl extends ExportDesignReportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Constructs a new form on each call.
        ScreenManager.getMainFrame().addInternalFrame(new FrmExportDesignReport());
    }
}
