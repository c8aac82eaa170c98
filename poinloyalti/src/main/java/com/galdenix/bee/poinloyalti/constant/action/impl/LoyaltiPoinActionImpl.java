/*
 * On each activation, constructs a new FrmPoinRule and hands it to the main frame's
 * addInternalFrame to show inside the application window.
 */
package com.galdenix.bee.poinloyalti.constant.action.impl;

import com.galdenix.bee.poinloyalti.constant.action.LoyaltiPoinAction;
import com.galdenix.bee.poinloyalti.ui.FrmPoinRule;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class LoyaltiPoinActionImpl extends LoyaltiPoinAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPoinRule());
    }
}
