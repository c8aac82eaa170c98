/*
 * Abstract menu action that reports one fixed object id and no icon, leaving the handling of the
 * action to subclasses.
 */
package com.galdenix.bee.imporsale.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class SaleImportAction extends MenuAction {
    @Override
    public String getObjId() {
        return "IM1003";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
