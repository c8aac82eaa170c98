/*
 * Callbacks that report whether a backup or restore process succeeded or failed.
 */
package com.galdenix.bee.ui.myswing;

public interface BackupRestoreProcessListener {

    public void processSucceed();
    
    public void processFailed();
}
