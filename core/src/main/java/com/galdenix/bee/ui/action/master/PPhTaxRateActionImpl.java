/*
 * Menu action that builds a new FrmPPhTaxRate on each call and adds it to the main window.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmPPhTaxRate;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.PPhTaxRateAction;

import java.awt.event.ActionEvent;

public class PPhTaxRateActionImpl extends PPhTaxRateAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Depends on a displayable main window, because getMainFrame returns null before one
        // exists.
        ScreenManager.getMainFrame().addInternalFrame(new FrmPPhTaxRate());
    }
}
