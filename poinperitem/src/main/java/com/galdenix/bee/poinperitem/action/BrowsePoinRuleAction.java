/*
 * A base menu action for browsing point rules that supplies a fixed object id and no icon, and
 * leaves actionPerformed to subclasses.
 */
package com.galdenix.bee.poinperitem.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BrowsePoinRuleAction extends MenuAction {
    @Override
    public String getObjId() {
        return "980001";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
