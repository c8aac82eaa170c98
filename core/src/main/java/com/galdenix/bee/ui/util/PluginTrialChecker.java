/*
 * Decides whether a plugin's trial has ended by reading the plugin's own configuration from its
 * jar and checking registration values held by the config manager. isTrialEnd drives the work:
 * getPluginSource loads the jar config, then keyed plugins without a valid registration run
 * through ObjectDataPlugin checks and are unregistered by the plugin manager. checkAllPlugins runs
 * that check over every plugin in the manager's list, using it only for its side effects.
 */
package com.galdenix.bee.ui.util;

import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.util.PluginChecker;
import com.galdenix.bee.pluginloader.util.PluginConfig;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.exception.ObjectDataException;
import com.galdenix.lib.object.ObjectDataPlugin;

import java.io.File;
import java.util.jar.JarFile;

/**
 * Checker for plugin trial
 */
public class PluginTrialChecker implements PluginChecker {

    private static PluginTrialChecker singleton;

    /**
     * Creates the instance lazily under the class lock. The constructor is still public, so
     * separate instances, such as MenuActionUtil's, also exist.
     */
    public synchronized static PluginTrialChecker getInstance() {
        if (singleton == null) {
            singleton = new PluginTrialChecker();
        }
        return singleton;
    }

    @Override
    public Plugin getPluginSource(Plugin plugin) {
        // On any failure to open or read the jar, an error dialog is shown and null is returned.
        Plugin pluginSource=null;
        try {
            File file = new File(FileInfo.getInstance().getPluginsPath()
                    + FileInfo.getInstance().getFileSeparator()
                    + plugin.getJarLocation());
            JarFile jar = new JarFile(file);
            pluginSource=PluginConfig.getInstance().readConfig(jar);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Bukan file Plugin !", ex);
        } 
        return pluginSource;
    }
    
    @Override
    public boolean isTrialEnd(Plugin plugin) {
        Plugin pluginSource = getPluginSource(plugin);
        try {
            if(pluginSource.getKey()!=null){
                // Registration values come from config tags built by appending _SN and _CODE to
                // the plugin key. For example, key K reads tags K_SN and K_CODE.
                if(!UIMgr.isPluginRegistration(
                        ConfMgr.getConfig().getValByTag(String.format("%s%s", pluginSource.getKey(), "_SN")),
                        ConfMgr.getConfig().getValByTag(String.format("%s%s", pluginSource.getKey(), "_CODE")),
                        pluginSource.getKey())){
                    ObjectDataPlugin object = new ObjectDataPlugin(pluginSource.getName(), null);
                    object.trialCheck();
                    object.reTrialCheck();
                    object.clutching();
                    // Reached only when none of the checks threw. The plugin is then unregistered
                    // without activation, and false is still returned.
                    PluginManager.getInstance().unRegisterPluginWithoutActivated(plugin);
                }
            }
            return false;
        } catch (ObjectDataException ex) {
            // Any ObjectDataException from the checks counts as an ended trial and removes the
            // plugin through unRegisterPlugin.
            PluginManager.getInstance().unRegisterPlugin(plugin);
            return true;
        }
    }

    @Override
    public void checkAllPlugins() {
       for (Plugin plugin : PluginManager.getInstance().getPluginList().getPluginList()) {
            isTrialEnd(plugin);  
       } 
    }
    
}
