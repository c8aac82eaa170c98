package com.galdenix.bee.BADashboard.bl.apidata;

/**
 * Reply of the API-key request, read with Gson: the status flag, the server message and the key
 * for this database.
 */
public class OutputGetApiKey {

    private boolean status;
    private String message;
    private String apikey_db;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getApikey_db() {
        return apikey_db;
    }
}
