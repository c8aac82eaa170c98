/*
 * Action that builds a new FrmPurcImport on each call and hands it to addInternalFrame on the main
 * frame taken from ScreenManager.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmPurcImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.PurcImportAction;

import java.awt.event.ActionEvent;

public class PurcImportActionImpl extends PurcImportAction {

    @Override
    public void actionPerformed(ActionEvent ae) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPurcImport());
    }
    
}
