/*
 * Quick-menu entry that calls an ActionListener with a null event when chosen, so listeners must
 * not read the event; a null listener does nothing.
 */
package com.galdenix.bee.ui.util;

import java.awt.event.ActionListener;

public class ListenerQuickMenu extends QuickMenu {
    private ActionListener listener;

    public ListenerQuickMenu(ActionListener listener, String objid, String desc) {
        super(objid, desc);
        this.listener = listener;
    }

    @Override
    public void doAction() {
        if (listener != null) {
            listener.actionPerformed(null);
        }
    }

}
