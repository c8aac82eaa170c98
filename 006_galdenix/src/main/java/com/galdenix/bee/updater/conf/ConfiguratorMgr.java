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

    /**
     * The choice is made once and cached. The XML configurator is used only when lock.profile is
     * set to something other than "on"; unset or "on" selects the database configurator.
     */
    public static Configurator getDefaultConfigurator() {
        String lockOff = System.getProperty("lock.profile");
        if (dbConfigurator == null) {
            if ((lockOff != null) && (!"on".equals(lockOff))) {
                dbConfigurator = new XMLConfigurator();
            } else {
                dbConfigurator = new DbConfigurator();
            }
        }
        return dbConfigurator;
    }
}
