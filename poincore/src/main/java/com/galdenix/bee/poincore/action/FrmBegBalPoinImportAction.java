/*
 * Menu action base that gives the fixed object id "99PNT12" and no icon, leaving actionPerformed to
 * a subclass.
 */
package com.galdenix.bee.poincore.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmBegBalPoinImportAction extends MenuAction {
    public String getObjId() {
        return "99PNT12";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
