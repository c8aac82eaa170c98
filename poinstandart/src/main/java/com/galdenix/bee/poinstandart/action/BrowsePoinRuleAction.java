/*
 * Base menu action for browsing point rules, with a fixed object id and no icon; subclasses handle
 * the click.
 */
package com.galdenix.bee.poinstandart.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BrowsePoinRuleAction extends MenuAction {
    @Override
    public String getObjId() {
        return "950001";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
