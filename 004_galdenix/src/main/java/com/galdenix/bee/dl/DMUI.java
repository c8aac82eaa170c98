/*
 * Supplies PostgreSQL connection settings to the BDM base class and opens its connection. User
 * name, password, host and database name come from the default configurator's selected config
 * while getFromConfig is true, and from the static v* fields otherwise. The static fields are
 * shared by every instance and set through the static setters. Database_Open first checks the host
 * with validateHostname, then builds the URL from getHostname and getDbName and gives a
 * ConnectionDescriptor to the inherited database before opening it. A DataSetException shows a
 * dialog only when its message matches a known pattern, other exceptions always do, and both end
 * the JVM with status 1.
 */
package com.galdenix.bee.dl;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.ConfiguratorMgr;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DMUI extends BDM {

    private static final Logger logger = LoggerFactory.getLogger(DMUI.class);
    private static final boolean overwrite = false;
    /**
     * Static, so a value set through setVUsername or the other setters is shared by all DMUI
     * instances; it is read only when getFromConfig is false.
     */
    private static String vUsername;
    private static String vPassword;
    private static String vHostname;
    private static String vDBName;

    /**
     * True by default, so all four connection getters use the configurator until
     * setGetFromConfig(false) is called.
     */
    private boolean getFromConfig = true;

    @Override
    public String getUserName() {
        if (isGetFromConfig()) {
            // Requires the default configurator to have a selected config; the same holds in the
            // other getters on the config path.
            return ConfiguratorMgr.getDefaultConfigurator().getSelectedConfig().getUserName();
        }
        return getVUsername();
    }

    @Override
    public String getPassword() {
        if (isGetFromConfig()) {
            return ConfiguratorMgr.getDefaultConfigurator().getSelectedConfig().getPassNewProfile();
        }
        return getVPassword();
    }

    @Override
    public String getUrl() {
        try {
            // Loading the driver class lets it register with DriverManager; a missing driver is
            // only logged, and the URL is still returned.
            Class.forName("org.postgresql.Driver");
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
        }
        return "jdbc:postgresql://" + getHostname() + "/" + getDbName();
    }

    @Override
    public String getHostname() {
        if (isGetFromConfig()) {
            return ConfiguratorMgr.getDefaultConfigurator().getSelectedConfig().getHostName();
        }
        return getVHostname();
    }

    @Override
    public String getDbName() {
        if (isGetFromConfig()) {
            return ConfiguratorMgr.getDefaultConfigurator().getSelectedConfig().getDbName();
        }
        return getVDBName();
    }

    protected void Database_Open() {

        try {
            Properties prop = new Properties();
            prop.setProperty("ssl", "true");
            // Runs before any connection attempt, so a disallowed host throws an Exception that
            // reaches the generic catch, which shows its message and exits.
            validateHostname();
            database.setConnection(
                    new ConnectionDescriptor(getUrl(),
                            getUserName(), getPassword(), overwrite,
                            "org.postgresql.Driver"));
            database.getJdbcConnection();
            database.openConnection();
        } catch (DataSetException ex) {
            String errMsg = ex.getMessage();
            // Substring checks choose the dialog: a missing database names both database and host,
            // and a HostException names only the host. Any other DataSetException is logged with
            // no dialog.
            if (errMsg.contains("database") && errMsg.contains("does not exist")) {
                UIMgr.showErrorDialog(String.format("Koneksi ke database \"%s\" pada host \"%s\" gagal\n"
                        + "Silahkan pastikan konfigurasi yang Anda buat sudah benar !", getDbName(), getHostname()), ex, logger);
            } else if (errMsg.contains("HostException")) {
                UIMgr.showErrorDialog(String.format("Koneksi ke host \"%s\" gagal\n"
                        + "Silahkan pastikan konfigurasi yang Anda buat sudah benar !", getHostname()), ex, logger);
            }
            logger.error("", ex);
            // Reached after every DataSetException, whether or not a dialog was shown.
            System.exit(1);
        } catch (Exception e) {
            UIMgr.showErrorDialog("DMUI exception: \n", e, logger);
            System.exit(1);
        }
    }

    public static String getVUsername() {
        return vUsername;
    }

    public static void setVUsername(String aUsername) {
        vUsername = aUsername;
    }

    public static String getVPassword() {
        return vPassword;
    }

    public static void setVPassword(String aPassword) {
        vPassword = aPassword;
    }

    public static String getVHostname() {
        return vHostname;
    }

    public static void setVHostname(String aHostname) {
        vHostname = aHostname;
    }

    public static String getVDBName() {
        return vDBName;
    }

    public static void setVDBName(String aDBName) {
        vDBName = aDBName;
    }

    public boolean isGetFromConfig() {
        return getFromConfig;
    }

    public void setGetFromConfig(boolean getFromConfig) {
        this.getFromConfig = getFromConfig;
    }

    private void validateHostname() throws Exception {

        if (BLConst.getPRODUK().contains("UKM")) {
            try {
                Configurator configurator = ConfiguratorMgr.getDefaultConfigurator();
                if (!(configurator.getSelectedConfig().getHostName().equalsIgnoreCase("localhost")
                        || configurator.getSelectedConfig().getHostName().equalsIgnoreCase("127.0.0.1"))) {
                    throw new Exception("Anda tidak diperbolehkan mengakses komputer lain.\nSilahkan upgrade ke versi berbayar.");
                }
            } catch (NullPointerException npe) {
                if (getVHostname() != null) {
                    if (!(getVHostname().equalsIgnoreCase("localhost")
                            || getVHostname().equals("127.0.0.1"))) {
                        throw new Exception("Anda tidak diperbolehkan mengakses komputer lain.\nSilahkan upgrade ke versi berbayar.");
                    }
                }
            }
        }
    }
}
