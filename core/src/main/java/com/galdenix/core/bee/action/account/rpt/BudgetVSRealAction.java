/*
 * Declares an abstract menu action whose fixed object id becomes the menu item's name when
 * MenuActionUtil.applyMenu binds it, with no icon.
 */
package com.galdenix.core.bee.action.account.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BudgetVSRealAction extends MenuAction {

    public String getObjId() {
        return "908014";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
