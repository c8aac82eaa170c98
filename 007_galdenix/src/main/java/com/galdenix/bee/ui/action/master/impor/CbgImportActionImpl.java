/*
 * Action that builds a new FrmCbgImport on each call and hands it to addInternalFrame on the main
 * frame taken from ScreenManager.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmCbgImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.CbgImportAction;

import java.awt.event.ActionEvent;

public class CbgImportActionImpl extends CbgImportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmCbgImport());
    }
}
