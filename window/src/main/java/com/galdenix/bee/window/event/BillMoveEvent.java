/*
 * Event carrying a host's code, numeric id and status to subscribers of the event service. All
 * three are set together by the constructor and can each be replaced through setters afterwards;
 * getSource always returns null.
 */
package com.galdenix.bee.window.event;

import org.bushe.swing.event.EventServiceEvent;

public class BillMoveEvent implements EventServiceEvent {
    private String hostCode;
    /**
     * Boxed Long, so a null id is accepted.
     */
    private Long hostId;
    private String hostStatus;

    public BillMoveEvent(String hostCode, Long hostId, String hostStatus) {
        this.hostCode = hostCode;
        this.hostId = hostId;
        this.hostStatus = hostStatus;
    }

    public String getHostCode() {
        return hostCode;
    }

    public void setHostCode(String hostCode) {
        this.hostCode = hostCode;
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public String getHostStatus() {
        return hostStatus;
    }

    public void setHostStatus(String hostStatus) {
        this.hostStatus = hostStatus;
    }

    @Override
    public Object getSource() {
        return null;
    }
}
