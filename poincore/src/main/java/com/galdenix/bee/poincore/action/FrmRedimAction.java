/*
 * Menu action base with the fixed object id "970022" and no icon, leaving actionPerformed to a
 * subclass.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRedimAction extends MenuAction {
    public String getObjId() {
        return "970022";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
