/*
 * Supplies fixed PostgreSQL connection settings to the BDM base class and opens its database
 * connection from them. Database_Open builds a ConnectionDescriptor from getUrl, getUserName and
 * getPassword, and getUrl in turn assembles the URL from getHostname and getDbName on each call.
 */
package com.galdenix.lib.dx.dummy;

import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.util.Properties;

public final class DummyDM extends BDM {

    @Override
    protected void Database_Open() {
        try {
            Properties prop = new Properties();
            prop.setProperty("ssl", "true");
            database.setConnection(new ConnectionDescriptor(this.getUrl(), this.getUserName(), this.getPassword(), false, "org.postgresql.Driver"));

            database.getJdbcConnection();
            database.openConnection();
            
        } catch (DataSetException dsx) {
            // Any failure while connecting ends the whole JVM with status 1; the caller never
            // receives an exception.
            System.exit(1);
        } catch (Exception ex) {
            System.exit(1);

        }

    }

    @Override
    public String getHostname() {
        return "localhost";
    }

    @Override
    public String getUserName() {
        return "dbuser";
    }

    @Override
    public String getPassword() {
        return "PASSWORD_PLACEHOLDER";
    }

    @Override
    public String getUrl() {
        try {
            Class.forName("org.postgresql.Driver");
        } catch (ClassNotFoundException ex) {
        }
        return "jdbc:postgresql://" + this.getHostname() + "/" + this.getDbName();
    }

    @Override
    public String getDbName() {
        return "bee22";
    }

}
