/*
 * Menu action base that gives the fixed object id "970005" and no icon, leaving actionPerformed to
 * a subclass.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptPoinStockCardAction extends MenuAction {
    public String getObjId() {
        return "970005";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
