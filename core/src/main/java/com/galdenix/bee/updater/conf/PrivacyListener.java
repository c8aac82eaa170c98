/*
 * A single-method callback whose klik() takes no arguments and returns nothing.
 */
package com.galdenix.bee.updater.conf;

public interface PrivacyListener {
    public void klik();
}
