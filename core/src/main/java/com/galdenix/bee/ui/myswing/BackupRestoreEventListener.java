/*
 * Callbacks for the start, finish and cancellation of a backup or restore process.
 */
package com.galdenix.bee.ui.myswing;

public interface BackupRestoreEventListener {

    public void processStarted();

    public void processFinished();

    public void processCanceled();
}
