/*
 * Abstract MenuAction base carrying no fields, returning object id "618002" and a null icon to its
 * subclasses.
 */
package com.galdenix.core.bee.action.mfg.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RptRekapMfgAction extends MenuAction {

    public RptRekapMfgAction() {
    }

    @Override
    public String getObjId() {
        return "618002";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
