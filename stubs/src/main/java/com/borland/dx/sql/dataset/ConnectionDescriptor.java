// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.sql.dataset;

/** Where and as whom a Database connects: JDBC URL, user, password and driver class. */
public class ConnectionDescriptor implements java.io.Serializable {
    private String url;
    private String userName;
    private String password;
    private String driver;
    private java.util.Properties properties;

    /**
     * The promptPassword argument is ignored in this stub. In DataExpress it makes the connection
     * prompt the user for a password.
     */
    public ConnectionDescriptor(String url, String userName, String password, boolean promptPassword,
            String driver) {
        this.url = url;
        this.userName = userName;
        this.password = password;
        this.driver = driver;
    }

    public ConnectionDescriptor(String url, String userName, String password, boolean promptPassword,
            String driver, java.util.Properties properties) {
        this(url, userName, password, promptPassword, driver);
        this.properties = properties;
    }

    public ConnectionDescriptor(String url, String userName, String password, boolean promptPassword) {
        this(url, userName, password, promptPassword, null);
    }

    public String getConnectionURL() { return url; }
    public String getUserName() { return userName; }
    public String getPassword() { return password; }
    public String getDriver() { return driver; }
    public java.util.Properties getProperties() { return properties; }
}
