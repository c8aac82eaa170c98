/*
 * Abstract MenuAction base that ties subclasses to object id "619105" and provides no icon,
 * returning null instead.
 */
package com.galdenix.core.bee.action.mfg;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class WorkDeptAction extends MenuAction {

    public WorkDeptAction() {
    }

    @Override
    public String getObjId() {
        return "619105";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
