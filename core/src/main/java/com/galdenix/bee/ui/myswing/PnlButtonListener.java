/*
 * Callback whose doEvent receives the JBCalendarPnlButton that raised the event.
 */
package com.galdenix.bee.ui.myswing;

public interface PnlButtonListener {
    public void doEvent(JBCalendarPnlButton source);
}
