/*
 * Abstract MenuAction base in the rpt package; the object id is the literal "618005", and getIcon
 * returns null rather than loading an image.
 */
package com.galdenix.core.bee.action.mfg.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RptEfisiensiMfgAction extends MenuAction {

    public RptEfisiensiMfgAction() {
    }

    @Override
    public String getObjId() {
        return "618005";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
