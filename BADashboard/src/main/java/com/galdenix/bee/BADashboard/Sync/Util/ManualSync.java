/*
 * Process-wide holder of a manual-sync flag and a last-login timestamp; SyncJob skips scheduled
 * runs while the flag is true.
 */
package com.galdenix.bee.BADashboard.Sync.Util;

import java.sql.Timestamp;

public class ManualSync {

    private static ManualSync singleton;
    private boolean doSync;
    private Timestamp lastLogin;

    private ManualSync() {
        doSync = false;
    }

    public static synchronized ManualSync getInstance() {
        if (singleton == null) {
            singleton = new ManualSync();
        }
        return singleton;
    }

    /**
     * Drops the singleton, so the next getInstance builds a fresh one with doSync false and
     * lastLogin null. References already held keep the old object.
     */
    public void doUpdate(){
        singleton = null;
    }

    public void setDoSync(boolean doSync) {
        this.doSync = doSync;
    }

    public boolean isDoSync() {
        return doSync;
    }

    public Timestamp getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(Timestamp lastLogin) {
        this.lastLogin = lastLogin;
    }
}
