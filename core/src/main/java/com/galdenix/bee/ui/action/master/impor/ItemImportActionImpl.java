/*
 * On each action event a new FrmItemImport is constructed and shown as an internal frame of the
 * main window; the event is not read.
 */
package com.galdenix.bee.ui.action.master.impor;

import com.galdenix.bee.ui.FrmItemImport;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.impor.ItemImportAction;

import java.awt.event.ActionEvent;

public class ItemImportActionImpl extends ItemImportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmItemImport());
    }
}
