package com.galdenix.bee.services.conf;

/**
 * One database connection profile of the configuration file: the connection entry of
 * com.galdenix.bee.conf.Config, read under the names the services use.
 */
public class Config extends com.galdenix.bee.conf.Config {

    public Config(String profile, String id, String dbName, String hostName, String userName, String password) {
        super(profile, id, dbName, hostName, userName, password);
    }

    public String getDbName() {
        return getDbname();
    }

    public String getHostName() {
        return getHost();
    }

    public String getUserName() {
        return getUsername();
    }
}
