/*
 * Supplies a PostgreSQL connection for the data module base class, taking user, password, host and
 * database name either from the selected configurator profile or from static values, according to
 * a per-instance flag. Database_Open checks the host, builds a connection descriptor from the
 * getters, opens it and then records the server backend pid. Failures show an error dialog for
 * recognised messages and end the process. When the flag is false, the static setters must be
 * called before opening, because the getters read the values at open time.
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

/**
 * Connection settings come from the selected configurator profile by default, or from the static
 * v* fields when getFromConfig is false. The v* values are shared by all instances.
 */
public class DMUI extends BDM {

    private static final Logger logger = LoggerFactory.getLogger(DMUI.class);
    private static final boolean overwrite = false;
    private static String vUsername;
    private static String vPassword;
    private static String vHostname;
    private static String vDBName;
    /** Server process id of the open connection. */
    private int pid;
    /**
     * Defaults to true, so a new instance reads the profile until setGetFromConfig(false) is
     * called.
     */
    private boolean getFromConfig = true;

    public DMUI() {
    }

    @Override
    public String getUserName() {
        // The selected profile is looked up on every call, so a change of selection takes effect
        // at the next open without a new instance.
        if (isGetFromConfig()) {
            return ConfiguratorMgr.getDefaultConfigurator().getSelectedConfig().getUserName();
        } else {
            return getVUsername();
        }
    }

    @Override
    public String getPassword() {
        if (isGetFromConfig()) {
            return ConfiguratorMgr.getDefaultConfigurator().getSelectedConfig().getPassNewProfile();
        } else {
            return getVPassword();
        }
    }

    @Override
    public String getUrl() {
        try {
            // Loading the driver class registers it before the URL is used; failure is only
            // logged, and the URL is still returned.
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
        } else {
            return getVHostname();
        }
    }

    @Override
    public String getDbName() {
        if (isGetFromConfig()) {
            return ConfiguratorMgr.getDefaultConfigurator().getSelectedConfig().getDbName();
        } else {
            return getVDBName();
        }
    }

    /**
     * Order matters: the host check throws before any connection attempt, the descriptor must be
     * set before opening, and the pid query needs the open connection.
     */
    protected void Database_Open() {
        try {

            Properties prop = new Properties();
            // prop is built but never passed to the connection descriptor.
            prop.setProperty("ssl", "true");
            // Must run before connecting so a restricted product cannot open a remote host.
            validateHostname();
            database.setConnection(
                    new ConnectionDescriptor(
                    getUrl(),
                    getUserName(),
                    getPassword(),
                    false,
                    "org.postgresql.Driver"));

            database.getJdbcConnection();
            database.openConnection();

            // An SQLException from the pid query is caught by the generic Exception branch below,
            // so it also ends the process.
            setPID();
        } catch (DataSetException ex) {
            String errMsg = ex.getMessage();
            // Matches driver message text, so a changed or localized message skips the specific
            // dialog. Every DataSetException still ends the application.
            if (errMsg.contains("database") && errMsg.contains("does not exist")) {
                UIMgr.showErrorDialog(String.format("Koneksi ke database \"%s\" pada host \"%s\" gagal\n"
                        + "Silahkan pastikan konfigurasi yang Anda buat sudah benar !",
                        getDbName(), getHostname()), ex, logger);
            } else if (errMsg.contains("HostException")) {
                UIMgr.showErrorDialog(String.format("Koneksi ke host \"%s\" gagal\n"
                        + "Silahkan pastikan konfigurasi yang Anda buat sudah benar !",
                        getHostname()), ex, logger);
            }
            // Logged whether or not one of the specific dialogs was shown.
            logger.error("", ex);
            // Any connection failure terminates the JVM; callers never see an exception.
            System.exit(1);
        } catch (Exception e) {
            // Reached by other failures, including the rejection thrown by validateHostname, whose
            // message then appears in this dialog.
            UIMgr.showErrorDialog("DMUI exception: \n", e, logger);
            System.exit(1);
        }

    }

    /**
     * Queries through the same JDBC connection, so the pid identifies this session on the server.
     * If no row comes back, pid keeps its earlier value, which is 0 on a new instance.
     * try-with-resources closes the statement and result set.
     */
    private void setPID() throws java.sql.SQLException {
        try (java.sql.Statement st = database.getJdbcConnection().createStatement();
                java.sql.ResultSet rs = st.executeQuery("SELECT pg_backend_pid()")) {
            if (rs.next()) {
                pid = rs.getInt(1);
            }
        }
    }

    public static String getVUsername() {
        return vUsername;
    }

    /**
     * Static, so this sets the value for every instance that has getFromConfig false.
     */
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

    private void validateHostname() throws Exception {
        if (BLConst.getPRODUK().contains("UKM")) {
            try {
                Configurator configurator = ConfiguratorMgr.getDefaultConfigurator();
                if (!configurator.getSelectedConfig().getHostName().equalsIgnoreCase("localhost")
                        && !configurator.getSelectedConfig().getHostName().equalsIgnoreCase("127.0.0.1")) {
                    throw new Exception("Anda tidak diperbolehkan mengakses komputer lain.\nSilahkan upgrade ke versi berbayar.");
                }
            } catch (java.lang.NullPointerException npe) {
                // Reached only when the profile lookup threw a NullPointerException. In that case
                // the static host is checked instead, and a null static host passes.
                if ((getVHostname() != null) && !getVHostname().equalsIgnoreCase("localhost") && !getVHostname().equals("127.0.0.1")) {
                    throw new Exception("Anda tidak diperbolehkan mengakses komputer lain.\nSilahkan upgrade ke versi berbayar.");
                }
            }
        }
    }
}
