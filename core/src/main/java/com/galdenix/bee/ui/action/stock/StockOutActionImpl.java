/*
 * When the action fires, it obtains an SAdjForm built with the code "SOUT" from the default
 * SAdjFormFactory and adds its component to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.stock;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SAdjForm;
import com.galdenix.bee.ui.factory.form.SAdjFormFactory;
import com.galdenix.core.bee.action.stock.StockOutAction;

import java.awt.event.ActionEvent;

public class StockOutActionImpl extends StockOutAction {

    public StockOutActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Only the "SOUT" string distinguishes this call from the ones the adjustment and stock in
        // actions make to the same factory method.
        SAdjForm f = SAdjFormFactory.getDefault().
                      createSAdjForm("SOUT");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
