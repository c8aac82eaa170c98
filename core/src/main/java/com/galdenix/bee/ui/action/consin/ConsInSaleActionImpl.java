/*
 * Asks the default SalesFormFactory for a SalesForm, passing false and the code "CONS", then adds
 * that form's component, not the form object itself, to the main frame.
 */
package com.galdenix.bee.ui.action.consin;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.core.bee.action.consin.ConsInSaleAction;

import java.awt.event.ActionEvent;

public class ConsInSaleActionImpl extends ConsInSaleAction{
    @Override
    public void actionPerformed(ActionEvent e) {
        SalesForm f = SalesFormFactory.getDefault().createSalesForm(false, "CONS");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
