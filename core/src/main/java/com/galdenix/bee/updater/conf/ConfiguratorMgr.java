package com.galdenix.bee.updater.conf;

import com.galdenix.bee.updater.bl.SystemProperties;

public class ConfiguratorMgr {

    private static Configurator xmlConfigurator;
    private static Configurator dbConfigurator;

    public static Configurator getXMLConfigurator() {
        if (xmlConfigurator == null) {
            xmlConfigurator = new XMLConfigurator();
        }
        return xmlConfigurator;
    }

    /**
     * The choice is made once and cached. lock.profile comes from bee.properties, where the main
     * program's start writes "off" when it is missing (a -D setting goes first), and is read as
     * the main program reads it: only "on" selects the database configurator, anything else the
     * XML one.
     */
    public static Configurator getDefaultConfigurator() {
        String lockOff = System.getProperty("lock.profile",
                SystemProperties.getDefault().getSystemProperty("lock.profile"));
        if (dbConfigurator == null) {
            if (!"on".equals(lockOff)) {
                dbConfigurator = new XMLConfigurator();
            } else {
                dbConfigurator = new DbConfigurator();
            }
        }
        return dbConfigurator;
    }
}
