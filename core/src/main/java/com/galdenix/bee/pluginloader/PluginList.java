/*
 * Holds plugins in insertion order and looks one up by jar location or by name, returning the
 * first match or null when none matches.
 */
package com.galdenix.bee.pluginloader;

import java.util.ArrayList;
import java.util.List;

public class PluginList {

    private List<Plugin> pluginList;

    public PluginList() {
        pluginList = new ArrayList<Plugin>();
    }

    public void addPlugin(Plugin plugin) {
        pluginList.add(plugin);
    }

    /**
     * Removes only the first entry equal to the argument, so a plugin added twice stays listed
     * once.
     */
    public void removePlugin(Plugin plugin) {
        pluginList.remove(plugin);
    }

    /**
     * Returns the live backing list, so changes made by callers change this holder directly.
     */
    public List<Plugin> getPluginList() {
        return pluginList;
    }

    public Plugin getPluginByJarLocation(String jarLocation) {
        for (Plugin plugin: pluginList) {
            if (plugin.getJarLocation().equals(jarLocation))
                return plugin;
        }
        return null;
    }

    public Plugin getPluginByName(String pluginName) {
        for (Plugin plugin: pluginList) {
            if (plugin.getName().equals(pluginName))
                return plugin;
        }
        return null;
    }

}
