/*
 * On each action event a new FrmPurcImport is constructed and shown as an internal frame of the
 * main window; the event is not read.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmPurcImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.PurcImportAction;

import java.awt.event.ActionEvent;

public class PurcImportActionImpl extends PurcImportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPurcImport());
    }

}
