/*
 * Shares its form class with ModelImportActionImpl but constructs FrmModelImport with the argument
 * 1 instead of the no-argument constructor, then adds it as an internal frame.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmModelImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.BrandImportAction;

import java.awt.event.ActionEvent;

public class BrandImportActionImpl extends BrandImportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmModelImport(1));
    }

}
