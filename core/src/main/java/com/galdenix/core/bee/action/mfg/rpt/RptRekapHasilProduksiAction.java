/*
 * Abstract MenuAction base fixing object id "618003"; unlike the icon-loading actions here,
 * getIcon returns null and reads no resource.
 */
package com.galdenix.core.bee.action.mfg.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RptRekapHasilProduksiAction extends MenuAction {

    public RptRekapHasilProduksiAction() {
    }

    @Override
    public String getObjId() {
        return "618003";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
