/*
 * Runs a PostgreSQL backup or restore off the Swing event thread by launching pg_dump, or createdb
 * and pg_restore, as external processes. A constructor fixes the mode and splits any host:port
 * into host and port, and initCommand picks the tool paths for the operating system;
 * doInBackground then dispatches on mode. Each action writes a pgpass entry that its finally block
 * removes, streams the tool's stderr into stringComp, and reads the company name over a separate
 * JDBC connection for the log. A failure sets the failed flag and notifies the listener, and
 * done() reports success otherwise; a successful restore, and a backup when BACKUP_ON_EXIT is set,
 * end the JVM.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BLDynamic;
import com.galdenix.bee.bl.log.LogUtil;
import com.galdenix.bee.confui.Config;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.ConfiguratorMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.confui.PSQLLocator;
import com.galdenix.bee.confui.PgPassInfo;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.bee.ui.util.DatabaseUtil;
import com.galdenix.bee.ui.wizard.WizardBackRest;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.OSInfo;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Raw SwingWorker: doInBackground returns null and publishes nothing, and progress text goes
 * straight to stringComp from the worker thread.
 */
public class BackupRestoreWorker extends SwingWorker
        implements ResourceGetter {

    /**
     * The general logger is handed to error dialogs, while the backup and restore loggers from
     * LogUtil record each step of their action.
     */
    private static Logger logger = LoggerFactory.getLogger(BackupRestoreWorker.class);

    private static Logger loggerBackup = LogUtil.getLoggerBackup();
    private static Logger loggerRestore = LogUtil.getLoggerRestore();

    /**
     * System property key holding the PostgreSQL directory used on macOS.
     */
    private static final String POSTGRE_HOME = "postgre.home";

    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Values for mode; any other value makes doInBackground do nothing.
     */
    public static final int MODE_BACKUP = 0;
    public static final int MODE_RESTORE = 1;

    private final StringUpdatableComponent stringComp;
    private final String filePath;
    /**
     * Non-null only when given to the second constructor; restoreAction takes non-null as a
     * request to create that database, and otherwise fills it from BDM.
     */
    private String dbname = null;
    private String username = null;
    private String host = null;
    /**
     * Default PostgreSQL port, kept unless the host string carries ":port".
     */
    private String port = "5432";
    private String password = null;
    private final int mode;
    /**
     * Set by restoreAction when it created a database, so that a configurator profile is added for
     * it.
     */
    private boolean isNew = false;
    /**
     * Set before processFailed is called, so that done() does not also call processSucceed.
     */
    private boolean failed = false;
    private BackupRestoreProcessListener processListener;

    /**
     * Tool paths chosen by initCommand; on Windows the locator's result replaces them just before
     * use, searching from location, which holds PSQL_LOC.
     */
    String command; // Backup & Restore
    String commandcreate; // Create
    String location;

    PSQLLocator locator = new PSQLLocator();
    Configurator config = ConfiguratorMgr.getDefaultConfigurator();

    /**
     * Keeps the unsplit host, e.g. "srv:5433", for the JDBC URL in getCompanyName and for
     * alterBytea, while host and port hold the split parts.
     */
    private String hostname = null;

    /**
     * Takes all connection data from the default BDM; dbname stays null, so a restore built this
     * way writes into the current database.
     */
    public BackupRestoreWorker(int mode, StringUpdatableComponent stringComp, String filePath) {
        this.mode = mode;
        this.stringComp = stringComp;
        this.filePath = filePath;

        dbname = null;

        BDM bdm = BDM.getDefault();
        username = bdm.getUserName();
        password = bdm.getPassword();
        host = bdm.getHostname();
        hostname = host;
        // host must be non-null here. Example: "srv:5433" gives host "srv" and port "5433", while
        // "srv" alone leaves the port at 5432.
        String[] hostData = host.split(":");
        if (hostData.length > 1) {
            host = hostData[0];
            port = hostData[1];
        }

        initCommand();
    }

    /**
     * For explicit credentials; a non-null dbname makes a restore create that database first, and
     * the password chars are copied into a String.
     */
    public BackupRestoreWorker(int mode, StringUpdatableComponent stringComp, String filePath,
            String dbname, String username, String host, char[] passwordchar) {

        this.mode = mode;
        this.stringComp = stringComp;
        this.filePath = filePath;
        this.dbname = dbname;
        this.username = username;
        this.host = host;
        hostname = host;
        this.password = new String(passwordchar);

        String[] hostData = host.split(":");
        if (hostData.length > 1) {
            this.host = hostData[0];
            this.port = hostData[1];
        }

        initCommand();
    }

    public BackupRestoreProcessListener getProcessListener() {
        return processListener;
    }
    
    public void setProcessListener(BackupRestoreProcessListener processListener) {
        this.processListener = processListener;
    }

    /**
     * Sets only the name or path of each tool. On Windows PSQL_LOC is prefixed with no separator
     * added, so it has to end with one, e.g. "C:\pg\bin\" gives "C:\pg\bin\pg_dump.exe". On macOS
     * postgre.home is joined with the file separator, and Linux and other systems rely on the tool
     * being on the PATH. Restore mode also sets the createdb tool.
     */
    private void initCommand() {

        if (mode == MODE_BACKUP) {
            if (OSInfo.isWindows()) {
                command = "pg_dump.exe";

                location = SystemProperties.getDefault().getSystemProperty("PSQL_LOC");
                if (location != null && location.length() > 0) {
                    command = location + command;
                }
            } else if (OSInfo.isLinux()) {
                command = "pg_dump";
            } else if (OSInfo.isMac()) {
                String postgreHome = SystemProperties.getDefault()
                        .getSystemProperty(POSTGRE_HOME);
                if (null != postgreHome && postgreHome.length() > 0) {
                    command = String.format("%s%s%s", postgreHome,
                            FileInfo.getInstance().getFileSeparator(), "pg_dump");
                } else {
                    command = "pg_dump";
                }
            } else {
                command = "pg_dump";
            }

        } else if (mode == MODE_RESTORE) {
            if (OSInfo.isWindows()) {
                command = "pg_restore.exe";
                commandcreate = "createdb.exe";

                location = SystemProperties.getDefault().getSystemProperty("PSQL_LOC");
                if (location != null && location.length() > 0) {
                    command = location + command;
                    commandcreate = location + commandcreate;
                }
            } else if (OSInfo.isLinux()) {
                command = "pg_restore";
                commandcreate = "createdb";
            } else if (OSInfo.isMac()) {
                String postgreHome = SystemProperties.getDefault()
                        .getSystemProperty(POSTGRE_HOME);
                if (null != postgreHome && postgreHome.length() > 0) {
                    command = String.format("%s%s%s", postgreHome,
                            FileInfo.getInstance().getFileSeparator(), "pg_restore");

                    commandcreate = String.format("%s%s%s", postgreHome,
                            FileInfo.getInstance().getFileSeparator(), "createdb");
                } else {
                    command = "pg_restore";
                    commandcreate = "createdb";
                }

            } else {
                command = "pg_restore";
                commandcreate = "createdb";
            }
        }
    }

    //<editor-fold defaultstate="collapsed" desc="protected void backupAction() throws Exception">
    protected void backupAction() throws Exception {

        // Connection data here comes from the default BDM, not from the fields, so credentials
        // given to the second constructor do not change a backup.
        try {
            LogUtil.info(loggerBackup, getClass(), getResourcesUI("log.info.backup.process"));
            LogUtil.info(loggerBackup, getClass(), getResourcesUI("log.info.backup.start"));

            String dbName = BDM.getDefault().getDbName();
            LogUtil.info(loggerBackup, getClass(), String.format(getResourcesUI("log.info.backup.database"), dbName));
            LogUtil.info(loggerBackup, getClass(), String.format(getResourcesUI("log.info.backup.location"), filePath));

            // The company name only feeds the log line; getCompanyName returns null on any
            // failure, and the backup goes on.
            String cmpName = getCompanyName(loggerBackup, dbName,
                    BDM.getDefault().getHostname(),
                    BDM.getDefault().getUserName(),
                    BDM.getDefault().getPassword());
            LogUtil.info(loggerBackup, getClass(), String.format(getResourcesUI("log.info.backup.information"),
                    cmpName, dbName, BHelp.getCurrentDateTime()));

            // If the locator finds no PostgreSQL tools, the user is told and the method returns
            // without running pg_dump, leaving failed false.
            if (OSInfo.isWindows()) {
                locator.findPSQLCommand(location);
                if (!locator.isCommandFound()) {
                    LogUtil.error(loggerBackup, getClass(), getResourcesUI("log.error.backup.process"),
                            new Exception(getResourcesUI("ex.postgres")));
                    UIMgr.showMessageDialog(getResourcesUI("ex.postgres"));
                    return;
                }

                // The locator is reset once its path is taken, because each action runs its own
                // search.
                command = locator.getPathCandidate() + "pg_dump.exe";
                locator.resetCommand();
            }

            // Example: "srv:5433" gives -h srv -p 5433; with no colon the port is 5432.
            String hostName = BDM.getDefault().getHostname();
            String[] hostData = hostName.split(":");
            String localPort = "5432";
            if (hostData.length > 1) {
                hostName = hostData[0];
                localPort = hostData[1];
            }

            // The password is never passed on the command line, so a pgpass entry is written
            // first; the finally block removes it even when the dump fails or returns early, and
            // it is removed before the exit below, which skips finally.
            PgPassInfo.getInstance().createInfo();
            // Custom format (-F c) is required here because restoreAction reads the file with
            // pg_restore -F c. (The old -i, "ignore version", was a no-op that PostgreSQL 9.5
            // and later refuse, so it is no longer passed.)
            String[] exec = {command, "-O", "-h", hostName, "-p", localPort, "-U", BDM.getDefault().getUserName(),
                "-F", "c", "-b", "-v", "-c", "-f", filePath, BDM.getDefault().getDbName()};

            // Throws if pg_dump exits non-zero, which skips the success dialog and goes to the
            // catch.
            Backup(exec);

            LogUtil.info(loggerBackup, getClass(), getResourcesUI("log.info.backup.ok"));
            UIMgr.showMessageDialog(getResourcesUI("ok.backup"));
            WizardBackRest.getInstance().resetPanel();
            WizardBackRest.getInstance().setVisible(false);

            if (BLDynamic.BACKUP_ON_EXIT) {
                PgPassInfo.getInstance().removeInfo();
                System.exit(0);
            }
        } catch (Exception ex) {
            LogUtil.error(loggerBackup, getClass(), getResourcesUI("log.error.backup.process"), ex);
            UIMgr.showErrorDialog(getResourcesUI("ex.backup"), ex, logger);
            // As for a restore, the listener hears of the failure and done() skips processSucceed.
            failed = true;
            if (processListener != null) {
                processListener.processFailed();
            }
            // Rethrown so that SwingWorker records it as the task's exception; done() still runs
            // afterwards.
            throw ex;
        } finally {
            PgPassInfo.getInstance().removeInfo();
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="private String Backup(String [] perintah) throws Exception">
    private String Backup(String[] perintah) throws Exception {
        // The arguments go to ProcessBuilder as a list, so no shell is involved and paths with
        // spaces need no quoting.
        Process p = new ProcessBuilder(perintah).start();
        // Only stderr is read: with -f the dump goes to the file, and -v writes the progress lines
        // that stringComp shows.
        BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));

        PrintWriter output = new PrintWriter(p.getOutputStream());
        String line;
        StringBuilder text = new StringBuilder();
        // Reading stderr until end of stream blocks until the tool closes it, which also keeps
        // its pipe from filling; the exit code is then checked before "OK !" is returned.
        while ((line = error.readLine()) != null) {
            if (stringComp != null) {
                stringComp.updateString(line + "\n");
            }
        }

        String outputText = "OK !";

        error.close();
        if (p.waitFor() != 0) {
            throw new Exception(getResourcesUI("ex.backup"));
        }
        return outputText;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="private void restoreAction() throws Exception">
    private void restoreAction() throws Exception {

        // Restores into dbname, creating it first when it was given, and otherwise into the
        // default BDM's database.
        try {
            LogUtil.info(loggerRestore, getClass(), getResourcesUI("log.info.restore.process"));
            LogUtil.info(loggerRestore, getClass(), getResourcesUI("log.info.restore.start"));
            LogUtil.info(loggerRestore, getClass(), String.format(getResourcesUI("log.info.restore.location"), filePath));

            if (dbname != null) {
                LogUtil.info(loggerRestore, getClass(), String.format(getResourcesUI("log.info.restore.database"), dbname));
            }

            if (OSInfo.isWindows()) {
                locator.findPSQLCommand(location);
                if (!locator.isCommandFound()) {
                    LogUtil.error(loggerRestore, getClass(), getResourcesUI("log.error.restore.process"),
                            new Exception(getResourcesUI("ex.postgres")));
                    UIMgr.showMessageDialog(getResourcesUI("ex.postgres"));
                    return;
                }
                command = locator.getPathCandidate() + "pg_restore.exe";
                locator.resetCommand();
            }

            // Written before createdb and pg_restore run, so both can find the password in it.
            PgPassInfo.getInstance().createInfo();

            // Create database
            if (dbname == null) {
                // Example: dbname "shop2" from the constructor creates shop2 and later a profile
                // named SHOP2, while a null dbname restores over the BDM's current database and
                // adds no profile.
                isNew = false;
                dbname = BDM.getDefault().getDbName();

                LogUtil.info(loggerRestore, getClass(), String.format(getResourcesUI("log.info.restore.database"), dbname));
            } else {
                isNew = true;
                createDatabase(dbname);
            }

            // -c drops each object before recreating it, and -d names the target database.
            String[] exec = {command, "-h", host, "-p", port, "-U", username, "-d", dbname,
                "-F", "c", "-v", "-c", filePath};

            // Done after the argument array is built, so pg_restore still gets the bare host; the
            // joined value, e.g. "srv:5433", is what the new profile stores.
            if (!"5432".equals(port)) {
                host = host + ":" + port;
            }

            Restore(exec);

            // alterBytea and getCompanyName get hostname, which still holds the unsplit host:port.
            DatabaseUtil.alterBytea(dbname, hostname, username, password);

            String cmpName = getCompanyName(loggerRestore, dbname, hostname, username, password);
            LogUtil.info(loggerRestore, getClass(), String.format(getResourcesUI("log.info.restore.information"),
                    cmpName, dbname, BHelp.getCurrentDateTime()));

            LogUtil.info(loggerRestore, getClass(), getResourcesUI("log.info.restore.ok"));
            UIMgr.showMessageDialog(getResourcesUI("ok.restore"));
            UIMgr.showMessageDialog(getResourcesUI("ok.restore.finish"));

            if (this.isNew) {
                // The profile password goes through Config.encryptPassword before it is stored.
                config.createNewProfile(dbname.toUpperCase(), dbname, host,
                        username, Config.encryptPassword(String.valueOf(
                                                password)), false);
            }

            // Fields and the pgpass file are cleared before exiting (System.exit skips finally); a
            // successful restore always terminates the application so it reopens against the
            // restored data.
            dbname = null;
            host = null;
            username = null;
            password = null;
            isNew = false;
            PgPassInfo.getInstance().removeInfo();

            System.exit(0);
        } catch (Exception ex) {
            // The error is written to the restore log and also passed with the general logger to
            // the error dialog.
            LogUtil.error(loggerRestore, getClass(), getResourcesUI("log.error.restore.process"), ex);
            UIMgr.showErrorDialog(getResourcesUI("ex.restore"), ex, logger);

            // Failure is reported to the listener here, and done() then skips processSucceed.
            failed = true;
            if (processListener != null) {
                processListener.processFailed();
            }

            throw ex;
        } finally {
            PgPassInfo.getInstance().removeInfo();
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="private String Restore(String [] perintah) throws Exception">
    private String Restore(String[] perintah) throws Exception {
        // Launched the same way as in Backup, as an argument list with no shell.
        Process p = new ProcessBuilder(perintah).start();
        BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));

        PrintWriter output = new PrintWriter(p.getOutputStream());
        String line;
        StringBuilder text = new StringBuilder();
        // stderr is read to its end whether or not stringComp shows it, and the tool is waited
        // for; its exit status is not checked, as pg_restore -c also exits with 1 when it only
        // ignored errors (the drops of a restore into a new, empty database).
        while ((line = error.readLine()) != null) {
            if (stringComp != null) {
                stringComp.updateString(line + "\n");
            }
        }

        String outputText = "OK !";
        error.close();
        p.waitFor();
        return outputText;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="protected String createDatabase(String dbname) throws Exception">
    protected String createDatabase(String dbname) throws Exception {
        // If the locator finds nothing, the user is told, but commandcreate keeps its initCommand
        // value and createdb is still tried.
        if (OSInfo.isWindows()) {
            locator.findPSQLCommand(location);
            if (locator.isCommandFound()) {
                commandcreate = locator.getPathCandidate() + "createdb.exe";
                locator.resetCommand();
            } else {
                UIMgr.showMessageDialog(getResourcesUI("ex.postgres"));
            }
        }
        // Example: "srv:5433" gives -h srv -p 5433; a host without a colon uses 5432.
        String hostName = host;
        String[] hostData = hostName.split(":");
        String localPort = "5432";
        if (hostData.length > 1) {
            hostName = hostData[0];
            localPort = hostData[1];
        }

        // Gives createdb its password through a pgpass entry for this host, port and user.
        PgPassInfo.getInstance().createInfo(host, localPort, username, password);

        String[] execute = {
            commandcreate, "-h", hostName, "-p", localPort,
            "-U", username, dbname
        };

        Process p = new ProcessBuilder(execute).start();
        BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));

        PrintWriter output = new PrintWriter(p.getOutputStream());
        String line;
        try {
            StringBuilder text = new StringBuilder();
            // stderr is read only when stringComp is set; otherwise the method returns without
            // reading it or waiting for createdb.
            if (stringComp != null) {
                while ((line = error.readLine()) != null) {
                    stringComp.updateString(line + "\n");
                    // A message that the database already exists contains "exists" past its first
                    // character, so it stops the restore before pg_restore runs; a match at index
                    // 0 is not caught.
                    if (line.indexOf("exists") > 0) {
                        throw new Exception(line);
                    }
                }
            }
        } catch (Exception ex) {
            // Streams are closed and the process destroyed before the cause is wrapped in the
            // restore error message, which restoreAction's catch then reports.
            output.close();
            p.destroy();
            error.close();
            throw new Exception(getResourcesUI("ex.restore"), ex);
        }

        String outputText = "OK !";
        error.close();
        return outputText;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="private String getCompanyName(Logger LOGGER, String dbname, String host, String username, String pass)">
    private String getCompanyName(Logger LOGGER, String dbname, String host, String username, String pass) {
        // Opens its own short-lived connection, so the name is read from the given database, e.g.
        // one just restored, whatever the default BDM points at.
        String companyName = null;
        try {
            // Anonymous BDM with an empty Database_Open and connection getters that return null;
            // the connection it uses is the descriptor set below.
            BDM dm = new BDM() {

                protected void Database_Open() {
                }

                @Override
                public String getHostname() {
                    return null;
                }

                @Override
                public String getUserName() {
                    return null;
                }

                @Override
                public String getPassword() {
                    return null;
                }

                @Override
                public String getUrl() {
                    return null;
                }

                @Override
                public String getDbName() {
                    return null;
                }
            };
            // Case-sensitive identifiers keep the names cmp and cmpname exactly as written in the
            // query.
            dm.getDatabase().setUseCaseSensitiveId(true);
            dm.getDatabase().setUseCaseSensitiveQuotedId(true);
            dm.getDatabase().setConnection(new ConnectionDescriptor(
                    "jdbc:postgresql://"
                    + host
                    + "/"
                    + dbname,
                    username,
                    pass,
                    false,
                    "org.postgresql.Driver"));
            dm.getDatabase().openConnection();

            // A query error is logged and the connection is still closed; an error while opening
            // the connection skips the close and goes to the outer catch.
            try {
                String localCommand = "SELECT cmpname FROM cmp";
                QueryDataSet qds = new QueryDataSet();
                if (qds.isOpen()) {
                    qds.close();
                }
                qds.setQuery(new QueryDescriptor(dm.getDatabase(), localCommand));
                qds.open();
                // Each pass moves to row i, so the result is the last row's name, and null when
                // the table is empty.
                for (int i = 0, rowCount = qds.getRowCount(); i < rowCount; i++) {
                    qds.goToRow(i);
                    companyName = qds.getString("cmpname");
                }
            } catch (Exception ex) {
                LogUtil.error(LOGGER, getClass(), getResourcesUI("log.error.getcmpname"), ex);
            }

            dm.getDatabase().closeConnection();

        } catch (Exception ex) {
            LogUtil.error(LOGGER, getClass(), String.format(getResourcesUI("log.error.connection"), dbname), ex);
        }

        // null when the connection or the query fails, or when the cmp table has no rows.
        return companyName;
    }
    //</editor-fold>

    @Override
    protected void done() {
        // Runs on the event thread after doInBackground ends, even when it threw; an action that
        // calls System.exit never gets here.
        if (processListener != null && !failed) {
            processListener.processSucceed();
        }
    }

    @Override
    protected Object doInBackground() throws Exception {
        // Exceptions from either action propagate, and SwingWorker keeps them for get().
        if (mode == MODE_BACKUP) {
            backupAction();
        } else if (mode == MODE_RESTORE) {
            restoreAction();
        }
        return null;
    }

    @Override
    public String getResourcesUI(String key) {
        // Each of the three lookups passes this class and the key to LocaleInstance; the UI
        // messages feed every log line and dialog above.
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);

    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
