/*
 * Receives progress messages, with or without a percentage, log lines, and the final failed flag
 * from a patch action.
 */
package com.galdenix.bee.updater.worker.listener;

public interface PatchActionListener {
    void updateProgress2(String message);
    void updateProgress2(String message, int percent);
    void updateProgress(String message, int percent);
    void updateLogger(String message);
    void finished(boolean failed);
}
