/*
 * Holds a host taken from the list of open hosts. The code and description come from the
 * constructor, and the id, status and bill are filled in through setters. It has the same fields
 * as HostInfo but is a separate type.
 */
package com.galdenix.hospitality.bl.data;

/**
 * A host with an open bill, chosen in the list of open hosts.
 */
public class OpenHostInfo {

    private String hostCode;
    private String hostDesc;
    private long hostId;
    private String hostStatus;
    /**
     * Starts as a BillInfo built with both arguments null, so getBillInfo returns an object unless
     * setBillInfo has been given null.
     */
    private BillInfo billInfo = new BillInfo(null, null);

    public OpenHostInfo(String hostCode, String hostDesc) {
        this.hostCode = hostCode;
        this.hostDesc = hostDesc;
    }

    public String getHostCode() {
        return hostCode;
    }

    public void setHostCode(String hostCode) {
        this.hostCode = hostCode;
    }

    public String getHostDesc() {
        return hostDesc;
    }

    public void setHostDesc(String hostDesc) {
        this.hostDesc = hostDesc;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public String getHostStatus() {
        return hostStatus;
    }

    public void setHostStatus(String hostStatus) {
        this.hostStatus = hostStatus;
    }

    public BillInfo getBillInfo() {
        return billInfo;
    }

    public void setBillInfo(BillInfo billInfo) {
        this.billInfo = billInfo;
    }
}
