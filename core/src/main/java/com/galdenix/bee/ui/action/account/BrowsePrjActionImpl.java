/*
 * Menu action that opens the project browse window. Each event constructs a new FrmBrowsePrj and
 * hands it to the main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.FrmBrowsePrj;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.BrowsePrjAction;

import java.awt.event.ActionEvent;

/**
 * Implementation of BrowsePrjAction. See
 * {@link com.galdenix.core.bee.action.account.BrowsePrjAction}
 */
public class BrowsePrjActionImpl extends BrowsePrjAction {
    public BrowsePrjActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new instance is built on each invocation, with no check for an already open window.
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowsePrj());
    }


}
