/*
 * Opens a stock form when the action fires: it gets a StockForm from the default StockFormFactory
 * and adds that form's component to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.stock;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.StockForm;
import com.galdenix.bee.ui.factory.form.StockFormFactory;
import com.galdenix.core.bee.action.stock.BrowseStockAction;

import java.awt.event.ActionEvent;

public class BrowseStockActionImpl extends BrowseStockAction {

    public BrowseStockActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        StockForm sf = StockFormFactory.getDefault()
                .createStockForm();
        ScreenManager.getMainFrame().addInternalFrame(sf.getFormComponent());
    }
}
