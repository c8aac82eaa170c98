package com.galdenix.bee.pluginloader;

import com.galdenix.bee.pluginloader.action.StartupAction;
import com.galdenix.bee.pluginloader.menu.PluginMenuList;
import com.galdenix.bee.pluginloader.menu.PluginMenuType;
import com.galdenix.bee.pluginloader.util.PluginChecker;
import com.galdenix.bee.pluginloader.util.PluginManager;
import com.galdenix.bee.pluginloader.util.PluginMenuConfig;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads the active plugins of PluginManager's list whose trial has not ended: their jars (in the
 * plugins folder) join one class loader that becomes the thread's context class loader and the
 * default lookup's, their menus go to PluginManager and their StartupActions run.
 */
public class PluginLoader {

    private static Logger logger = LoggerFactory.getLogger(PluginLoader.class);

    /**
     * PluginManager's list must be read first.
     */
    public static void loadPlugins(String pluginsPath, PluginChecker checker) {
        List<URL> urls = new ArrayList<URL>();
        List<JarFile> jars = new ArrayList<JarFile>();
        for (Plugin plugin : PluginManager.getInstance().getPluginList().getPluginList()) {
            if (!plugin.isActive()) {
                continue;
            }
            try {
                // A plugin whose trial has ended, or whose check fails, is not loaded.
                if (checker.isTrialEnd(plugin)) {
                    continue;
                }
                File file = new File(pluginsPath, plugin.getJarLocation());
                jars.add(new JarFile(file));
                urls.add(file.toURI().toURL());
            } catch (Exception ex) {
                logger.error("Plugin " + plugin.getName() + " tidak dapat dimuat", ex);
            }
        }

        ClassLoader loader = new URLClassLoader(urls.toArray(new URL[urls.size()]),
                PluginLoader.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        PluginLookup.setClassLoader(loader);

        // Menu action classes are resolved through the context class loader set above.
        for (JarFile jar : jars) {
            try {
                PluginMenuList menuList = PluginMenuConfig.getInstance().readConfig(jar);
                if (menuList != null) {
                    if (PluginMenuType.SPECIAL.equals(menuList.getType())) {
                        PluginManager.getInstance().addSpecialPluginMenuList(menuList);
                    } else {
                        PluginManager.getInstance().addPluginMenuList(menuList);
                    }
                }
            } catch (Exception ex) {
                logger.error("Menu plugin " + jar.getName() + " tidak dapat dibaca", ex);
            } finally {
                try {
                    jar.close();
                } catch (IOException ex) {
                }
            }
        }

        for (StartupAction action : Lookup.getDefault().lookupAll(StartupAction.class)) {
            try {
                action.doStartup();
            } catch (Exception ex) {
                logger.error("Startup " + action.getClass().getName() + " gagal", ex);
            }
        }
    }

}
