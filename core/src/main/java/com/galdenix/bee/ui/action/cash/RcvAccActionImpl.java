/*
 * Menu action that opens the FrmRcvAcc window. It builds a fresh instance on each event and adds
 * it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.cash;

import com.galdenix.bee.ui.FrmRcvAcc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.RcvAccAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of RcvAccAction. See
 * {@link com.galdenix.core.bee.action.cash.RcvAccAction}
 */
public class RcvAccActionImpl extends RcvAccAction {
    public RcvAccActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRcvAcc());
    }


}
