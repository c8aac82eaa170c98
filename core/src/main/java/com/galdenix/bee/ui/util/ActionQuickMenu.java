/*
 * Quick-menu entry that runs a Swing Action with a null event when chosen; a null action does
 * nothing.
 */
package com.galdenix.bee.ui.util;

import javax.swing.Action;

public class ActionQuickMenu extends QuickMenu {
    private Action action;

    public ActionQuickMenu(Action action, String objid, String desc) {
        super(objid, desc);
        this.action = action;
    }

    @Override
    public void doAction() {
        if (action != null) {
            action.actionPerformed(null);
        }
    }
}
