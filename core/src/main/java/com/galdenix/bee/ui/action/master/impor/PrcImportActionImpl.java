/*
 * On each action event a new FrmPrcImport is constructed and shown as an internal frame of the
 * main window; the event is not read.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmPrcImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.PrcImportAction;

import java.awt.event.ActionEvent;

public class PrcImportActionImpl extends PrcImportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPrcImport());
    }

}
