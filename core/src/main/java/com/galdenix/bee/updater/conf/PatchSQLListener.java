/*
 * A single-method callback whose success() takes no arguments and returns nothing.
 */
package com.galdenix.bee.updater.conf;

public interface PatchSQLListener {
    public void success();
}
