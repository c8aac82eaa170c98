/*
 * Backs up or restores a PostgreSQL database by running pg_dump, or createdb and pg_restore, as
 * child processes on a SwingWorker background thread. Each constructor gathers the connection
 * data, splits host:port and calls initCommand, which picks executable names by mode and OS.
 * doInBackground then calls backupAction or restoreAction. Each of these re-locates the tool on
 * Windows and brackets the run with PgPassInfo createInfo/removeInfo. The tool's stderr lines are
 * echoed to stringComp when one is set. A failure sets the failed flag, which done() reads before
 * it calls processSucceed on the listener.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BLDynamic;
import com.galdenix.bee.confui.Config;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.PSQLLocator;
import com.galdenix.bee.confui.PgPassInfo;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.bee.ui.wizard.WizardBackRest;
import com.galdenix.lib.OSInfo;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackupRestoreWorker extends SwingWorker implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(BackupRestoreWorker.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Any other mode value leaves command unset in initCommand and makes doInBackground do
     * nothing.
     */
    public static final int MODE_BACKUP = 0;
    public static final int MODE_RESTORE = 1;
    private StringUpdatableComponent stringComp;
    private String filePath;
    /**
     * A null value means restore into the current BDM database. A non-null value means a new
     * database is created, restored into and saved as a new profile.
     */
    private String dbname = null;
    private String username = null;
    private String host = null;
    /**
     * Default used unless host carries a ":port" suffix.
     */
    private String port = "5432";
    private String password = null;
    private int mode;
    private boolean isNew = false;
    /**
     * Set only in the catch blocks of backupAction and restoreAction, and read by done().
     */
    private boolean failed = false;
    private BackupRestoreProcessListener processListener;
    String command;
    String commandcreate;
    String location;
    PSQLLocator locator = new PSQLLocator();
    Configurator config = Configurator.getInstance();

    /**
     *
     * @param mode MODE_BACKUP or MODE_RESTORE
     * @param stringComp
     * @param filePath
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
        // Example: "db:5433" gives host "db" and port "5433". A host with no colon keeps the
        // default port 5432.
        String[] hostData = host.split(":");
        if (hostData.length > 1) {
            host = hostData[0];
            port = hostData[1];
        }
        initCommand();
    }

    /**
     *
     * @param mode MODE_BACKUP or MODE_RESTORE
     * @param stringComp
     * @param filePath
     */
    public BackupRestoreWorker(int mode, StringUpdatableComponent stringComp, String filePath,
            String dbname, String username, String host, char[] passwordchar) {
        this.mode = mode;
        this.stringComp = stringComp;
        this.filePath = filePath;
        this.dbname = dbname;
        this.username = username;
        this.host = host;
        // The char array is turned into a String here, and restoreAction later passes it to the
        // new profile.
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
     * On Windows the PSQL_LOC property, when non-empty, is put directly in front of the .exe name
     * with no separator added. Elsewhere the bare name is used, and ProcessBuilder looks it up on
     * the PATH.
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
            } else {
                command = "pg_restore";
                commandcreate = "createdb";
            }
        }
    }

    /**
     * If the Windows lookup finds no install, the user is told and the method returns without
     * running the dump. failed stays as it was.
     */
    protected void backupAction() throws Exception {
        try {
            if (OSInfo.isWindows()) {
                locator.findPSQLCommand(location);
                if (locator.isCommandFound()) {
                    command = locator.getPathCandidate() + "pg_dump.exe";
                    locator.resetCommand();
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ex.postgres"));
                    return;
                }
            }
            // The backup reads host, port, user and database from BDM again, not from the fields,
            // so it always dumps the current connection.
            String hostName = BDM.getDefault().getHostname();
            String[] hostData = hostName.split(":");
            String localPort = "5432";
            if (hostData.length > 1) {
                hostName = hostData[0];
                localPort = hostData[1];
            }
            // removeInfo in the finally block undoes this call on every exit path, including the
            // early return above.
            PgPassInfo.getInstance().createInfo();
            String[] exec = null;

            // Standard pg_dump flags: -O omits ownership, -F c writes the custom archive format
            // that pg_restore reads, -b includes large objects, -v is verbose, -c adds clean
            // commands, and -f names the output file. The database name comes last.
            String execArgs[] = {command, "-i", "-O", "-h", hostName, "-p", localPort, "-U", BDM.getDefault().getUserName(), "-F", "c", "-b", "-v", "-c", "-f", filePath, BDM.getDefault().getDbName()};
            exec = execArgs;

            Backup(exec);

            UIMgr.showMessageDialog(getResourcesUI("ok.backup"));
            WizardBackRest.getInstance().resetPanel();
            WizardBackRest.getInstance().setVisible(false);

            // When this flag is set, a successful backup ends the JVM right after the dialogs
            // close.
            if (BLDynamic.BACKUP_ON_EXIT) {
                System.exit(0);
            }

        } catch (Exception ex) {
            // The exception is rethrown after the dialog so that the SwingWorker records it as the
            // task's failure.
            UIMgr.showErrorDialog(getResourcesUI("ex.backup"), ex, logger);
            failed = true;
            throw ex;
        } finally {
            PgPassInfo.getInstance().removeInfo();
        }
    }

    /*  di eksekusi dengan process
     */
    private String Backup(String perintah[]) throws Exception {


        Process p = new ProcessBuilder(perintah).start();
        BufferedReader error = new BufferedReader(
                new InputStreamReader(p.getErrorStream()));
        PrintWriter out = new PrintWriter(p.getOutputStream());
        StringBuilder sbOutputText = new StringBuilder();

        // stderr is always read; it is shown only when stringComp is set.
        String line;
        // stderr is drained until the process closes it, and only then does waitFor run. This
        // keeps a full pipe from stalling the tool.
        while ((line = error.readLine()) != null) {
            if (stringComp != null) {
                stringComp.updateString(line + "\n");
            }
        }
        // A non-zero exit code becomes an exception, which backupAction reports and flags as
        // failed.
        if (p.waitFor() != 0) {
            error.close();
            throw new Exception(getResourcesUI("ex.backup"));
        }
        String outputText = "OK !";

        error.close();

        return outputText;
    }

    private void restoreAction() throws Exception {
        try {
            if (OSInfo.isWindows()) {
                locator.findPSQLCommand(location);
                if (locator.isCommandFound()) {
                    command = locator.getPathCandidate() + "pg_restore.exe";
                    locator.resetCommand();
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ex.postgres"));
                    return;
                }
            }
            PgPassInfo.getInstance().createInfo();

            // Restoring into the current database needs no createdb. A new name triggers
            // createDatabase first, and any exception it throws aborts the restore.
            if (dbname == null) {
                isNew = false;
                dbname = BDM.getDefault().getDbName();
            } else {
                isNew = true;
                createDatabase(dbname);
            }

            // The restore uses the host, port and user fields set by the constructor. The target
            // database is passed with -d, -c drops existing objects first, and the archive path is
            // last.
            String execArgs[] = {command, "-i", "-h", host, "-p", port, "-U", username, "-d", dbname, "-F", "c", "-v", "-c", filePath};
            String[] exec = execArgs;

            // The ":port" suffix is always added; the profile then stores "host:port".
            host = host + ":" + port;

            Restore(exec);
            UIMgr.showMessageDialog(getResourcesUI("ok.restore"));
            UIMgr.showMessageDialog(getResourcesUI("ok.restore.finish"));

            // The profile name is the database name upper-cased. The password is stored through
            // Config.encryptPassword.
            if (isNew) {
                config.createNewProfile(dbname.toUpperCase(), dbname, host, username, Config.encryptPassword(String.valueOf(password)), false);
            }

            dbname = null;
            host = null;
            username = null;
            password = null;
            isNew = false;
            // A restore that completes ends the application after the user confirms the two
            // messages.
            System.exit(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.restore"), ex, logger);
            // The listener is told of the failure here, and done() then skips processSucceed.
            failed = true;
            if (processListener != null) {
                processListener.processFailed();
            }
            throw ex;
        } finally {
            PgPassInfo.getInstance().removeInfo();
        }

    }

    /*  di eksekusi dengan process
     */
    private String Restore(String perintah[]) throws Exception {


        Process p = new ProcessBuilder(perintah).start();
        BufferedReader error = new BufferedReader(
                new InputStreamReader(p.getErrorStream()));
        PrintWriter out = new PrintWriter(p.getOutputStream());
        StringBuilder sbOutputText = new StringBuilder();
        String line;
        // stderr is read until the process closes it. Its exit code is not checked, so a run that
        // gets this far returns "OK !".
        while ((line = error.readLine()) != null) {
            if (stringComp != null) {
                stringComp.updateString(line + "\n");
            }
        }

        String outputText = "OK !";



        error.close();

        return outputText;
    }

    protected String createDatabase(String dbname) throws Exception {
        if (OSInfo.isWindows()) {
            locator.findPSQLCommand(location);
            if (locator.isCommandFound()) {
                commandcreate = locator.getPathCandidate() + "createdb.exe";
                locator.resetCommand();
            } else {
                UIMgr.showMessageDialog(getResourcesUI("ex.postgres"));
            }
        }
        // host is split again, and the port comes from a suffix found here. Without one, the port
        // defaults to 5432.
        String hostName = host;
        String[] hostData = hostName.split(":");
        String localPort = "5432";
        if (hostData.length > 1) {
            hostName = hostData[0];
            localPort = hostData[1];
        }

        PgPassInfo.getInstance().createInfo(host, localPort, username, password);

        String execute[] = {commandcreate, "-h", hostName, "-p", localPort, "-U", username, dbname};


        Process p = new ProcessBuilder(execute).start();
        BufferedReader error = new BufferedReader(
                new InputStreamReader(p.getErrorStream()));
        PrintWriter out = new PrintWriter(p.getOutputStream());
        try {


            StringBuilder sbOutputText = new StringBuilder();

            // stderr is inspected only when stringComp is set. A line containing "exists" after
            // its first character becomes an exception. For example, "createdb: ... database
            // \"shop\" already exists" stops the restore.
            if (stringComp != null) {
                String line;
                while ((line = error.readLine()) != null) {
                    stringComp.updateString(line + "\n");
                    if (line.indexOf("exists") > 0) {
                        throw new Exception(line);
                    }
                }
            }

        } catch (Exception ex) {
            // Every failure here, including read errors, is wrapped in the localized restore
            // message with the cause attached.
            throw new Exception(getResourcesUI("ex.restore"), ex);
        } finally {
            error.close();
            out.close();
        }

        String outputText = "OK !";


        error.close();
        return outputText;
    }

    @Override
    protected void done() {
        // Called on both success and failure, because the SwingWorker calls done() either way;
        // processSucceed follows only a run that did not fail.
        if (processListener != null && !failed) {
            processListener.processSucceed();

        }
    }

    @Override
    protected Object doInBackground() throws Exception {
        // The result is always null. Outcome is reported through dialogs, the failed flag and the
        // listener, not through get().
        if (mode == MODE_BACKUP) {
            backupAction();
        } else if (mode == MODE_RESTORE) {
            restoreAction();
        }
        return null;
    }

    @Override
    public String getResourcesUI(String key) {
        // Localized text is looked up by key under this class.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
