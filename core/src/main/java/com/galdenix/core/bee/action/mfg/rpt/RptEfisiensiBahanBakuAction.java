/*
 * Abstract MenuAction base whose getObjId returns "618008" unchanged on every call and whose
 * getIcon supplies no image by returning null.
 */
package com.galdenix.core.bee.action.mfg.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RptEfisiensiBahanBakuAction extends MenuAction {

    public RptEfisiensiBahanBakuAction() {
    }

    @Override
    public String getObjId() {
        return "618008";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
