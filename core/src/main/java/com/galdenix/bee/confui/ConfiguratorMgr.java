/*
 * Lazily creates and caches the configurators. The default one is chosen once, from the
 * lock.profile system property, and that choice is kept for all later calls even if the property
 * changes.
 */
package com.galdenix.bee.confui;

public class ConfiguratorMgr {
    
    private static Configurator xmlConfigurator;
    private static Configurator dbConfigurator;
    
    public static Configurator getXMLConfigurator(){
        if (xmlConfigurator == null){
           xmlConfigurator = new XMLConfigurator(); 
        }
        return xmlConfigurator;
    }
    
    public static Configurator getDefaultConfigurator(){
        final String lockOff = System.getProperty("lock.profile");
        if (dbConfigurator == null) {
            // Only the exact value "on" selects the database configurator. Null or any other value
            // gives the XML one, which is then cached in this same field.
            if ("on".equals(lockOff)) {
                dbConfigurator = new DbConfigurator();
            } else {
                dbConfigurator = new XMLConfigurator();
            }
        }
        return dbConfigurator;
    }
}
