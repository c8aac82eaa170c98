/*
 * Event for the org.bushe event service that carries a host status code and a flag saying whether
 * the host is being moved.
 */
package com.galdenix.bee.window.event;

import org.bushe.swing.event.EventServiceEvent;

public class HostStatusEvent implements EventServiceEvent {

  /**
   * Sets the move flag to false.
   */
  public HostStatusEvent(String hostStatusCode) {
    this(hostStatusCode, false);
  }

  public HostStatusEvent(String hostStatusCode, boolean isMoveHost) {
    this.hostStatusCode = hostStatusCode;
    this.isMoveHost = isMoveHost;
  }

  public String getHostStatus() {
    return hostStatusCode;
  }

  public boolean isMoveHost() {
    return isMoveHost;
  }

  /**
   * Always null, so no source object is available from this event.
   */
  public Object getSource() {
    return null;
  }

  private String hostStatusCode;
  private boolean isMoveHost;
}
