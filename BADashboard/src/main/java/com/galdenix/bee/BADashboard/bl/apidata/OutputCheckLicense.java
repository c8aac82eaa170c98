package com.galdenix.bee.BADashboard.bl.apidata;

/**
 * Reply of the licence check, read with Gson: the status flag, the server message and the data
 * (the expiry date) that SyncUtil.checkLicense returns.
 */
public class OutputCheckLicense {

    private boolean status;
    private String message;
    private String data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
