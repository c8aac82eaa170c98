/*
 * When the action fires, it asks the default StTrFormFactory for a form built with the code "CL"
 * and adds that form's component to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.stock;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;
import com.galdenix.core.bee.action.stock.CanvasLoadAction;

import java.awt.event.ActionEvent;

public class CanvasLoadActionImpl extends CanvasLoadAction {

    public CanvasLoadActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // The "CL" argument is what sets this form apart from the ones the unload and transfer
        // actions open, since they use this same factory with "CU" and "S".
        StTrForm f = StTrFormFactory.getDefault().
                           createStTrForm("CL");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());

    }
}
