/*
 * Abstract menu action reporting the fixed identifier IM1002 and no icon; subclasses supply the
 * rest.
 */
package com.galdenix.bee.imporpurc.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class PurcImportAction extends MenuAction {

    @Override
    public String getObjId() {
        return "IM1002";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
