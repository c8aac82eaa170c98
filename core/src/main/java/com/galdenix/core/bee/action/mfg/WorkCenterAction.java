/*
 * Abstract MenuAction base with stateless overrides: object id "623001" on every call, and null in
 * place of an icon.
 */
package com.galdenix.core.bee.action.mfg;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class WorkCenterAction extends MenuAction {

    public WorkCenterAction() {
    }

    @Override
    public String getObjId() {
        return "623001";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
