/*
 * Abstract MenuAction base that returns object id 615005 and the production icon, which
 * MfgSimpleManualAction also uses under its own id.
 */
package com.galdenix.core.bee.action.mfg;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class MfgSimpleBOMAction extends MenuAction {

    public MfgSimpleBOMAction() {
    }

    @Override
    public String getObjId() {
        return "615005";
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/produksi.png"));
    }
}
