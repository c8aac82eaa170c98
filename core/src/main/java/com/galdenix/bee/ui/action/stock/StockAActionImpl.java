/*
 * Menu action that opens the FrmStockA screen as an internal frame of the main window.
 */
package com.galdenix.bee.ui.action.stock;

import com.galdenix.bee.ui.FrmStockA;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.StockAAction;

import java.awt.event.ActionEvent;

public class StockAActionImpl extends StockAAction {

    public void actionPerformed(ActionEvent e) {
        // A new FrmStockA is constructed on each call.
        ScreenManager.getMainFrame().addInternalFrame(new FrmStockA());
    }
}
