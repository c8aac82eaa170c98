package com.galdenix.hospitality.bl.data;

/**
 * A host (table) with an open bill, chosen in the open host list.
 */
public class OpenHostInfo {
    private String hostCode;
    private String hostDesc;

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
}
