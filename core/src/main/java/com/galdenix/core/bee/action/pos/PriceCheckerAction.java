/*
 * Abstract MenuAction base that reports object id 843003 and loads the currency image from the
 * classpath on each getIcon call.
 */
package com.galdenix.core.bee.action.pos;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class PriceCheckerAction extends MenuAction {

    public PriceCheckerAction() {
    }

    @Override
    public String getObjId() {
        return "843003";
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
            "/com/galdenix/bee/ui/myswing/images/icon/currency.png"));
    }
}
