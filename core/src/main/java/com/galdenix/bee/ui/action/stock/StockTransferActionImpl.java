/*
 * When the action fires, it asks the default StTrFormFactory for a form built with the code "S"
 * and adds that form's component to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.stock;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;
import com.galdenix.core.bee.action.stock.StockTransferAction;

import java.awt.event.ActionEvent;

public class StockTransferActionImpl extends StockTransferAction {

    public StockTransferActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // The canvas load and unload actions share this factory method, passing "CL" and "CU"
        // where this action passes "S".
        StTrForm f = StTrFormFactory.getDefault().
                     createStTrForm("S");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
