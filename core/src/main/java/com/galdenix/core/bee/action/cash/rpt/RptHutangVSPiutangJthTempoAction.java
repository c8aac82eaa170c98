/*
 * Declares an abstract menu action with a fixed object id that applyMenu copies into the menu
 * item's name; a null icon leaves the item's existing icon unchanged.
 */
package com.galdenix.core.bee.action.cash.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RptHutangVSPiutangJthTempoAction extends MenuAction{
    public String getObjId() {
        return "718010";
    }

    public ImageIcon getIcon() {
        return null;
    }
    
}
