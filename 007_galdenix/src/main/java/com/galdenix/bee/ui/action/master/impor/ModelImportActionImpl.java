/*
 * Action that builds a FrmModelImport with its no-argument constructor on each call and adds it to
 * the main frame. BrandImportActionImpl passes 1 to the same form instead.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmModelImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.ModelImportAction;

import java.awt.event.ActionEvent;

public class ModelImportActionImpl extends ModelImportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmModelImport());
    }
}
