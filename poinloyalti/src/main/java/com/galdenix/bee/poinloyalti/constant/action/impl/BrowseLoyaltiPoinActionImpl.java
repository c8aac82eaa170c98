/*
 * On each activation, builds a fresh FrmBrowsePoinRule and passes it to the main frame's
 * addInternalFrame, so every click constructs another instance.
 */
package com.galdenix.bee.poinloyalti.constant.action.impl;

import com.galdenix.bee.poinloyalti.constant.action.BrowseLoyaltiPoinAction;
import com.galdenix.bee.poinloyalti.ui.FrmBrowsePoinRule;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class BrowseLoyaltiPoinActionImpl extends BrowseLoyaltiPoinAction {
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowsePoinRule());
    }
    
}
