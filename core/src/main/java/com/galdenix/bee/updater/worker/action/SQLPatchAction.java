/*
 * Applies each SQL update file to every configured database profile by running the psql
 * command-line client as a SwingWorker background task. doInBackground calls doPatch, which calls
 * patchDatabases. For each file and each profile, patchDatabases splits host and port, registers
 * the credentials, runs psql through executeSQL, optionally runs it again on the product template
 * database, then removes the credentials. Progress and per-database results go to the
 * PatchActionListener. done() then either chains to the next action or reports completion, so
 * listeners must be set before the worker runs.
 */
package com.galdenix.bee.updater.worker.action;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.updater.bl.FileUpdate;
import com.galdenix.bee.updater.bl.Profile;
import com.galdenix.bee.updater.bl.SystemProperties;
import com.galdenix.bee.updater.conf.Configurator;
import com.galdenix.bee.updater.conf.ConfiguratorMgr;
import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.conf.PSQLLocator;
import com.galdenix.bee.updater.conf.PgPassInfo;
import com.galdenix.bee.updater.mgr.ProfileManager;
import com.galdenix.bee.updater.mgr.SQLFileUpdateManager;
import com.galdenix.bee.updater.stream.StreamGobbler;
import com.galdenix.bee.updater.worker.listener.PatchActionListener;
import com.galdenix.bee.updater.worker.listener.PatchActionNextListener;
import com.galdenix.lib.OSInfo;

