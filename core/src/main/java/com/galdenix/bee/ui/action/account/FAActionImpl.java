/*
 * Action that adds a FrmFixedAsset form to the main frame when it is triggered.
 */
package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.FrmFixedAsset;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.account.FAAction;

import java.awt.event.ActionEvent;

public class FAActionImpl extends FAAction {

    public FAActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // Each call constructs its own FrmFixedAsset before passing it to the main frame.
        ScreenManager.getMainFrame().
                addInternalFrame(
                new FrmFixedAsset());
    }
}
