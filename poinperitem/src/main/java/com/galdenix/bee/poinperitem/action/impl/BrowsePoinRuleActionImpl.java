/*
 * A menu action that, each time it fires, builds a new FrmBrowsePoinRule and hands it to the main
 * frame as an internal frame, using the object id and icon from BrowsePoinRuleAction.
 */
package com.galdenix.bee.poinperitem.action.impl;

import com.galdenix.bee.poinperitem.action.BrowsePoinRuleAction;
import com.galdenix.bee.poinperitem.ui.FrmBrowsePoinRule;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class BrowsePoinRuleActionImpl extends BrowsePoinRuleAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBrowsePoinRule());
    }

}
