/*
 * When the action fires, it asks the default SAdjFormFactory for a form built with the code "SADJ"
 * and adds the resulting component to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.stock;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SAdjForm;
import com.galdenix.bee.ui.factory.form.SAdjFormFactory;
import com.galdenix.core.bee.action.stock.StockAdjustmentAction;

import java.awt.event.ActionEvent;

public class StockAdjustmentActionImpl extends StockAdjustmentAction {

    public StockAdjustmentActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // The stock in and stock out actions call this same factory method with "SIN" and "SOUT",
        // so the code string alone decides which variant opens.
        SAdjForm f = SAdjFormFactory.getDefault().
                           createSAdjForm("SADJ");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
