/*
 * Opens a new FrmBrowsePoinRule window inside the main frame each time this menu action fires, so
 * every click adds another window.
 */
package com.galdenix.bee.poinstandart.action.impl;

import com.galdenix.bee.poinstandart.action.BrowsePoinRuleAction;
import com.galdenix.bee.poinstandart.ui.FrmBrowsePoinRule;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class BrowsePoinRuleActionImpl extends BrowsePoinRuleAction {
    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowsePoinRule());
    }
}
