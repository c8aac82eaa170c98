/*
 * Single callback a component implements so it can be asked to retry.
 */
package com.galdenix.bee.updater.worker.listener;

public interface PatchActionRetryListener {
    void actionRetry();
}
