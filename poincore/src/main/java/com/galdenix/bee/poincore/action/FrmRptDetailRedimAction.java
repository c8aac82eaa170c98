/*
 * Menu action base that gives the fixed object id "970007" and no icon, leaving actionPerformed to
 * a subclass.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptDetailRedimAction extends MenuAction {
    public String getObjId() {
        return "970007";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
