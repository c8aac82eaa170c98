/*
 * Declares an abstract menu action with a fixed object id, and an icon loaded from the classpath
 * that applyMenu sets on the bound menu item.
 */
package com.galdenix.core.bee.action.pos.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RekapSaleCrcvAction extends MenuAction {

    public String getObjId() {
        return "848002";
    }

    public ImageIcon getIcon() {
        // getResource returns null if the image is not on the classpath, and the ImageIcon
        // constructor then fails.
        return new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/sales_quotation.png"));
    }
}
