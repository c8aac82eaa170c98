/*
 * Abstract MenuAction base that cannot be instantiated itself; subclasses inherit object id
 * "618001" and a null icon.
 */
package com.galdenix.core.bee.action.mfg.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RptDetailMfgAction extends MenuAction {

    public RptDetailMfgAction() {
    }

    @Override
    public String getObjId() {
        return "618001";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
