/*
 * Applies SQL update files to PostgreSQL databases on a Swing background thread by starting the
 * psql client once per file and database. doInBackground walks the profiles in order. For each
 * profile, patchAction builds a psql argument list, stores the credentials through PgPassInfo
 * while it runs, and passes each sql file to Patch. Patch starts the process and reports OK or
 * ERROR for each database through ProcSuccesListener. When the worker ends, done notifies
 * FinishProcListener; both listeners are optional and are read on the worker thread, so they are
 * set before execute().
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
import com.galdenix.bee.updater.mgr.ProfileManager;
import com.galdenix.lib.OSInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PatchSQLWorker extends SwingWorker {

    private static final Logger logger = LoggerFactory.getLogger(PatchSQLWorker.class);
    /**
     * The psql executable, built by initCommand; on Windows patchAction replaces it with the
     * located path, and the new value is kept for every later profile.
     */
    private String command;
    private String commandcreate;
    /**
     * Value of the PSQL_LOC system property, read only on Windows and otherwise left null; it
     * prefixes the command and is later passed to the locator as its hint.
     */
    private String location;
    private final PSQLLocator locator = new PSQLLocator();
    private final Configurator config = ConfiguratorMgr.getDefaultConfigurator();
    private List<Profile> myProfList = new ArrayList<>();
    private List<FileUpdate> myFileList = new ArrayList<>();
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

    /**
     * Init command psql utk patch database
     */
    private void initCommand() {
        if (OSInfo.isWindows()) {
            command = "psql.exe";
            location = SystemProperties
                    .getDefault().getSystemProperty("PSQL_LOC");
            // The location is joined directly to the file name, so it needs a trailing separator,
            // e.g. C:\pg\bin\ gives C:\pg\bin\psql.exe.
            if (location != null && location.length() > 0) {
                command = location + command;
            }

            // The whole path is wrapped in double quotes so that a directory name with spaces
            // stays one command.
            command = String.format("\"%s\"", command);

        } else if (OSInfo.isLinux()) {

            command = "psql";

        } else {

            command = "psql";

        }
    }

    /**
     * Patches one database profile with every sql file in myFileList; host may carry a port as
     * host:port.
     */
    protected void patchAction(String host, String dbname, String user, String pass) throws Exception {

        try {

            if (OSInfo.isWindows()) {

                // On Windows the command from initCommand is always replaced by the located path.
                // If psql cannot be found, the profile is skipped with an error message.
                locator.findPSQLCommand(location);
                if (!locator.isPsqlFound()) {
                    logger.error("psql.exe not found");
                    if (procSuccesListener != null) {
                        procSuccesListener.updateMessage("patch database " + dbname + " : ERROR, psql.exe not found");
                    }
                    // This return still passes through the finally block, so removeInfo runs even
                    // though createInfo was not called; the next profile tries to locate psql
                    // again.
                    return;
                }

                command = locator.getPathCandidate() + "psql.exe";

                /*
                 Jika spasi pada direktori psql.exe, perlu tanda kutip (")
                 */
                command = String.format("\"%s\"", command);
            }

            // "dbhost:5433" gives host "dbhost" and port "5433"; a plain "dbhost" keeps the
            // default port 5432.
            String[] hostData = host.split(":");
            host = hostData[0];
            String port = "5432";
            if (hostData.length > 1) {
                port = hostData[1];
            }

            /*
             Create pgpass.conf
             */
            PgPassInfo.getInstance().createInfo(host, port, user, pass);

            for (FileUpdate myFile : myFileList) {
                // Only files of type "sql" are applied, in list order. Each one is run against the
                // profile's database and then, when the "DataBase Template" row is ticked, against
                // the two template databases.
                if (myFile.getType().equalsIgnoreCase("sql")) {
                    String filePath = updatePath + fileSeparator + myFile.getName();
                    // Built once per file and reused by up to three Patch calls; it has no -d
                    // option, because Patch appends the database name to its own copy.
                    List<String> exec = new ArrayList<>();
                    exec.add(command);
                    exec.add("-h");
                    exec.add(host);
                    exec.add("-p");
                    exec.add(port);
                    exec.add("-U");
                    exec.add(user);
                    exec.add("-f");
                    exec.add(filePath);
                    Patch(exec, myFile.getName(), myFile.getNote(), dbname);
                    // patch db template
                    if (ProfileManager.getDefault().getAlterTemplate()) {
                        Patch(exec, myFile.getName(), myFile.getNote(), "bee_template");

                        // The second template name comes from the product name in lower case, e.g.
                        // "ABC" gives "abc_template".
                        Patch(exec, myFile.getName(), myFile.getNote(), String.format("%s_template", BLConst.getPRODUK().toLowerCase()));
                    }
                }

            }

        } catch (Exception ex) {
            logger.error("", ex);
            // Rethrowing ends the profile loop in doInBackground, so the remaining profiles are
            // not patched; SwingWorker keeps the exception for get().
            throw ex;
        } finally {
            /*
             remove pgpass.conf
             */
            PgPassInfo.getInstance().removeInfo();
        }

    }

    private String Patch(String perintah, String filename, String msg, String dbname) throws Exception {
        List<String> args = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(perintah);
        while (st.hasMoreTokens()) {
            args.add(st.nextToken());
        }
        return Patch(args, filename, msg, dbname);
    }

    private String Patch(List<String> perintah, String filename, String msg, String dbname) throws Exception {

        logger.error(String.format("Perintah : %s , FileName : %s , Message : %s , DbName : %s", String.join(" ", perintah), filename, msg, dbname));
        // Copying the list keeps "-d name" from piling up in the shared list across the three
        // calls for the same file.
        List<String> cmd = new ArrayList<>(perintah);
        cmd.add("-d");
        cmd.add(dbname);
        Process p = Runtime.getRuntime().exec(cmd.toArray(new String[0]));
        // Closing stdin gives psql end of input at once, so it cannot wait for keyboard input.
        p.getOutputStream().close();
        final InputStream out = p.getInputStream();
        // Standard output is read on a separate thread so that psql cannot block on a full output
        // pipe while this thread reads the error stream.
        Thread drain = new Thread(() -> {
            try (InputStream in = out) {
                byte[] b = new byte[8192];
                while (in.read(b) != -1) {
                    // discard standard output
                }
            } catch (IOException ignored) {
            }
        });
        // Daemon, so a stuck drain thread cannot keep the JVM alive.
        drain.setDaemon(true);
        drain.start();

        StringBuilder buffer = new StringBuilder();
        // Only psql's error stream is inspected (standard output is discarded), and any message
        // there counts as failure and is reported as ERROR. The exit code is never checked.
        try (BufferedReader error = new BufferedReader(
                new InputStreamReader(p.getErrorStream()))) {
            String line = "";
            while ((line = error.readLine()) != null) {
                buffer.append(line).append("\n");
            }
        }
        // Reached only after the error stream ends; joining the drain thread ensures standard
        // output is fully consumed before the report.
        p.waitFor();
        drain.join();

        if (buffer.length() > 0) {
            logger.error(String.format("Failed running %s : %s", filename, buffer.toString()));
            if (procSuccesListener != null) {

                procSuccesListener.updateMessage("patch database " + dbname + " : " + msg + " " + "ERROR");

            }
        } else if (procSuccesListener != null) {

            procSuccesListener.updateMessage("patch database " + dbname + " : " + msg + " " + "OK");
        }

        String outputText = "OK !";

        return outputText;

    }

    /**
     * Runs on the event dispatch thread after doInBackground ends, whether it returned normally or
     * threw.
     */
    @Override
    protected void done() {
        if (finishProcListener != null) {
            finishProcListener.finish();
        }
    }

    @Override
    protected Object doInBackground() throws Exception {

        // Profiles are patched one after another on this background thread, and an exception from
        // any of them stops the loop.
        for (Profile myProf : myProfList) {
            patchAction(myProf.getHost(), myProf.getDbname(), myProf.getUser(), myProf.getPass());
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
