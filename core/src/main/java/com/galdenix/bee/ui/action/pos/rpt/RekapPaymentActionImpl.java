/*
 * Menu action that opens the FrmRekapPayment report window. It constructs a new instance for each
 * event and adds it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.pos.rpt;

import com.galdenix.bee.ui.FrmRekapPayment;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.pos.rpt.RekapPaymentAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of RekapPaymentAction. See
 * {@link com.galdenix.core.bee.action.pos.rpt.RekapPaymentAction}
 */
public class RekapPaymentActionImpl extends RekapPaymentAction {
    public RekapPaymentActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRekapPayment());
    }


}
