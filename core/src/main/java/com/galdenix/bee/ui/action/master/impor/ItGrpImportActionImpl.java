/*
 * On each action event a new FrmItGrpImport is constructed and shown as an internal frame of the
 * main window; the event is not read.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmItGrpImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.ItGrpImportAction;

import java.awt.event.ActionEvent;

public class ItGrpImportActionImpl extends ItGrpImportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmItGrpImport());
    }

}
