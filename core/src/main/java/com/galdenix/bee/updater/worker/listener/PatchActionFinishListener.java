/*
 * Single-method callback signalling a patch action finished; it carries no data.
 */
package com.galdenix.bee.updater.worker.listener;

public interface PatchActionFinishListener {
    void actionFinished();
}
