/*
 * On each action event a new FrmBPImport is constructed and shown as an internal frame of the main
 * window; the event is not read.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmBPImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.BPImportAction;

import java.awt.event.ActionEvent;

public class BPImportActionImpl extends BPImportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBPImport());
    }

}
