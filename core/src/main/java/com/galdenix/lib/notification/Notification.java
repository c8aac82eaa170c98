/*
 * An EventServiceEvent that carries a message text and a NotificationAction callback for whoever
 * receives the event.
 */
package com.galdenix.lib.notification;

import org.bushe.swing.event.EventServiceEvent;

public class Notification implements EventServiceEvent {
  private final String message;
  private final NotificationAction action;

  public Notification(String message, NotificationAction action) {
    this.message = message;
    this.action = action;
  }

  public String getMessage() {
    return this.message;
  }

  public NotificationAction getAction() {
    return this.action;
  }

  /**
   * Reports no source object, so receivers get only the message and the action.
   */
  public Object getSource() {
    return null;
  }

  public interface NotificationAction {
    public void doAction();
  }
}
