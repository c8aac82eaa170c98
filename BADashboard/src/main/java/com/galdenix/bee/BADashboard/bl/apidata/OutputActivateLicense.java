package com.galdenix.bee.BADashboard.bl.apidata;

/**
 * Reply of the licence activation, read with Gson: the status flag and the server message.
 */
public class OutputActivateLicense {

    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
