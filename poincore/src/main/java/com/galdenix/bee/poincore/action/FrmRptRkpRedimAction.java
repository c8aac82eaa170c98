/*
 * Menu action base that gives the fixed object id "970006" and no icon, leaving actionPerformed to
 * a subclass.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptRkpRedimAction extends MenuAction {
    public String getObjId() {
        return "970006";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
