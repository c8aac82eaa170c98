/*
 * Gives a single shared connection to an embedded HSQLDB file database in the user's home folder,
 * using fixed credentials. getDefault creates the instance and opens its connection on first use.
 * Any failure to open ends the program.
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
        try {
            Properties prop = new Properties();
            prop.setProperty("ssl", "true");
            database.setConnection(
                new ConnectionDescriptor(getUrl(), getUserName(), getPassword(), false, "org.hsqldb.jdbc.JDBCDriver")
            );
            database.getJdbcConnection();
            database.openConnection();
        } catch (DataSetException ex) {
            // Both catch branches exit with status 1, so callers of getDefault never receive an
            // unopened instance.
            System.exit(1);
        } catch (Exception e) {
            System.exit(1);
        }
    }

    public String getHostname() {
        return "";
    }

    public String getUserName() {
        return "SA";
    }

    public String getPassword() {
        return "CHANGE_ME";
    }

    public String getUrl() {

        try {
            Class.forName("org.hsqldb.jdbc.JDBCDriver"); // hsql db
        } catch (ClassNotFoundException ex) {
        }
        // With the fixed name this yields "jdbc:hsqldb:file:~/configbee/beeconfig".
        return String.format("jdbc:hsqldb:file:~/configbee/%s",
            getDbName());
    }

    public String getDbName() {
        return "beeconfig";
    }

    /**
     * Synchronized so concurrent first calls create and open only one connection.
     */
    public synchronized static DMConfig getDefault() {
        if (singleton == null) {
            singleton = new DMConfig();

            singleton.Database_Open();
        }
        return singleton;
    }

}
