/*
 * When the action fires, it requests an StTrForm built with the code "CU" from the default
 * StTrFormFactory and adds the form's component to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.stock;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;
import com.galdenix.core.bee.action.stock.CanvasUnloadAction;

import java.awt.event.ActionEvent;

public class CanvasUnloadActionImpl extends CanvasUnloadAction {

    public CanvasUnloadActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Only the "CU" code separates this call from the load and transfer actions, which pass
        // "CL" and "S" to the same factory method.
        StTrForm f = StTrFormFactory.getDefault().
                           createStTrForm("CU");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
