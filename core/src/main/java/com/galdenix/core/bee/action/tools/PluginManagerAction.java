/*
 * Abstract menu action base that reports the fixed id "ALWAYS" and supplies no icon.
 */
package com.galdenix.core.bee.action.tools;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class PluginManagerAction extends MenuAction {

    @Override
    public String getObjId() {
        return "ALWAYS";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
