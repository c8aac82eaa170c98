package com.galdenix.bee.dl;

import com.galdenix.bee.conf.ConfigParser;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.util.Properties;

/**
 * DM.java contains base methods for database operations during connection
 * initialization.
 *
 * This class extends from BDM.
 *
 */
public class DM extends BDM {

    private static BDM dm;
    private static String username;
    private static String password;
    private static String hostname;
    private static String DBName;

    public static BDM getDM() {
        return getInstance();
    }

    public static BDM getInstance() {
        if (dm == null) {
            // When dm is null, a DM is built and stored so later calls return the same instance.
            dm = new DM();
        }
        return dm;
    }

    /**
     * manually insert instance of dm into this parameter.
     *
     * @param dm
     */
    public void setDM(BDM dm) {
        // This writes the static field through an instance, so the BDM passed in here becomes what
        // every later getInstance() call returns.
        this.dm = dm;
    }

    public String getUserName() {
        return "bits";
    }

    public String getPassword() {
        return "<db-password>";
    }

    public String getUrl() {
        try {
            Class.forName("org.postgresql.Driver");
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        // The URL is built from getHostname() and getDbName().
        return "jdbc:postgresql://" + getHostname() + "/" + getDbName();
    }

    public String getHostname() {
        //jika ingin mengganti ip servernya :
        ConfigParser.getConfigParser();
        return ConfigParser.getHost();
    }

    public String getDbName() {
        //jika ingin ganti nama databasenya:
        ConfigParser.getConfigParser();
        return ConfigParser.getDB();
    }

    protected void Database_Open() {
        try {
            Properties prop = new Properties();
            // These properties are never passed to the ConnectionDescriptor, so the ssl setting
            // has no effect on the connection.
            prop.setProperty("ssl", "true");
            database.setConnection(new ConnectionDescriptor(getUrl(),
                    getUserName(), getPassword(), false, "org.postgresql.Driver"));
            database.getJdbcConnection();
            // Database_Open ends the whole JVM with exit status 1 on any failure, so callers never
            // see an exception from this method.
            database.openConnection();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
    }
}
