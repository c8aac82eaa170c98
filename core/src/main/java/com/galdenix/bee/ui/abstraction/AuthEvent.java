/*
 * Event for the bushe event service that carries an authenticatedBy string, fixed at construction
 * and read back through getAuthenticatedBy.
 */
package com.galdenix.bee.ui.abstraction;

import org.bushe.swing.event.EventServiceEvent;

public class AuthEvent implements EventServiceEvent {

  private final String authenticatedBy;

  public AuthEvent(String authenticatedBy) {
    this.authenticatedBy = authenticatedBy;
  }

  public String getAuthenticatedBy() {
    return authenticatedBy;
  }

  /**
   * Always null, so subscribers cannot find a sender on the event and must use its payload
   * instead.
   */
  @Override
  public Object getSource() {
    return null;
  }

}
