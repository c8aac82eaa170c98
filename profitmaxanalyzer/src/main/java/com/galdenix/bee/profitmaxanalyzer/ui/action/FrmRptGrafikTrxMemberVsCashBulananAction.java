/*
 * Abstract MenuAction subtype that reports the fixed identifier "PFA0006" and a null icon; only
 * concrete subclasses can ever be instantiated.
 */
package com.galdenix.bee.profitmaxanalyzer.ui.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptGrafikTrxMemberVsCashBulananAction extends MenuAction {

    public String getObjId() {
        return "PFA0006";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
