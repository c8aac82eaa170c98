package com.galdenix.bee.pluginloader;

import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * The program's default lookup (registered in META-INF/services/org.openide.util.Lookup): the
 * META-INF/services registrations and the class loader of the program, and once plugins are
 * loaded, those of the plugin class loader, which also sees the loaded plugin jars.
 */
public class PluginLookup extends ProxyLookup {

    private static PluginLookup instance;
    private static ClassLoader classLoader = PluginLookup.class.getClassLoader();

    public PluginLookup() {
        instance = this;
        update();
    }

    static synchronized void setClassLoader(ClassLoader loader) {
        classLoader = loader;
        if (instance != null) {
            instance.update();
        }
    }

    private void update() {
        setLookups(Lookups.metaInfServices(classLoader), Lookups.singleton(classLoader));
    }

}
