package com.galdenix.bee.updater.client.util;

/**
 * The answer of the update service's version check, read from JSON with Gson
 * ({"status": true, "data": {"files": {"name": ..., "link": ...}}}). The last answer is kept in
 * the shared instance.
 */
public class ResponseSet {

    private static ResponseSet instance;
    private boolean status;
    private Data data;

    public static synchronized ResponseSet getInstance() {
        if (instance == null) {
            instance = new ResponseSet();
        }
        return instance;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The data part of the answer.
     */
    public static class Data {

        private VersionSet files;

        public VersionSet getFiles() {
            return files;
        }
    }
}
