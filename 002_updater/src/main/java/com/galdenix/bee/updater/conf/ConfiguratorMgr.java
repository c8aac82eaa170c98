/*
 * Hands out two Configurator instances kept in static fields, an XMLConfigurator and a
 * DbConfigurator, the latter served as the default; each is built on its first request and reused
 * after that.
 */
package com.galdenix.bee.updater.conf;

public class ConfiguratorMgr {
    private static Configurator xmlConfigurator;
    private static Configurator dbConfigurator;
    
    public static Configurator getXMLConfigurator() {
        if (xmlConfigurator == null) {
            xmlConfigurator = new XMLConfigurator();
        }
        return xmlConfigurator;
    }
    
    public static Configurator getDefaultConfigurator() {
        if (dbConfigurator == null) {
            dbConfigurator = new DbConfigurator();
        }
        return dbConfigurator;
    }
}
