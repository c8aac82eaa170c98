/*
 * Action that builds a new FrmItGrpImport on each call and hands it to addInternalFrame on the
 * main frame taken from ScreenManager.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmItGrpImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.ItGrpImportAction;

import java.awt.event.ActionEvent;

public class ItGrpImportActionImpl extends ItGrpImportAction {

    @Override
    public void actionPerformed(ActionEvent ae) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmItGrpImport());
    }
}
