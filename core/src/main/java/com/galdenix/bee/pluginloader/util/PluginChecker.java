/*
 * Declares checks on a plugin's trial end and source, plus a check over all plugins.
 */
package com.galdenix.bee.pluginloader.util;

import com.galdenix.bee.pluginloader.Plugin;

public interface PluginChecker {

    public boolean isTrialEnd(Plugin plugin);

    public Plugin getPluginSource(Plugin plugin);

    public void checkAllPlugins();
    
}
