/*
 * Opens a new FrmPrcPromoExc internal frame inside the application's main frame each time the
 * action is performed.
 */
package com.galdenix.bee.plugin.itempromoexc.action;

import com.galdenix.bee.plugin.itempromoexc.ui.FrmPrcPromoExc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.PromoAction;

import java.awt.event.ActionEvent;

public class PromoExcAction extends PromoAction {
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPrcPromoExc());
    }
}
