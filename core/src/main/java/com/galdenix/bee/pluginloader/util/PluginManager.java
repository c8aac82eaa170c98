/*
 * Holds the plugin list read from the file at pluginUrl and the menu lists gathered for the
 * application. Callers must call setPluginUrl and then readPluginsConfig before any method that
 * uses pluginList. Each state change edits a Plugin or the list in memory, then rewrites the whole
 * file through persistPluginList. The unregister variants find the plugin by name and save through
 * persistQuietly.
 */
package com.galdenix.bee.pluginloader.util;

import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.PluginList;
import com.galdenix.bee.pluginloader.menu.PluginMenuList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PluginManager {

    private static PluginManager singleton = null;

    public static synchronized PluginManager getInstance() {
        if (singleton == null) {
            singleton = new PluginManager();
        }
        return singleton;
    }
    /**
     * This one path is both read at load time and overwritten on every save.
     */
    private String pluginUrl;
    private PluginList pluginList;
    /**
     * Regular and special menus are kept apart. Callers fill them through the add methods, and the
     * getters return these same live lists.
     */
    private List<PluginMenuList> specialMenuList;
    private List<PluginMenuList> menuList;

    public PluginManager() {
        specialMenuList = new ArrayList<PluginMenuList>();
        menuList = new ArrayList<PluginMenuList>();
    }

    public void setPluginUrl(String pluginUrl) {
        this.pluginUrl = pluginUrl;
    }

    public void readPluginsConfig() {

        // Replaces the whole in-memory list with the file's contents; unsaved changes are lost.
        pluginList = PluginsConfig.getInstance().readConfig(pluginUrl);
    }

    /**
     * Overwrites the file at pluginUrl; any failure, including a null list or path, is thrown
     * as an IllegalStateException.
     */
    public void persistPluginList() {
        OutputStream outStream = null;

        try {
            outStream = new FileOutputStream(pluginUrl);
            PluginsConfig.getInstance().writeConfig(outStream, pluginList);
        } catch (Exception ex) {
            throw new IllegalStateException("Failed to save plugin list to " + pluginUrl, ex);
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException ex) {
            }
        }
    }

    public void loadPlugins() {
        for (Plugin plugin : pluginList.getPluginList()) {
        }
    }

    /**
     * The list is saved only after the jar has been moved.
     */
    public void uninstallPlugin(Plugin p, String currentJarLocation, String destinationJarLocation) {
        pluginList.removePlugin(p);
        FileUtil.moveFile(
                currentJarLocation, destinationJarLocation);
        persistPluginList();
    }

    public void installPlugin(Plugin p, String currentJarLocation, String destinationJarLocation) {
        // The plugin is marked active before it is added, so a newly installed plugin is saved as
        // active.
        p.setActive(true);
        pluginList.addPlugin(p);
        FileUtil.copyFile(
                currentJarLocation, destinationJarLocation);
        persistPluginList();
    }

    /**
     * An already active plugin is rejected and nothing is saved.
     */
    public void activatePlugin(Plugin p) throws IllegalArgumentException {
        if (p.isActive()) {
            throw new IllegalArgumentException("Plugin sudah aktif !");
        }

        p.setActive(true);
        persistPluginList();
    }

    public void deactivatePlugin(Plugin p) throws IllegalArgumentException {
        if (!p.isActive()) {
            throw new IllegalArgumentException("Plugin sudah tidak aktif !");
        }

        // A plugin that cannot be deactivated stays active, with no exception and no save.
        if (p.isDeActivatable()) {
            p.setActive(false);
            persistPluginList();
        }
    }

    public void registerPlugin(Plugin p) throws IllegalArgumentException {

        // Registering an already registered plugin changes nothing and skips the save.
        if (!p.isRegistered()) {
            p.setRegistered(true);
            persistPluginList();
        }
    }

    public void unRegisterPlugin(Plugin p) throws IllegalArgumentException {
        // The match is by name, so p may be a different instance from the list entry; only the
        // first matching entry is changed. If no entry matches, the list is still saved.
        for (Plugin item : pluginList.getPluginList()) {
            if (item.getName().equals(p.getName())) {
                item.setActive(false);
                item.setRegistered(false);
                break;
            }
        }
        persistQuietly();
    }

    public void unRegisterPluginWithoutActivated(Plugin p) throws IllegalArgumentException {

        // Same name lookup as unRegisterPlugin, but the active flag is left as it was.
        for (Plugin item : pluginList.getPluginList()) {
            if (item.getName().equals(p.getName())) {
                item.setRegistered(false);
                break;
            }
        }
        persistQuietly();
    }

    /**
     * The trial checks unregister through here, at the start and while the menus are built, where
     * a failed save is ignored as before.
     */
    private void persistQuietly() {
        try {
            persistPluginList();
        } catch (IllegalStateException ex) {
        }
    }

    public PluginList getPluginList() {
        return pluginList;
    }

    public void addPluginMenuList(PluginMenuList menuList) {
        this.menuList.add(menuList);
    }

    public void addSpecialPluginMenuList(PluginMenuList menuList) {
        this.specialMenuList.add(menuList);
    }

    public List<PluginMenuList> getPluginMenuList() {
        return menuList;
    }

    public List<PluginMenuList> getSpecialPluginMenuList() {
        return specialMenuList;
    }
}
