package com.galdenix.bee.BADashboard.bl;

/**
 * Reply of the sync server to a posted batch, read with Gson: the status flag and, on failure,
 * the reason in data.
 */
public class StatusSync {

    private boolean status;
    private String data;

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
