/*
 * Declares one no-argument callback, doStartup, for implementers to fill in.
 */
package com.galdenix.bee.pluginloader.action;

public interface StartupAction {
    public void doStartup();
}
