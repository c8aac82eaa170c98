package com.galdenix.hospitality.bl.data;

/**
 * Names of the host pictures by host status, e.g. "host_ksng.png", and "host_bill_join.png" for a
 * host whose bill is joined to another bill.
 */
public class HostImageConstant {

    public static String getBackgroundImage(String hostStatus, boolean joined) {
        String status = hostStatus == null || hostStatus.length() == 0 ? "ksng" : hostStatus.toLowerCase();
        return "host_" + status + (joined ? "_join" : "") + ".png";
    }
}
