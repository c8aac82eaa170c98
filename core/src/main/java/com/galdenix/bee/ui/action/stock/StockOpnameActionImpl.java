/*
 * Builds a new FrmStockOpname on each action event and adds it directly to the main frame as an
 * internal frame, with no factory or form code.
 */
package com.galdenix.bee.ui.action.stock;

import com.galdenix.bee.ui.FrmStockOpname;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.StockOpnameAction;

import java.awt.event.ActionEvent;

public class StockOpnameActionImpl extends StockOpnameAction {

    public StockOpnameActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmStockOpname());
    }
}
