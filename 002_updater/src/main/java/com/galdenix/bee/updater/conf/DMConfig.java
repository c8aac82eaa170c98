/*
 * Supplies the settings for a local embedded HSQLDB configuration database and opens it through
 * the database field inherited from BDM. getDefault creates the single instance and opens its
 * connection on the first call. The user name, password and URL getters feed the connection
 * descriptor built in Database_Open.
 */
package com.galdenix.bee.updater.conf;

import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.util.Properties;

public class DMConfig extends BDM {
    private static DMConfig singleton;

    @Override
    protected void Database_Open() {
        // A connection failure of either kind ends the process with exit status 1 instead of
        // returning an unopened instance to getDefault.
        try {
            Properties prop = new Properties();
            prop.setProperty("ssl", "true");
            this.database.setConnection(new ConnectionDescriptor(this.getUrl(), this.getUserName(), this.getPassword(), false, "org.hsqldb.jdbc.JDBCDriver"));
            this.database.getJdbcConnection();
            this.database.openConnection();
        } catch (DataSetException ex) {

            System.exit(1);
        } catch (Exception e) {
            System.exit(1);
        }
    }

    @Override
    public String getHostname() {
        return "";
    }

    @Override
    public String getUserName() {
        return "SA";
    }

    @Override
    public String getPassword() {
        return "PASSWORD_PLACEHOLDER";
    }

    @Override
    public String getUrl() {
        // Loading the HSQLDB driver class here registers it with JDBC before the URL is used.
        try {
            Class.forName("org.hsqldb.jdbc.JDBCDriver");
        } catch (ClassNotFoundException e) {
            
        }
        // In an HSQLDB file URL, "~" stands for the user's home folder, so the database files live
        // under a configbee folder there, named after getDbName.
        return String.format("jdbc:hsqldb:file:~/configbee/%s", getDbName());
    }

    @Override
    public String getDbName() {
        return "beeconfig";
    }

    /**
     * Synchronized so that two first calls cannot both build and open an instance.
     */
    public static synchronized DMConfig getDefault() {
        if (singleton == null) {
            singleton = new DMConfig();
            singleton.Database_Open();
        }
        return singleton;
    }

}
