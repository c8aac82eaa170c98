/*
 * Abstract menu action that supplies object id "110001" and a null icon.
 */
package com.galdenix.core.bee.action.master;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class BulkUpdateNpwpBPAction extends MenuAction {

    public BulkUpdateNpwpBPAction() {
    }

    @Override
    public String getObjId() {
        // BPAction returns this same "110001", so both actions report one object id.
        return "110001";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
