/*
 * Fixes the menu object id at "180110" and supplies no icon; being abstract, only subclasses can
 * be created.
 */
package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class PPhTaxRateAction extends MenuAction {

    public PPhTaxRateAction() {
    }

    @Override
    public String getObjId() {
        return "180110";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
