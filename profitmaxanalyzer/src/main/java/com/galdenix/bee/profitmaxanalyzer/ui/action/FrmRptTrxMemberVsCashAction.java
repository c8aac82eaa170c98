/*
 * Abstract MenuAction subtype that reports the fixed identifier "PFA0005" and a null icon; only
 * concrete subclasses can be instantiated.
 */
package com.galdenix.bee.profitmaxanalyzer.ui.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptTrxMemberVsCashAction extends MenuAction{
    public String getObjId() {
            return "PFA0005";
    }

    public ImageIcon getIcon() {
            return null;
    }
}
