package com.galdenix.bee.updater.conf;

/**
 * One database connection entry of DBconfig.xml or of the local configuration table. Every value
 * is kept as given; the password stays in its stored (encoded) form.
 */
public class Config {

    private String profile = "";
    private final String id;
    private final String dbName;
    private final String hostName;
    private final String userName;
    private final String password;

    public Config(String id, String dbName, String hostName, String userName, String password) {
        this.id = id;
        this.dbName = dbName;
        this.hostName = hostName;
        this.userName = userName;
        this.password = password;
    }

    public Config(String profile, String id, String dbName, String hostName, String userName, String password) {
        this(id, dbName, hostName, userName, password);
        this.profile = profile;
    }

    public String getProfile() {
        return profile;
    }

    public String getId() {
        return id;
    }

    public String getDbName() {
        return dbName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