import java.io.IOException;
import java.util.List;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SQLPatchAction extends SwingWorker implements PatchAction {

    private static final Logger logger = LoggerFactory.getLogger(SQLPatchAction.class);
    private final List<Profile> profileList;
    private final List<FileUpdate> sqlFileUpdateList;
    private PatchActionListener actionListener;
    private PatchActionNextListener nextListener;
    private String command;
    private String commandcreate;
    private String location;
    private final PSQLLocator locator = new PSQLLocator();
    private final Configurator config = ConfiguratorMgr.getDefaultConfigurator();
    private final String updatePath;
    private final String fileSeparator;
    /**
     * Read once at construction; when true, each file is also applied to the "<product>_template"
     * database after the profile's own database.
     */
    private final boolean isAlterTemplate;
    PgPassInfo pg = null;
    /**
     * The gobblers and the process are replaced on every psql run; the instances created in the
     * constructor only keep these fields non-null until the first run.
     */
    StreamGobbler gobblerError = null;
    StreamGobbler gobblerInput = null;
    Process p = null;
    /**
     * Set to true only when psql.exe cannot be located on Windows; a psql run that exits with an
     * error is logged but does not set it.
     */
    private boolean failed;

    /**
     * The profile and SQL file lists are taken from their managers here, at construction time, not
     * when the patch runs.
     */
    public SQLPatchAction(String updatePath) {
        profileList = ProfileManager.getDefault().getList();
        sqlFileUpdateList = SQLFileUpdateManager.getDefault().getList();
        this.updatePath = updatePath;
        fileSeparator = FileInfo.getInstance().getFileSeparator();
        isAlterTemplate = ProfileManager.getDefault().getAlterTemplate();
        initCommand();
        pg = PgPassInfo.getInstance();
        gobblerInput = new StreamGobbler();
        gobblerError = new StreamGobbler();
        failed = false;
    }

    /**
     * The Windows command is the PSQL_LOC property joined directly to "psql.exe" and wrapped in
     * quotes, so a location of C:\pg\bin\ yields "C:\pg\bin\psql.exe"; the location needs a
     * trailing separator. Other systems use the bare name psql, which the OS resolves.
     */
    private void initCommand() {
        if (OSInfo.isWindows()) {
            command = "psql.exe";
            location = SystemProperties.getDefault().getSystemProperty("PSQL_LOC");
            if (location != null && location.length() > 0) {
                command = location + command;
            }
            command = String.format("\"%s\"", command);
        } else if (OSInfo.isLinux()) {
            command = "psql";
        } else {
            command = "psql";
        }
    }

    /**
     * Blocks until psql exits and reports OK for exit code 0, otherwise ERROR. IO and interrupt
     * failures are logged and reported but not rethrown, so the caller's loop continues.
     */
    private void executeSQL(String[] perintah, String databaseName) {
        try {
            p = new ProcessBuilder(perintah).start();
            gobblerInput = new StreamGobbler(p.getInputStream(), "INFO", getPatchActionListener());
            gobblerError = new StreamGobbler(p.getErrorStream(), "ERROR",
                    getPatchActionListener());
            // Both streams are drained on their own threads before waitFor, because psql could
            // stall once an undrained output pipe fills.
            gobblerError.start();
            gobblerInput.start();
            int exitValue = p.waitFor();
            if (null != getPatchActionListener()) {
                getPatchActionListener().updateLogger(String.format("Patch %s: %s", databaseName,
                        exitValue == 0 ? "OK" : "ERROR"));
            }
        } catch (IOException ex) {
            logger.error("IO Error", ex);
            if (null != getPatchActionListener()) {
                getPatchActionListener().updateLogger(ex.getMessage());
            }
        } catch (InterruptedException ex) {
            logger.error("Interrupt Error", ex);
            if (null != getPatchActionListener()) {
                getPatchActionListener().updateLogger(ex.getMessage());
            }
        }
    }

    /**
     * Files form the outer loop, so one file reaches every profile before the next file starts,
     * which keeps the files in order on each database.
     */
    private void patchDatabases() {
        if (null != getPatchActionListener()) {
            getPatchActionListener().updateProgress("Patching Database(s) ...", 60);
        }
        if (OSInfo.isWindows()) {
            // On Windows the command is recomputed from the located path, replacing the one built
            // in initCommand; if psql is not found nothing is patched and the action fails.
            locator.findPSQLCommand(location);
            if (!locator.isPsqlFound()) {
                logger.error("psql.exe not found");
                if (null != getPatchActionListener()) {
                    getPatchActionListener().updateLogger("Patch: ERROR, psql.exe not found");
                }
                failed = true;
                return;
            }
            command = locator.getPathCandidate() + "psql.exe";
            command = String.format("\"%s\"", command);
        }
        for (FileUpdate file : sqlFileUpdateList) {
            String filePath = updatePath + fileSeparator + file.getName();
            for (Profile profile : profileList) {
                try {
                    String user = profile.getUser();
                    String pass = profile.getPass();
                    String host = profile.getHost();
                    String dbName = profile.getDbname();

                    // For example, "db.local:5433" gives host db.local and port 5433, while
                    // "db.local" keeps the default 5432. Any further colon-separated parts are
                    // ignored.
                    String hostData[] = host.split(":");
                    String port = "5432"; // default PSQL port
                    host = hostData[0];
                    if (hostData.length > 1) {
                        port = hostData[1];
                    }
                    // credentials for psql; removed again in the finally block
                    try {
                        pg.createInfo(host, port, user, pass);
                    } catch (Exception e) {
                    }
                    // The password is not on the command line; psql gets only the user name
                    // through -U, with the credentials registered just above.
                    String[] perintahDatabase = {command, "-h", host, "-p", port, "-U", user, "-f",
                        filePath, dbName};
                    String[] perintahDatabaseVersionTemplate = {command, "-h", host, "-p", port, "-U", user, "-f",
                        filePath, String.format("%s_template", BLConst.getPRODUK().toLowerCase())};
                    // Each execution handles its own errors, so a failing database does not stop
                    // the template run or the next profile.
                    executeSQL(perintahDatabase, dbName);
                    if (isAlterTemplate) {
                        executeSQL(perintahDatabaseVersionTemplate,
                                String.format("%s_template", BLConst.getPRODUK().toLowerCase()));
                    }

                } catch (Exception ex) {
                    logger.error("", ex);
                    if (null != getPatchActionListener()) {
                        getPatchActionListener().updateLogger(ex.getMessage());
                    }
                } finally {
                    // Runs even when an exception was thrown, so the credentials for this profile
                    // are removed before the next profile registers its own.
                    pg.removeInfo();
                }
            }
        }
    }

    @Override
    public void doPatch() {
        patchDatabases();
    }

    @Override
    public void setPatchActionListener(PatchActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public PatchActionListener getPatchActionListener() {
        return actionListener;
    }

    @Override
    public void setPatchActionNextListener(PatchActionNextListener nextListener) {
        this.nextListener = nextListener;
    }

    @Override
    public PatchActionNextListener getPatchActionNextListener() {
        return nextListener;
    }

    @Override
    protected Object doInBackground() throws Exception {

        doPatch();
        return null;
    }

    @Override
    protected void done() {
        if (null != getPatchActionNextListener()) {
            if (!failed) {
                getPatchActionNextListener().doNext();
            } else {
                getPatchActionListener().finished(failed);
            }
        } else {
            if (null != getPatchActionListener()) {
                getPatchActionListener().finished(failed);
            }
        }
    }
}
