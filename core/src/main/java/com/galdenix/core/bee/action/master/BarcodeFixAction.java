/*
 * Abstract menu action with a fixed object id, which applyMenu sets as the item name, and no icon.
 */
package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BarcodeFixAction extends MenuAction {
    @Override
    public String getObjId(){
        return "188101";
    }
    
    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
