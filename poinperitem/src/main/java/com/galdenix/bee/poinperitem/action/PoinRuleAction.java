/*
 * A base menu action for entering point rules that supplies a fixed object id and no icon;
 * subclasses supply actionPerformed.
 */
package com.galdenix.bee.poinperitem.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class PoinRuleAction extends MenuAction {

    public PoinRuleAction() {
        super();
    }

    @Override
    public String getObjId() {
        return "980002";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
