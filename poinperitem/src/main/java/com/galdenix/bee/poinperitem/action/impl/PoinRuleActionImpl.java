/*
 * A menu action that builds a new FrmPoinRule on every call and adds it to the main frame as an
 * internal frame, taking its object id and icon from PoinRuleAction.
 */
package com.galdenix.bee.poinperitem.action.impl;

import com.galdenix.bee.poinperitem.action.PoinRuleAction;
import com.galdenix.bee.poinperitem.ui.FrmPoinRule;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class PoinRuleActionImpl extends PoinRuleAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPoinRule());
    }

}
