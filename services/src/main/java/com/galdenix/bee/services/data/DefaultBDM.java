/*
 * Supplies PostgreSQL connection settings to the BDM base class and opens its database connection.
 * Username, password, host and database name come from the selected Configurator profile while
 * getFromConfig is true. Otherwise they come from static fields shared by every instance, which
 * must be set through the static setters before a connection is opened. Database_Open checks the
 * host, builds the JDBC URL from getHostname and getDbName, and connects; any failure ends the
 * process.
 */
package com.galdenix.bee.services.data;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.services.conf.Configurator;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultBDM extends BDM {

    private static Logger logger = LoggerFactory.getLogger(DefaultBDM.class);

    private static boolean overwrite = false;

    /**
     * The static v-fields hold the values used when getFromConfig is false; because they are
     * static, one setting applies to every instance.
     */
    private static String vUsername;

    private static String vPassword;
    
    private static String vHostname;

    private static String vDBName;

    /**
     * Per-instance switch between the two value sources; it is true by default, so a new instance
     * reads the selected configuration profile.
     */
    private boolean getFromConfig = true;

    public String getUserName() {
        if (isGetFromConfig()) {
            return Configurator.getInstance().getSelectedConfig().getUserName();
        }
        return getVUsername();
    }

    public String getPassword() {
        if (isGetFromConfig()) {
            return Configurator.getInstance().getSelectedConfig().getPassNewProfile();
        }
        return getVPassword();

    }

    public String getUrl() {
        try {
            // Make sure the PostgreSQL driver is loaded.
            Class.forName("org.postgresql.Driver");
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
        }
        return "jdbc:postgresql://" + getHostname() + "/" + getDbName();
    }

    public String getHostname() {
        if (isGetFromConfig()) {
            return Configurator.getInstance().getSelectedConfig().getHostName();
        }
        return getVHostname();
    }

    public String getDbName() {
        if (isGetFromConfig()) {
            return Configurator.getInstance().getSelectedConfig().getDbName();
        }
        return getVDBName();
    }

    /**
     * The host check comes first, so a disallowed host stops the process before any connection
     * attempt. Every exception, including the one from the host check, is logged and ends the JVM
     * with status 1, so a failed open never returns to the caller.
     */
    protected void Database_Open() {
        try {
            Properties prop = new Properties();
            prop.setProperty("ssl", "true");
            validateHostname();
            // The descriptor is built through the getters, so the getFromConfig value at this
            // moment decides which values are used.
            database.setConnection(new ConnectionDescriptor(getUrl(), getUserName(), getPassword(), false, "org.postgresql.Driver"));
                    
            database.getJdbcConnection();
            database.openConnection();
            
        } catch (DataSetException ex) {
            String errMsg = ex.getMessage();
            if ((errMsg.indexOf("database") >= 0) && (errMsg.indexOf("does not exist") >= 0) || errMsg.indexOf("HostException") >= 0) {
            }
            logger.error("", ex);
            System.exit(1);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            System.exit(1);
        }
    }

    public static String getVUsername() {
        return vUsername;
    }

    public static void setVUsername(String aVUsername) {
        vUsername = aVUsername;
    }

    public static String getVPassword() {
        return vPassword;
    }

    public static void setVPassword(String aVPassword) {
        vPassword = aVPassword;
    }

    public static String getVHostname() {
        return vHostname;
    }

    public static void setVHostname(String aVHostname) {
        vHostname = aVHostname;
    }

    public static String getVDBName() {
        return vDBName;
    }

    public static void setVDBName(String aVDBName) {
        vDBName = aVDBName;
    }

    public boolean isGetFromConfig() {
        return getFromConfig;
    }

    public void setGetFromConfig(boolean getFromConfig) {
        this.getFromConfig = getFromConfig;
    }
    
    // The UKM edition may only connect to a database on the local machine.
        private void validateHostname() throws Exception {
        if (BLConst.getPRODUK().contains("UKM")) {
            try {
                if (!Configurator.getInstance().getSelectedConfig().getHostName().equalsIgnoreCase("localhost") && 
                        !Configurator.getInstance().getSelectedConfig().getHostName().equalsIgnoreCase("127.0.0.1")) {
                    throw new Exception("Anda tidak diperbolehkan mengakses komputer lain.\nSilahkan upgrade ke versi berbayar.");
                }
            } catch (NullPointerException npe) {
                if (getVHostname()!= null && !getVHostname().equalsIgnoreCase("localhost") && 
                        !getVHostname().equals("127.0.0.1")) {
                    throw new Exception("Anda tidak diperbolehkan mengakses komputer lain.\nSilahkan upgrade ke versi berbayar.");
                }
            }

        }
    }
}
