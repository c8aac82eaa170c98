/*
 * Concrete sale-import menu action: each time it fires, it builds a new FrmSaleImport and passes
 * it to the main frame's addInternalFrame.
 */
package com.galdenix.bee.imporsale.action.impl;

import com.galdenix.bee.imporsale.action.SaleImportAction;
import com.galdenix.bee.ui.FrmSaleImport;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class SaleImportActionImpl extends SaleImportAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmSaleImport());

    }

}
