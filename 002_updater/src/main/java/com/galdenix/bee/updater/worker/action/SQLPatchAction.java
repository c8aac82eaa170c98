/*
 * Applies each SQL update file to every configured database profile by launching the psql client
 * as a child process, as a SwingWorker whose background step is doPatch. The constructor gathers
 * profiles, SQL files and the template flag and picks an initial psql command; on Windows,
 * patchDatabases replaces that command with the path the locator finds. For each file and profile
 * it registers the connection credentials, runs psql against the profile's database and, when
 * template altering is on, against two template databases, then removes the credentials. done()
 * then passes control to the next listener or reports finished, with no check for failure.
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

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SQLPatchAction extends SwingWorker implements PatchAction {

    private static final Logger logger = LoggerFactory.getLogger(SQLPatchAction.class);
    
    private final List<Profile> profileList;
    private final List<FileUpdate> sqlFileUpdateList;
    private PatchActionListener actionListener;
    private PatchActionNextListener nextListener;
    /**
     * The psql command used as the first process argument; on Windows it is a quoted path.
     */
    private String command;
    private String commandcreate;
    /**
     * The PSQL_LOC system property, which is also where the locator starts its search on Windows.
     */
    private String location;
    private final PSQLLocator locator = new PSQLLocator();
    private final Configurator config = ConfiguratorMgr.getDefaultConfigurator();

    private final String updatePath;
    private final String fileSeparator;
    /**
     * When true, every SQL file is also run against the two template databases.
     */
    private final boolean isAlterTemplate;
        
    public SQLPatchAction(String updatePath) {
        this.profileList = ProfileManager.getDefault().getList();
        this.sqlFileUpdateList = SQLFileUpdateManager.getDefault().getList();
        this.updatePath = updatePath;
        this.fileSeparator = FileInfo.getInstance().getFileSeparator();
        this.isAlterTemplate = ProfileManager.getDefault().getAlterTemplate();
        initCommand();
    }

    /**
     * On Windows the PSQL_LOC value is joined to psql.exe with no separator added, and the result
     * is wrapped in double quotes. Elsewhere the bare name is used and resolved through the
     * process search path.
     */
    private void initCommand() {
        if (OSInfo.isWindows()) {
            command = "psql.exe";
            location = SystemProperties.getDefault().getSystemProperty("PSQL_LOC");
            if(location != null && location.length() >0 ){                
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
     * Runs one psql invocation and waits for it to end. Both output streams are drained by gobbler
     * threads so the child cannot block on a full pipe, and the exit code decides whether OK or
     * ERROR is logged for databaseName. Errors in starting or waiting are only logged, so the
     * caller carries on with the next command.
     */
    private void executeSQL(String[] perintah, String databaseName) {
        try {
            Process p = new ProcessBuilder(perintah).start();
            StreamGobbler gobblerError = new StreamGobbler(p.getErrorStream(), "ERROR",getPatchActionListener());
            StreamGobbler gobblerInput = new StreamGobbler(p.getInputStream(), "INFO",getPatchActionListener());
            gobblerError.start();
            gobblerInput.start();
            int exitValue = p.waitFor();
            
            if(null != getPatchActionListener()) {
                    getPatchActionListener().updateLogger(String.format("Patch %s: %s", databaseName, (exitValue == 0 ? "OK" : "ERROR")));
            }

        } catch (IOException ex) {
            logger.error("IO Error",ex);
        } catch (InterruptedException ex) {
            logger.error("Interrupt Error",ex);
        } 
    }
    
    private void patchDatabases() throws Exception{
        if(null != getPatchActionListener()) {
            getPatchActionListener().updateProgress("Patching Database(s) ...", 60);
        }
        
        // The locator search decides the final path. If it finds nothing, no database is patched,
        // but done() still continues the chain.
        if (OSInfo.isWindows()) {
            // cari location psql.exe ...
            locator.findPSQLCommand(location);
            if (!locator.isPsqlFound()) {
                logger.error("psql.exe not found");
                if(null != getPatchActionListener()) {
                    getPatchActionListener().updateLogger("Patch: ERROR, psql.exe not found");
                }
                return;
            }
            
            command = locator.getPathCandidate() + "psql.exe";
            command = String.format("\"%s\"", command);            
        }

        // Files form the outer loop, so each file reaches every profile before the next file runs,
        // keeping the list's order across all databases.
        for (FileUpdate file : sqlFileUpdateList) {
            String filePath = updatePath + fileSeparator + file.getName();
            for (Profile profile : profileList) {
                try {
                    String user = profile.getUser();
                    String pass = profile.getPass();
                    String host = profile.getHost();
                    String dbName = profile.getDbname();

                    // A host written as "h:5433" becomes host h and port 5433; without a colon the
                    // PostgreSQL default port 5432 is used.
                    String[] hostData = host.split(":");
                    String port = "5432";
                        if (hostData.length > 1)
                        {
                            host = hostData[0];
                            port = hostData[1];
                        }
                    // The host, port, user and password are registered before the runs and removed
                    // in finally after each profile, even when a run fails.
                    PgPassInfo.getInstance().createInfo(host + ":" + port, user, pass);

                    String[] perintahDatabase = {command, "-h", host, "-p", port, "-U", user, "-f", filePath, dbName};
                    String[] perintahDatabaseTemplate = {command, "-h", host, "-p", port, "-U", user, "-f", filePath, "bee_template"};
                    // This template name is the product code in lower case followed by _template.
                    String[] perintahDatabaseVersionTemplate = {command, "-h", host, "-p", port, "-U", user, "-f", filePath, String.format("%s_template", BLConst.getPRODUK().toLowerCase())};
                    
                    executeSQL(perintahDatabase, dbName);
                    if(isAlterTemplate){                        
                        executeSQL(perintahDatabaseTemplate, "bee_template");
                        executeSQL(perintahDatabaseVersionTemplate, String.format("%s_template", BLConst.getPRODUK().toLowerCase()));
                    }
                } catch (Exception ex) {
                    logger.error("",ex);
                } finally {
                    PgPassInfo.getInstance().removeInfo();
                }
            }
        }
    }


    /**
     * Exceptions from patchDatabases are printed, not rethrown, so done() always takes its normal
     * branch.
     */
    @Override
    public void doPatch() {
        try {
            this.patchDatabases();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public void setPatchActionListener(PatchActionListener actionListener) {
        this.actionListener = actionListener;
    }
    
    @Override
    public PatchActionListener getPatchActionListener(){
        return actionListener;
    }
    
    @Override
    public void setPatchActionNextListener(PatchActionNextListener nextListener) {
        this.nextListener = nextListener;
    }
    
    @Override
    public PatchActionNextListener getPatchActionNextListener(){
        return nextListener;
    }

    @Override
    protected Object doInBackground() throws Exception {
        doPatch();
        return null;
    }
    
    @Override
    protected void done() {
        if(null != getPatchActionNextListener()) {
            getPatchActionNextListener().doNext();
        }else if (null != getPatchActionListener()) {
            getPatchActionListener().finished();
        }
    
    }

}
