/*
 * Receives a calendar panel button when it is clicked or must be reloaded.
 */
package com.galdenix.bee.ui.myswing;

public interface CalendarListener {

    void eventClicked(JBCalendarPnlButton time);

    void reload(JBCalendarPnlButton time);
}
