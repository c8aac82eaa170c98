/*
 * Abstract MenuAction base whose only behaviour is the fixed object id "618004" and a null icon.
 */
package com.galdenix.core.bee.action.mfg.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RptBOMAction extends MenuAction {

    public RptBOMAction() {
    }

    @Override
    public String getObjId() {
        return "618004";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
