/*
 * Action that builds a FrmModelImport with argument 1 on each call and adds it to the main frame.
 * ModelImportActionImpl uses the same form's no-argument constructor instead.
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
