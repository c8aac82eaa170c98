/*
 * Abstract MenuAction subtype that reports the fixed identifier "PFA0003" and a null icon; only
 * concrete subclasses can be instantiated.
 */
package com.galdenix.bee.profitmaxanalyzer.ui.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptGrafikAOVBulananAction extends MenuAction {
    public String getObjId() {
        return "PFA0003";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
