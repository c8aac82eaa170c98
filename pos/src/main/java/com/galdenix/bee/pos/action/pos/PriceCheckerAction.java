/*
 * Abstract menu action for the price checker that gives the menu the OBJ_POSMODULE_POS_PRICE
 * object id and a currency icon loaded from the classpath; subclasses supply actionPerformed.
 */
package com.galdenix.bee.pos.action.pos;

import com.galdenix.bee.pos.constant.ConstantsPos;
import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class PriceCheckerAction extends MenuAction {

    public PriceCheckerAction(){
        super();
    }

    @Override
    public String getObjId() {
        return ConstantsPos.OBJ_POSMODULE_POS_PRICE;
    }

    @Override
    public ImageIcon getIcon() {
        // A new ImageIcon is built on every call.
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/currency.png"));
    }
}
