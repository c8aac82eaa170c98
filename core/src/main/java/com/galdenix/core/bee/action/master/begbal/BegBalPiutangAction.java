/*
 * Abstract menu action with a fixed object id, used by applyMenu as the item name, and no icon.
 */
package com.galdenix.core.bee.action.master.begbal;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BegBalPiutangAction extends MenuAction {
    @Override
    public String getObjId(){
        return "183121";
    }
    
    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
