/*
 * DummyDM is a BDM whose connection settings are fixed in code, and it opens a PostgreSQL
 * connection from them. getUrl joins the host and database name into a JDBC URL. Database_Open
 * passes that URL, the user name and the password, along with the driver class name, to a
 * ConnectionDescriptor and then opens the connection.
 */
package com.galdenix.lib.dx.dummy;

import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DummyDM extends BDM {

    @Override
    protected void Database_Open() {
        try {
            Properties prop = new Properties();
            prop.setProperty("ssl", "true");

            database.setConnection(
                    new ConnectionDescriptor(
                    this.getUrl(), this.getUserName(), this.getPassword(),
                    false, "org.postgresql.Driver"));
            // Any failure while opening the connection is logged and rethrown as an unchecked
            // exception that keeps its cause.
            database.getJdbcConnection();

            database.openConnection();
        } catch (DataSetException ex) {
            Logger.getLogger(DummyDM.class.getName()).log(Level.SEVERE, "Cannot open database connection", ex);
            throw new IllegalStateException("Cannot open database connection", ex);
        } catch (Exception e) {
            Logger.getLogger(DummyDM.class.getName()).log(Level.SEVERE, "Cannot open database connection", e);
            throw new IllegalStateException("Cannot open database connection", e);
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
            // Loads the PostgreSQL driver class before the URL is used; a missing class is ignored
            // here and surfaces when the connection opens.
            Class.forName("org.postgresql.Driver");
        } catch (ClassNotFoundException ex) {
        }
        return "jdbc:postgresql://" + this.getHostname()
                + "/" + this.getDbName();
    }

    @Override
    public String getDbName() {
        return "bee27";
    }    
    
}
