/*
 * Abstract menu action that overrides MenuAction with a constant object id and no icon; subclasses
 * implement actionPerformed.
 */
package com.galdenix.bee.canvas.action.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class DetailReturSaleCanvasAction  extends MenuAction{

    @Override
    public String getObjId() {
        return "828101";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
