/*
 * Shares two string constants, "special" and "plugin", through this interface.
 */
package com.galdenix.bee.pluginloader.menu;

public interface PluginMenuType {
    public static final String SPECIAL = "special";
    public static final String PLUGIN = "plugin";
}
