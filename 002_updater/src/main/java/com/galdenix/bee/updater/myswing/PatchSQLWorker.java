/*
 * Runs SQL update scripts against PostgreSQL databases by starting the psql command-line client,
 * off the Swing event thread. doInBackground walks the profiles in order and passes each one's
 * connection data to patchAction. patchAction finds the psql executable, registers the credentials
 * with PgPassInfo, and sends every file of type sql through Patch three times, once for each
 * target database. Patch reports each outcome as a text message to the ProcSuccesListener. The
 * FinishProcListener is called when a profile's files are done and again when the worker ends;
 * either listener may be null.
 */
package com.galdenix.bee.updater.myswing;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.updater.bl.FileUpdate;
import com.galdenix.bee.updater.bl.FinishProcListener;
import com.galdenix.bee.updater.bl.Profile;
import com.galdenix.bee.updater.bl.SystemProperties;
import com.galdenix.bee.updater.conf.Configurator;
import com.galdenix.bee.updater.conf.ConfiguratorMgr;
import com.galdenix.bee.updater.conf.FileInfo;
import com.galdenix.bee.updater.conf.PSQLLocator;
import com.galdenix.bee.updater.conf.PgPassInfo;
import com.galdenix.bee.updater.conf.ProcSuccesListener;
import com.galdenix.lib.OSInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PatchSQLWorker extends SwingWorker {

    private final static Logger logger = LoggerFactory.getLogger(PatchSQLWorker.class);

    /**
     * Executable that each psql call starts: a bare name looked up on the PATH, or on Windows a
     * path that patchAction may replace.
     */
    private String command;
    private String commandcreate;
    /**
     * Value of the PSQL_LOC system property, read only on Windows; on other systems it stays null
     * and is never used.
     */
    private String location;
    private final PSQLLocator locator = new PSQLLocator();
    private final Configurator config = ConfiguratorMgr.getDefaultConfigurator();
    /**
     * Both lists are replaced by the constructor's arguments, so the worker reads the caller's
     * lists directly rather than copies.
     */
    private List<Profile> myProfList = new ArrayList<Profile>();
    private List<FileUpdate> myFileList = new ArrayList<FileUpdate>();
    /**
     * Directory holding the update files; each script path is this plus the separator plus the
     * file name, e.g. "upd" + "/" + "01.sql" gives "upd/01.sql".
     */
    private final String updatePath;
    private final String fileSeparator;
    private ProcSuccesListener procSuccesListener;
    private FinishProcListener finishProcListener;

    public PatchSQLWorker(List<Profile> myProf, List<FileUpdate> myFile, String updatePath) {
        myProfList = myProf;
        myFileList = myFile;
        this.updatePath = updatePath;
        fileSeparator = FileInfo.getInstance().getFileSeparator();
        initCommand();
    }

    private void initCommand() {
        // On Windows the property value is joined straight onto the executable name with nothing
        // in between, so it only forms a valid path when it ends with a separator.
        if (OSInfo.isWindows()) {
            this.command = "psql.exe";
            location = SystemProperties.getDefault().getSystemProperty("PSQL_LOC");
            if (location != null && location.length() > 0) {
                this.command = location + this.command;
            }
        } else if (OSInfo.isLinux()) {
            this.command = "psql";
        } else {
            this.command = "psql";
        }
    }

    /**
     * Applies every sql file to one profile's databases. On Windows, when the locator finds no
     * psql, it returns without running anything and without notifying the finish listener. Any
     * exception from a script run is logged and rethrown, which stops the remaining files and,
     * through doInBackground, the remaining profiles.
     */
    protected void patchAction(String host, String dbname, String user, String pass) throws Exception {
        try {
            if (OSInfo.isWindows()) {
                locator.findPSQLCommand(location);
                if (!locator.isPsqlFound()) {
                    return;
                }
                // The located directory replaces the command from initCommand for this and every
                // later call, since command is a field.
                this.command = locator.getPathCandidate() + "psql.exe";
            }
            // The host may carry a port after a colon: "db:5433" gives host "db" and port "5433",
            // while a plain "db" keeps the PostgreSQL default 5432. Anything after a second colon
            // is ignored.
            String[] hostData = host.split(":");
            String port = "5432";
            if (hostData.length > 1) {
                host = hostData[0];
                port = hostData[1];
            }

            // psql gets no password on its command line; the credentials go to PgPassInfo before
            // any script runs, and removeInfo in the finally block withdraws them whether the run
            // succeeds, fails or returns early.
            PgPassInfo.getInstance().createInfo(host + ":" + port, user, pass);

            for (FileUpdate myFile : myFileList) {
                // The type match ignores case, so "SQL" also selects a file; files of other types
                // are skipped.
                if (myFile.getType().equalsIgnoreCase("sql")) {
                    String filePath = updatePath + fileSeparator + myFile.getName();
                    // The argument list is built once per file without a database; Patch copies it
                    // and appends -d, so the three calls below share it unchanged.
                    List<String> exec = new ArrayList<String>();
                    exec.add(command);
                    exec.add("-h");
                    exec.add(host);
                    exec.add("-p");
                    exec.add(port);
                    exec.add("-U");
                    exec.add(user);
                    exec.add("-f");
                    exec.add(filePath);

                    // The same script is applied to the profile database and both template databases
                    Patch(exec, myFile.getName(), myFile.getNote(), dbname);
                    Patch(exec, myFile.getName(), myFile.getNote(), "bee_template");
                    // The third target is the product name in lower case with "_template"
                    // appended.
                    Patch(exec, myFile.getName(), myFile.getNote(), String.format("%s_template", BLConst.getPRODUK().toLowerCase()));
                }
            }
            // Signals the end of this profile's files, so with several profiles it fires once per
            // profile before done fires it again.
            if (finishProcListener != null) {
                finishProcListener.finish();
            }
        } catch (Exception ex) {
            logger.error("", ex);
            throw ex;
        } finally {
            PgPassInfo.getInstance().removeInfo();
        }

    }

    /**
     * Reads only the process's error stream (standard output is discarded), and treats any message
     * there as a failure. The return value is always "OK !".
     */
    private String Patch(List<String> perintah, String filename, String msg, String dbname) throws Exception {
        // Logs the full command line, the file, the note and the database at error level before
        // psql starts.
        logger.error(String.format("Perintah : %s , FileName : %s , Message : %s , DbName : %s",
                perintah, filename, msg, dbname));
        // Working on a copy keeps -d out of the caller's list; otherwise each call would add one
        // more -d pair to it.
        List<String> cmd = new ArrayList<String>(perintah);
        cmd.add("-d");
        cmd.add(dbname);
        // Standard output is discarded, so psql cannot stall on a full output pipe; only its error
        // stream is kept.
        Process p = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // psql is given no input, so a password prompt read from it ends at once instead of
        // waiting forever
        p.getOutputStream().close();
        BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
        String line;
        StringBuilder buffer = new StringBuilder();
        // The error stream is read to its end before waitFor, so psql cannot block on a full error
        // pipe while this thread waits for it to exit.
        while ((line = error.readLine()) != null) {
            buffer.append(line).append("\n");
        }
        // The exit status is not read; the outcome depends only on whether anything arrived on the
        // error stream.
        p.waitFor();
        // Any error message from psql is reported as a failure
        if (buffer.length() > 0) {
            logger.error(String.format("Failed running %s : %s", filename, buffer.toString()));
            if (procSuccesListener != null) {
                procSuccesListener.updateMessage("patch database " + dbname + " : " + msg + " ERROR");
            }
        } else {
            if (procSuccesListener != null) {
                procSuccesListener.updateMessage("patch database " + dbname + " : " + msg + " OK");
            }
        }
        error.close();

        String outputText = "OK !";
        return outputText;
    }

    @Override
    protected void done() {
        // SwingWorker calls done on the event thread after doInBackground ends, even when it
        // threw, so the finish listener learns of the end after a failure too.
        if (finishProcListener != null) {
            finishProcListener.finish();
        }
    }

    @Override
    protected Object doInBackground() throws Exception {
        // Profiles run one after another; an exception from one leaves the rest unpatched, and
        // SwingWorker keeps it for get to rethrow.
        for (Profile myProf : myProfList) {
            patchAction(myProf.getHost(), myProf.getDbname(),
                    myProf.getUser(), myProf.getPass());
        }
        return null;
    }

    public void setProcSuccesListener(ProcSuccesListener procSuccesListener) {
        this.procSuccesListener = procSuccesListener;
    }

    public void setFinishProcListener(FinishProcListener finishProcListener) {
        this.finishProcListener = finishProcListener;
    }
}
