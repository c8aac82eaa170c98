/*
 * When the action fires, it gets an SAdjForm built with the code "SIN" from the default
 * SAdjFormFactory and adds its component to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.stock;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SAdjForm;
import com.galdenix.bee.ui.factory.form.SAdjFormFactory;
import com.galdenix.core.bee.action.stock.StockInAction;

import java.awt.event.ActionEvent;

public class StockInActionImpl extends StockInAction {

    public StockInActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // This is the same factory call the adjustment and stock out actions make, differing only
        // in the "SIN" code passed here.
        SAdjForm f = SAdjFormFactory.getDefault().
                      createSAdjForm("SIN");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
