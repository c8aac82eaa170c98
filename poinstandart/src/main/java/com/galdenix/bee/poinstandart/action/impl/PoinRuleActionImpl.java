/*
 * Opens a new FrmPoinRule window inside the main frame each time this menu action fires, so every
 * click adds another window.
 */
package com.galdenix.bee.poinstandart.action.impl;

import com.galdenix.bee.poinstandart.action.PoinRuleAction;
import com.galdenix.bee.poinstandart.ui.FrmPoinRule;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class PoinRuleActionImpl extends PoinRuleAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPoinRule());
    }

}
