package com.galdenix.bee.bootstrap;

import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.pluginloader.PluginLoader;
import com.galdenix.bee.ui.util.PluginTrialChecker;

/**
 * Start-up steps of the restaurant program shared with the main program.
 */
public class Boot {

    /** Loads the active plug-ins whose trial has not ended from the plug-ins folder. */
    public static void loadPlugins() {
        PluginLoader.loadPlugins(FileInfo.getInstance().getPluginsPath(), new PluginTrialChecker());
    }
}
