/*
 * Abstract MenuAction subtype that reports the fixed identifier "PFA0008" and a null icon; only
 * concrete subclasses can be instantiated.
 */
package com.galdenix.bee.profitmaxanalyzer.ui.action;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class FrmRptParetoBiayaAction extends MenuAction {
    public String getObjId() {
        return "PFA0008";
    }

    public ImageIcon getIcon() {
        return null;
    }
}
