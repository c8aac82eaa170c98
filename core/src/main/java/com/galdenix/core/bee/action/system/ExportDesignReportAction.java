/*
 * Abstract menu action reporting object id 020012; getIcon returns null, so it supplies no icon.
 */
package com.galdenix.core.bee.action.system;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class ExportDesignReportAction extends MenuAction {

    public ExportDesignReportAction() {
    }

    @Override
    public String getObjId() {
        return "020012";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
