/*
 * Abstract MenuAction base that fixes an object id and a bill icon for its subclasses.
 */
package com.galdenix.core.bee.action.mfg;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BOMAction extends MenuAction {

    public BOMAction() {
    }

    @Override
    public String getObjId() {
        return "610001";
    }

    @Override
    public ImageIcon getIcon() {
        // The leading slash makes the lookup absolute, so the same image is found whatever package
        // the subclass is in.
        return new ImageIcon(
                getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/bill.png"));
    }
}
