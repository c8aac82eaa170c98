/*
 * Single-method, no-argument callback asking the receiver to proceed to the next step.
 */
package com.galdenix.bee.updater.worker.listener;

public interface PatchActionNextListener {
    void doNext();
}
