/*
 * Provides fixed connection settings for an embedded HSQLDB file database named beeconfig under
 * ~/configbee and keeps a single opened instance. getDefault creates that instance and opens its
 * connection on first use; it is synchronized, so concurrent first calls share one instance. Any
 * failure while opening ends the JVM with status 1.
 */
package com.galdenix.bee.dl;

import com.galdenix.lib.dx.BDM;

public class DMConfig extends BDM {

    private static DMConfig singleton;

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
        return "CHANGE_ME";
    }

    @Override
    public String getUrl() {

        try {
            // A missing driver class is ignored here and only surfaces when the connection is
            // opened.
            Class.forName("org.hsqldb.jdbc.JDBCDriver");
        } catch (ClassNotFoundException ex) {
        }

        // With the fixed name this gives jdbc:hsqldb:file:~/configbee/beeconfig.
        return String.format("jdbc:hsqldb:file:~/configbee/%s", getDbName());

    }

    @Override
    public String getDbName() {
        return "beeconfig";
    }

    protected void Database_Open() {
        try {
            java.util.Properties prop = new java.util.Properties();
            prop.setProperty("ssl", "true");
            database.setConnection(
                    new com.borland.dx.sql.dataset.ConnectionDescriptor(getUrl(),
                    getUserName(), getPassword(), false,
                    "org.hsqldb.jdbc.JDBCDriver"));
            database.getJdbcConnection();
            database.openConnection();
        } catch (com.borland.dx.dataset.DataSetException e) {
            System.exit(1);
        } catch (Exception e) {
            System.exit(1);
        }
    }

    public synchronized static DMConfig getDefault() {
        if (singleton == null) {
            singleton = new DMConfig();
            singleton.Database_Open();

        }
        return singleton;
    }

}
