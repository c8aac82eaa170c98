/*
 * Builds a new FrmStockControlAnalyzer on each action event and adds it to the main frame as an
 * internal frame, with no factory or arguments involved.
 */
package com.galdenix.bee.ui.action.stock;

import com.galdenix.bee.ui.FrmStockControlAnalyzer;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.StockAnalizeAction;

import java.awt.event.ActionEvent;

public class StockAnalizeActionImpl extends StockAnalizeAction {

    public StockAnalizeActionImpl() {
    }

    public void actionPerformed(ActionEvent e){
        ScreenManager.getMainFrame().addInternalFrame(new FrmStockControlAnalyzer());
    }
}
