/*
 * Reads and writes the whole plugin list file, whose root element is <plugins>, using the list
 * stream. PluginManager calls readConfig when it loads and writeConfig on each save.
 */
package com.galdenix.bee.pluginloader.util;

import com.galdenix.bee.pluginloader.PluginList;
import com.galdenix.bee.pluginloader.menu.util.XStreamFactory;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.OutputStream;

public class PluginsConfig {

    private static PluginsConfig singleton = null;

    public static synchronized PluginsConfig getInstance() {
        if (singleton == null) {
            singleton = new PluginsConfig();
        }
        return singleton;
    }
    
    private XStream xStream;

    public PluginsConfig() {
        xStream = XStreamFactory.createPluginsStream();
    }
    
    public PluginList readConfig(String configUrls) {
       
        File file = new File(configUrls);
        
        // XStream opens and closes the file itself; a missing file or bad XML ends in an unchecked
        // XStream exception.
        PluginList pluginList = (PluginList) xStream.fromXML(file);

        return pluginList;
    }
    
    public void writeConfig(OutputStream outStream, PluginList pluginList) {
       
        // The stream is not closed here; PluginManager closes it after this call.
        xStream.toXML(pluginList, outStream);
    }
}
