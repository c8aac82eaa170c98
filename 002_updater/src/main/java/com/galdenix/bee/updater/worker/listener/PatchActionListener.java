/*
 * Callback contract for reporting patch progress text, log messages and completion.
 */
package com.galdenix.bee.updater.worker.listener;

public interface PatchActionListener {
    void updateProgress2(String sProgress2);
    void updateProgress(String sProgress, int nline);
    void updateLogger(String logger);
    void finished();
}
