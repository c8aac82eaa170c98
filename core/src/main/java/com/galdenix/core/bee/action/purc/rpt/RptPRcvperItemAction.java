/*
 * Abstract MenuAction base that reports object id 218402 and builds its icon from the pp_item
 * image resource.
 */
package com.galdenix.core.bee.action.purc.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RptPRcvperItemAction extends MenuAction {

    public RptPRcvperItemAction() {
    }

    @Override
    public String getObjId() {
        return "218402";
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
            "/com/galdenix/bee/ui/myswing/images/icon/pp_item.png"));
    }

}
