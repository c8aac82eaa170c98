/*
 * Callback for clicks on a JBCalendarPnlButton, which is passed to the implementer.
 */
package com.galdenix.bee.ui.myswing;

public interface CalendarListener
{
  public void eventClicked(JBCalendarPnlButton pnlButton);
}
