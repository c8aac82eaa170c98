/*
 * Abstract MenuAction base in the rpt package that returns the constant id "116001" and a null
 * icon to every caller.
 */
package com.galdenix.core.bee.action.master.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RptBPListAction extends MenuAction {

    public RptBPListAction() {
    }

    @Override
    public String getObjId() {
        return "116001";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
