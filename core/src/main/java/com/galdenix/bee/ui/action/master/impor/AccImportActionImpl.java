/*
 * On each action event a new FrmAccImport is constructed and shown as an internal frame of the
 * main window; the event is not read.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmAccImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.AccImportAction;

import java.awt.event.ActionEvent;

public class AccImportActionImpl extends AccImportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmAccImport());
    }
}
