/*
 * Base menu action that fixes the object id to Obj.LOYALTIPOIN and supplies no icon. A subclass
 * such as LoyaltiPoinActionImpl handles the click.
 */
package com.galdenix.bee.poinloyalti.constant.action;

import com.galdenix.bee.poinloyalti.constant.Obj;
import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class LoyaltiPoinAction extends MenuAction {

    @Override
    public String getObjId() {
        return Obj.LOYALTIPOIN;
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
