/*
 * Abstract menu action that returns a hard-coded object id and a null icon, leaving
 * actionPerformed to subclasses.
 */
package com.galdenix.bee.canvas.action.rpt;

import com.galdenix.core.ui.action.MenuAction;

import javax.swing.ImageIcon;

public abstract class RkpReturPerFakturAction extends MenuAction {
    @Override
    public String getObjId() {
        return "828102";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
