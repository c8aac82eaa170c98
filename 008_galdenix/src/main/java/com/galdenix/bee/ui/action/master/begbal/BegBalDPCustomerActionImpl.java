/*
 * Builds a fresh FrmBegBalDPCustomer on every invocation and hands it to the main frame from
 * ScreenManager as an internal frame; the event is ignored.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalDPCustomer;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalDPCustomerAction;

import java.awt.event.ActionEvent;

public class BegBalDPCustomerActionImpl extends BegBalDPCustomerAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmBegBalDPCustomer());
    }

}
