/*
 * Action that builds a new FrmBPImport on each call and hands it to addInternalFrame on the main
 * frame taken from ScreenManager.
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
