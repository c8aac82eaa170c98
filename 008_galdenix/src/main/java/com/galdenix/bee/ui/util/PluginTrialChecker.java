/*
 * Decides whether a plugin's trial has ended, and unregisters the plugin from the PluginManager
 * when it has. isTrialEnd builds an ObjectDataPlugin from the plugin's name and runs its
 * trialCheck, reTrialCheck and clutching steps. These steps are skipped only when the plugin has a
 * registration code that UIMgr accepts for its serial. An ObjectDataException from any step is
 * what signals the end. checkAllPlugins runs this test over every listed plugin and discards the
 * results.
 */
package com.galdenix.bee.ui.util;

import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.util.PluginChecker;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.exception.ObjectDataException;
import com.galdenix.lib.object.ObjectDataPlugin;

public class PluginTrialChecker implements PluginChecker {

    /**
     * Created lazily by getInstance; the method is synchronized so concurrent first calls share
     * one instance.
     */
    private static PluginTrialChecker singleton;

    public static synchronized PluginTrialChecker getInstance() {
        if (singleton == null) {
            singleton = new PluginTrialChecker();
        }
        return singleton;
    }

    @Override
    public boolean isTrialEnd(Plugin plugin) {
        // A plugin with a null key is never checked and always reports false.
        if (plugin.getKey() != null) {
            try {
                final ObjectDataPlugin object = new ObjectDataPlugin(plugin.getName(), null);
                // A blank registration code skips the UIMgr lookup and goes straight to the
                // checks.
                if (!object.getRegistrationPluginCode().isEmpty()) {
                    if (!UIMgr.isPluginRegistration(
                            UIMgr.getAutoSerialNumber(plugin.getKey()),
                            object.getRegistrationPluginCode(), plugin.getKey())) {
                        object.trialCheck();
                        object.reTrialCheck();
                        object.clutching();
                    }
                } else {
                    object.trialCheck();
                    object.reTrialCheck();
                    object.clutching();
                }
            } catch (ObjectDataException ex) {
                PluginManager.getInstance().unRegisterPlugin(plugin);
                return true;
            }
        }
        return false;
    }

    public void checkAllPlugins(){
        for (Plugin plugin : PluginManager.getInstance().getPluginList().getPluginList()) {
            isTrialEnd(plugin);
        }
    }
}
