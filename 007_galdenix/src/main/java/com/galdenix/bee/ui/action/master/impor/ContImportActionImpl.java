/*
 * Action that builds a new FrmContImport on each call and hands it to addInternalFrame on the main
 * frame taken from ScreenManager.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmContImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.ContImportAction;

import java.awt.event.ActionEvent;

public class ContImportActionImpl extends ContImportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmContImport());
    }
}
