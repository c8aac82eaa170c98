/*
 * Builds a PostgreSQL connection from a Config set by the caller. It keeps one shared instance
 * that doUpdate closes and discards after each use. Callers must call setConfig before opening,
 * because the host, user, password and database name are all read from that Config. Database_Open
 * exits the program on failure, while DatabaseOpen lets the exception reach the caller.
 */
package com.galdenix.bee.updater.conf;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.Encrypt;
import com.galdenix.lib.security.EscapeString;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.util.Properties;

public class DMConfigXml extends BDM {

    private static DMConfigXml singleton;
    private Config conf;
    private static final String KEYS = "ENCRYPTION_KEY";

    @Override
    protected void Database_Open() {
        try {
            Properties prop = new Properties();
            prop.setProperty("ssl", "true");
            database.setConnection(
                new ConnectionDescriptor(getUrl(), getUserName(), getPassword(), false, "org.postgresql.Driver")
            );
            database.getJdbcConnection();
            database.openConnection();
        } catch (DataSetException ex) {
            System.exit(1);
        } catch (Exception e) {
            System.exit(1);
        }
    }
    
     /**
      * This opens the same connection as Database_Open but throws on failure, so a loop over
      * several databases can handle one bad profile and go on.
      */
     public void DatabaseOpen() throws Exception {
            Properties prop = new Properties();
            prop.setProperty("ssl", "true");
            database.setConnection(
                new ConnectionDescriptor(getUrl(), getUserName(), getPassword(), false, "org.postgresql.Driver")
            );
            database.getJdbcConnection();
            database.openConnection();
        
    }

    public void setConfig(Config conf) {
        this.conf = conf;
    }

    /**
     * This and the other getters read conf, so they fail until setConfig has been called.
     */
    public String getHostname() {
        return conf.getHostName();
    }

    public String getUserName() {
        return conf.getUserName();
    }

    public String getPassword() {
        // The stored password is passed through EscapeString.capturedString. The result is then
        // passed to Encrypt with the KEYS constant, and that output is sent as the connection
        // password.
        String realPass = EscapeString.capturedString(conf.getPassword());
        realPass = new Encrypt(realPass, KEYS).encrypt();
        return realPass;
    }

    public String getUrl() {

        try {
            Class.forName("org.postgresql.Driver"); // postgres db
        } catch (ClassNotFoundException ex) {
        }
        return "jdbc:postgresql://" + getHostname() + "/" + getDbName();
    }

    public String getDbName() {
        return conf.getDbName();
    }

    public void doUpdate() {
        if(database.isOpen()) {  
            database.closeConnection();
        }
        
        // Clearing the singleton makes the next getDefault build a new instance without a Config,
        // so setConfig is needed again.
        singleton = null;
    }

    /**
     * Unlike DMConfig, this never opens a connection itself.
     */
    public synchronized static DMConfigXml getDefault() {
        if (singleton == null) {
            
            singleton = new DMConfigXml();
        }
        return singleton;
    }


}
