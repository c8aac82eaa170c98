/*
 * Constructs FrmModelImport through its no-argument constructor, unlike BrandImportActionImpl
 * which passes 1, and adds it as an internal frame.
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
