/*
 * Abstract MenuAction base that pairs object id 615006 with the same production image as
 * MfgSimpleBOMAction, building a new ImageIcon on each call.
 */
package com.galdenix.core.bee.action.mfg;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class MfgSimpleManualAction extends MenuAction {

    public MfgSimpleManualAction() {
    }

    @Override
    public String getObjId() {
        return "615006";
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/produksi.png"));
    }
}
