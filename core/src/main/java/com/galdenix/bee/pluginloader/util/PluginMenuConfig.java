/*
 * Reads menu-action.xml from a plugin jar into a PluginMenuList. It then reads the same jar's
 * plugin.xml through PluginConfig and attaches that Plugin to the list and to each of its menus.
 * The result is null when the jar or the menu entry is missing.
 */
package com.galdenix.bee.pluginloader.util;

import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.menu.PluginMenu;
import com.galdenix.bee.pluginloader.menu.PluginMenuList;
import com.galdenix.bee.pluginloader.menu.util.XStreamFactory;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class PluginMenuConfig {

    private static PluginMenuConfig singleton = null;

    public static synchronized PluginMenuConfig getInstance() {
        if (singleton == null) {
            singleton = new PluginMenuConfig();
        }
        return singleton;
    }
    
    private XStream xStream;

    public PluginMenuConfig() {
        xStream = XStreamFactory.createPluginMenuStream();
    }
    
    public PluginMenuList readConfig(JarFile jarFile) throws IOException {
        if (jarFile == null) {
            return null; 
        }
        
        JarEntry entry = jarFile.getJarEntry("menu-action.xml");
        
        if (entry == null) return null;
        
        PluginMenuList menuList;
        try (InputStream in = jarFile.getInputStream(entry)) {
            menuList = (PluginMenuList) xStream.fromXML(in);
        }
        
        // The descriptor is read after the menu stream is closed. A jar without plugin.xml still
        // returns its menus, but with no plugin set on them.
        Plugin plugin = PluginConfig.getInstance().readConfig(jarFile);
        
        if (null != plugin) {
            menuList.setPlugin(plugin);
            // Only the top-level menus in the list get the plugin here.
            for (PluginMenu pluginMenu : menuList.getMenuList()) {
                pluginMenu.setPlugin(plugin);
            }
        }
        
        return menuList;
    }
    
}
