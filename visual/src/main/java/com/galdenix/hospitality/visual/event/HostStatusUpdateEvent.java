/*
 * Carries a host's id, code, new status and bill number through the event bus. Each HostNode
 * subscribes to this type and applies the status and bill number when the id matches its own. The
 * setters let a publisher change an instance before it posts it. getSource returns null, so
 * subscribers work only from the fields.
 */
package com.galdenix.hospitality.visual.event;

import org.bushe.swing.event.EventServiceEvent;

public class HostStatusUpdateEvent implements EventServiceEvent {


    private String hostCode;
    /**
     * Subscribing nodes compare this with Objects.equals, so a null id matches only a node whose
     * own id is null.
     */
    private Long hostId;
    private String hostStatus;
    private String billNo;

    public HostStatusUpdateEvent(String hostCode, Long hostId, String hostStatus, String billNo) {
        this.hostCode = hostCode;
        this.hostId = hostId;
        this.hostStatus = hostStatus;
        this.billNo = billNo;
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

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    @Override
    public Object getSource() {
        return null;
    }
}
