/*
 * Base menu action that fixes the object id to Obj.BROWSE_LOYALTIPOIN and supplies no icon. Click
 * handling is left to a subclass such as BrowseLoyaltiPoinActionImpl.
 */
package com.galdenix.bee.poinloyalti.constant.action;

import com.galdenix.bee.poinloyalti.constant.Obj;
import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BrowseLoyaltiPoinAction extends MenuAction {
    
    @Override
    public String getObjId() {
        return Obj.BROWSE_LOYALTIPOIN;
    }
    
    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
