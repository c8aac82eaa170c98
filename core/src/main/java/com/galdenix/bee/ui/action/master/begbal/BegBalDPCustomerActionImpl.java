/*
 * Action that builds a new FrmBegBalDPCustomer on each call and hands it to addInternalFrame on
 * the main frame from ScreenManager.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalDPCustomer;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalDPCustomerAction;

import java.awt.event.ActionEvent;

public class BegBalDPCustomerActionImpl extends BegBalDPCustomerAction {

    /**
     * Adds nothing beyond the superclass setup.
     */
    public BegBalDPCustomerActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalDPCustomer());
    }
}
