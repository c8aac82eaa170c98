package com.galdenix.bee.confui;

/**
 * The connection entry of {@link com.galdenix.bee.conf.Config}, with the getter names the
 * configurator classes use (getDbName, getHostName, getUserName). The password handling of each
 * constructor is that of conf.Config.
 */
public class Config extends com.galdenix.bee.conf.Config {

    public Config(String id, String dbname, String host, String username, String password) {
        super(id, dbname, host, username, password);
    }

    public Config(String profile, String id, String dbname, String host, String username,
            String password) {
        super(profile, id, dbname, host, username, password);
    }

    /** The password as a profile keeps it: encrypted, then escaped, as conf.Config(String) does. */
    public static String encryptPassword(String password) {
        return new com.galdenix.bee.conf.Config(password).getPassword();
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
