/*
 * Action that builds a new FrmItemImport on each call and hands it to addInternalFrame on the main
 * frame taken from ScreenManager.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmItemImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.ItemImportAction;

import java.awt.event.ActionEvent;

public class ItemImportActionImpl extends ItemImportAction {

    @Override
    public void actionPerformed(ActionEvent ae) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmItemImport());
    }
}
