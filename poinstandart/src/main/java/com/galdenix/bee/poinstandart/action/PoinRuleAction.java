/*
 * Base menu action for editing point rules, with a fixed object id and no icon.
 */
package com.galdenix.bee.poinstandart.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class  PoinRuleAction extends MenuAction {
     @Override
    public String getObjId() {
        return "950002";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
