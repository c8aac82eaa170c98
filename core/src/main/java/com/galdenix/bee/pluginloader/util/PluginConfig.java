/*
 * Reads the plugin.xml descriptor from a plugin jar into a Plugin, using the single-plugin stream
 * from XStreamFactory. PluginMenuConfig calls it through getInstance to attach the plugin to the
 * menus it reads. It returns null when the jar or the entry is absent.
 */
package com.galdenix.bee.pluginloader.util;

import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.menu.util.XStreamFactory;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class PluginConfig {

    private static PluginConfig singleton = null;

    public static synchronized PluginConfig getInstance() {
        if (singleton == null) {
            singleton = new PluginConfig();
        }
        return singleton;
    }
    
    private XStream xStream;

    public PluginConfig() {
        xStream = XStreamFactory.createPluginStream();
    }
    
    public Plugin readConfig(JarFile jarFile) throws IOException {
        if (jarFile == null) {
            return null; 
        }
        
        JarEntry entry = jarFile.getJarEntry("plugin.xml");
        
        if (entry == null) return null;
        
        Plugin plugin;
        // The try-with-resources closes the entry stream even when parsing throws.
        try (InputStream in = jarFile.getInputStream(entry)) {
            // The cast assumes that the root element is <plugin>.
            plugin = (Plugin) xStream.fromXML(in);
        }

        return plugin;
    }
    
}
