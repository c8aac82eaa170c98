/*
 * Supplies PostgreSQL connection settings to the BDM base and opens its database. Each getter
 * reads the selected Configurator profile while getFromConfig is true, and otherwise reads the
 * static v* overrides, which all DMUI instances share. Database_Open checks the host rule, builds
 * a ConnectionDescriptor from those getters and opens it. Any failure shows a dialog where a case
 * matches and then ends the JVM.
 */
package com.galdenix.bee.dl;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DMUI extends BDM {

    private static Logger logger = LoggerFactory.getLogger(DMUI.class);
    private static boolean overwrite = false;
    /**
     * Override values are read only when getFromConfig is false. Because they are static, a setter
     * call affects every DMUI instance.
     */
    private static String vUsername;
    private static String vPassword;
    private static String vHostname;
    private static String vDBName;
    /**
     * Per-instance switch that defaults to true, so the Configurator profile is used until
     * setGetFromConfig(false) is called.
     */
    private boolean getFromConfig = true;

    @Override
    public String getUserName() {
        if (isGetFromConfig()) {
            return Configurator.getInstance().getSelectedConfig().getUserName();
        } else {
            return getVUsername();
        }
    }

    @Override
    public String getPassword() {
        if (isGetFromConfig()) {
            return Configurator.getInstance().getSelectedConfig().getPassNewProfile();
        } else {
            return getVPassword();
        }
    }

    @Override
    public String getUrl() {
        try {
            // Loads the driver class so JDBC can find it. A missing class is only logged, and the
            // URL is still built and returned.
            Class.forName("org.postgresql.Driver");
        } catch (ClassNotFoundException ex) {
            logger.error("", ex);
        }

        return "jdbc:postgresql://" + getHostname() + "/" + getDbName();
    }

    @Override
    public String getHostname() {
        if (isGetFromConfig()) {
            return Configurator.getInstance().getSelectedConfig().getHostName();
        } else {
            return getVHostname();
        }
    }

    @Override
    public String getDbName() {
        if (isGetFromConfig()) {
            return Configurator.getInstance().getSelectedConfig().getDbName();
        }
        return getVDBName();
    }

    protected void Database_Open() {
        try {
            Properties prop = new Properties();
            prop.setProperty("ssl", "true");

            // aktifkan validasi hostname database
            validateHostname();

            // Runs after validateHostname, so a disallowed host throws before any connection is
            // set up. The getters are read at this point, so overrides must be set before
            // Database_Open is called.
            database.setConnection(new ConnectionDescriptor(getUrl(),
                    getUserName(),
                    getPassword(),
                    false,
                    "org.postgresql.Driver"));

            database.getJdbcConnection();
            //open database
            database.openConnection();

        } catch (DataSetException ex) {
            String errMsg = ex.getMessage();
            // The message text decides which dialog is shown: both substrings mark a missing
            // database, and HostException marks an unreachable host. Any other DataSetException
            // shows no dialog but is still logged.
            if (errMsg.indexOf("database") >= 0 && errMsg.indexOf("does not exist") >= 0) {
                UIMgr.showErrorDialog(String.format("Koneksi ke database \"%s\" "
                        + "pada host \"%s\" gagal\nSilahkan pastikan konfigurasi"
                        + " yang Anda buat sudah benar !",
                        getDbName(),
                        getHostname()), ex, logger);
            } else if (errMsg.indexOf("HostException") >= 0) {
                UIMgr.showErrorDialog(String.format("Koneksi ke host \"%s\" gagal"
                        + "\nSilahkan pastikan konfigurasi yang Anda buat sudah benar !",
                        getHostname()), ex, logger);
            }
            logger.error("", ex);
            // Every failure path ends the process with status 1, so callers never see
            // Database_Open return after an error.
            System.exit(1);
        } catch (Exception e) {
            // This also catches the Exception thrown by validateHostname, so its refusal text
            // reaches the user here.
            UIMgr.showErrorDialog("DMUI exception: \n", e, logger);
            System.exit(1);
        }
    }

    /**
     * @return the vUsername
     */
    public static String getVUsername() {
        return vUsername;
    }

    /**
     * @param aVUsername the vUsername to set
     */
    public static void setVUsername(String aVUsername) {
        vUsername = aVUsername;
    }

    /**
     * @return the vPassword
     */
    public static String getVPassword() {
        return vPassword;
    }

    /**
     * @param aVPassword the vPassword to set
     */
    public static void setVPassword(String aVPassword) {
        vPassword = aVPassword;
    }

    /**
     * @return the vHostname
     */
    public static String getVHostname() {
        return vHostname;
    }

    /**
     * @param aVHostname the vHostname to set
     */
    public static void setVHostname(String aVHostname) {
        vHostname = aVHostname;
    }

    /**
     * @return the vDBName
     */
    public static String getVDBName() {
        return vDBName;
    }

    /**
     * @param aVDBName the vDBName to set
     */
    public static void setVDBName(String aVDBName) {
        vDBName = aVDBName;
    }

    /**
     * @return the getFromConfig
     */
    public boolean isGetFromConfig() {
        return getFromConfig;
    }

    /**
     * @param getFromConfig the getFromConfig to set
     */
    public void setGetFromConfig(boolean getFromConfig) {
        this.getFromConfig = getFromConfig;
    }

    /**
     * Produk UKM hanya boleh terhubung ke database pada komputer lokal.
     */
    private void validateHostname() throws Exception {
        // The check applies only when the product string contains UKM; other products may connect
        // to any host.
        if (BLConst.getPRODUK().contains("UKM")) {
            try {
                // Accepts only localhost (in any case) or 127.0.0.1. A hostname with a port, such
                // as localhost:5432, fails this test and is refused.
                if (!Configurator.getInstance().getSelectedConfig().getHostName().equalsIgnoreCase("localhost")
                        && !Configurator.getInstance().getSelectedConfig().getHostName().equalsIgnoreCase("127.0.0.1")) {
                    throw new Exception("Anda tidak diperbolehkan mengakses komputer lain."
                            + "\nSilahkan upgrade ke versi berbayar.");
                }
            } catch (NullPointerException npe) {
                // Reached when the selected config or its hostname is null. It falls back to the
                // static override host, and if that is also null, no check is made and the method
                // returns normally.
                if (getVHostname() != null) {
                    if (!getVHostname().equalsIgnoreCase("localhost")
                            && !getVHostname().equals("127.0.0.1")) {
                        throw new Exception("Anda tidak diperbolehkan mengakses komputer lain."
                                + "\nSilahkan upgrade ke versi berbayar.");
                    }
                } 
            }
        }
    }
}
