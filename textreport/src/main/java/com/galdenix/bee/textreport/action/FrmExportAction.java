/*
 * Opens a new FrmExport window inside the application's main frame each time this action fires, so
 * repeated triggers open separate windows.
 */
package com.galdenix.bee.textreport.action;

import com.galdenix.bee.textreport.ui.FrmExport;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FrmExportAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmExport());
    }
}
