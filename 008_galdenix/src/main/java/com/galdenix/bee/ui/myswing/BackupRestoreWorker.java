/*
 * Runs a PostgreSQL backup or restore off the Swing event thread. It starts pg_dump, or createdb
 * and then pg_restore, as external processes and streams their stderr lines into a
 * StringUpdatableComponent. A constructor fixes the mode and connection data, and initCommand
 * picks the tool names for the OS. doInBackground then hands off to backupAction or restoreAction,
 * which write a credentials file through PgPassInfo, build the argument array and call Backup or
 * Restore. The failed flag set in their catch blocks is what done reads to decide whether to
 * report success to the BackupRestoreProcessListener.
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
   * initCommand and doInBackground act only on these two mode values. Any other value leaves
   * command null and makes doInBackground return at once, which done then reports as success.
   */
  public static final int MODE_BACKUP = 0;
  public static final int MODE_RESTORE = 1;
  private StringUpdatableComponent stringComp;
  private String filePath;
  /**
   * The first constructor leaves dbname null, which restoreAction reads as "restore into the
   * connected database". A non-null value means "create this database first and add a profile for
   * it".
   */
  private String dbname = null;
  private String username = null;
  private String host = null;
  private String port = "5432";
  private String password = null;
  private int mode;
  private boolean isNew = false;
  /**
   * Set only in the catch blocks of the two actions, before the exception is rethrown, so done
   * sees it.
   */
  private boolean failed = false;
  private BackupRestoreProcessListener processListener;
  /**
   * These are set by initCommand. On Windows the actions and createDatabase overwrite them with
   * the directory found by locator, and location is what they pass to findPSQLCommand.
   */
  String command;
  String commandcreate;
  String location;
  PSQLLocator locator = new PSQLLocator();
  Configurator config = Configurator.getInstance();

  /**
   * User, password and host come from the current BDM connection. Example: host "db.local:5433"
   * splits into host "db.local" and port "5433", while "db.local" alone keeps port 5432.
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
    String[] hostData = host.split(":");
    if (hostData.length > 1) {
      host = hostData[0];
      port = hostData[1];
    }
    initCommand();
  }

  /**
   * This constructor serves a restore into a new database. The password chars are copied into a
   * String, and host is split as in the other constructor. backupAction does not read these
   * fields.
   */
  public BackupRestoreWorker(int mode, StringUpdatableComponent stringComp,
          String filePath, String dbname, String username, String host, char[] passwordchar) {
    this.mode = mode;
    this.stringComp = stringComp;
    this.filePath = filePath;
    this.dbname = dbname;
    this.username = username;
    this.host = host;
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
   * Only the Windows branches prepend the PSQL_LOC property, joined without a separator, so a
   * directory value must end with one. Elsewhere the bare tool name is resolved through the PATH.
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

  protected void backupAction() throws Exception {
    try {
      if (OSInfo.isWindows()) {
        // If locator finds no tool, a message is shown and the method returns normally. failed
        // stays false, so done reports success.
        locator.findPSQLCommand(location);
        if (!locator.isCommandFound()) {
          UIMgr.showMessageDialog(getResourcesUI("ex.postgres"));
          return;
        }
        command = locator.getPathCandidate() + "pg_dump.exe";
        locator.resetCommand();
      }

      // Host and port are read again from BDM here, not from the fields, using the same ':port'
      // split and 5432 default.
      String hostName = BDM.getDefault().getHostname();
      String[] hostData = hostName.split(":");
      String localPort = "5432";
      if (hostData.length > 1) {
        hostName = hostData[0];
        localPort = hostData[1];
      }

      // The credentials file is written before pg_dump runs and removed in finally, or before the
      // exit below, so it never outlives this call.
      PgPassInfo.getInstance().createInfo();

      // -F c writes the custom-format archive that restoreAction reads back with -F c. -v sends
      // progress to stderr, which Backup streams to stringComp. '--' ends the options, so the
      // database name is not read as a flag.
      String[] exec = new String[]{command, "-i", "-O", "-h", hostName, "-p", localPort,
        "-U", BDM.getDefault().getUserName(), "-F", "c", "-b", "-v", "-c", "-f",
        filePath, "--", BDM.getDefault().getDbName()};

      // Backup returns only after stderr is drained, so with stringComp set the dialog and hiding
      // the wizard follow the end of pg_dump's output.
      Backup(exec);
      UIMgr.showMessageDialog(getResourcesUI("ok.backup"));
      WizardBackRest.getInstance().resetPanel();
      WizardBackRest.getInstance().setVisible(false);

      if (BLDynamic.BACKUP_ON_EXIT) {
        PgPassInfo.getInstance().removeInfo();
        System.exit(0);
      }

    } catch (Exception ex) {
      // Unlike restoreAction, this catch sends no processFailed to the listener.
      UIMgr.showErrorDialog(getResourcesUI("ex.backup"), ex, logger);
      failed = true;
      throw ex;
    } finally {
      PgPassInfo.getInstance().removeInfo();
    }
  }

  /**
   * Each array element is passed as one argument, so paths with spaces stay whole. Each stderr
   * line is forwarded to stringComp with a newline. Without stringComp, stderr is not read and the
   * method returns right after starting the process.
   */
  private String Backup(String[] perintah) throws Exception {
    Process p;
    p = Runtime.getRuntime().exec(perintah);
    BufferedReader error = new BufferedReader(new InputStreamReader(
            p.getErrorStream()));
    String line;

    if (stringComp != null) {
      while ((line = error.readLine()) != null) {
        stringComp.updateString(line + "\n");
      }
    }

    error.close();
    return "OK !";
  }

  /**
   * Runtime.exec splits this single string on whitespace into arguments. Stderr handling matches
   * the array form.
   */
  private String Backup(String perintah) throws Exception {
    Process p;
    p = Runtime.getRuntime().exec(perintah);
    BufferedReader error = new BufferedReader(new InputStreamReader(
            p.getErrorStream()));
    PrintWriter print = new PrintWriter(p.getOutputStream());
    StringBuilder outputText = new StringBuilder();
    String line;

    if (stringComp != null) {
      while ((line = error.readLine()) != null) {
        stringComp.updateString(line + "\n");
      }
    }

    outputText = new StringBuilder("OK !");
    error.close();
    return outputText.toString();
  }

  private void restoreAction() throws Exception {
    try {
      if (OSInfo.isWindows()) {
        locator.findPSQLCommand(location);
        if (!locator.isCommandFound()) {
          UIMgr.showMessageDialog(getResourcesUI("ex.postgres"));
          return;
        }
        command = locator.getPathCandidate() + "pg_restore.exe";
        locator.resetCommand();
      }

      // This comes before createDatabase, which calls the four-argument createInfo with this
      // worker's own host, user and password.
      PgPassInfo.getInstance().createInfo();

      // Example: with the first constructor, the restore goes into BDM's current database, with no
      // createdb and no profile. With dbname "shop", createdb shop runs first and profile "SHOP"
      // is added later.
      if (dbname == null) {
        isNew = false;
        dbname = BDM.getDefault().getDbName();
      } else {
        isNew = true;
        createDatabase(dbname);
      }

      // -c makes pg_restore drop existing objects before recreating them. The array is built
      // before host is rejoined below, so pg_restore gets the split host and port.
      String[] exec = new String[]{command, "-i", "-h", host, "-p", port,
        "-U", username, "-d", dbname, "-F", "c", "-v", "-c", "--", filePath};

      if (!"5432".equals(port)) {
        // A port other than the default is put back onto host, and that value is what the new
        // profile stores.
        host = host + ":" + port;
      }

      // Like Backup, Restore blocks on stderr, so with stringComp set both dialogs appear after
      // pg_restore's output ends.
      Restore(exec);
      UIMgr.showMessageDialog(getResourcesUI("ok.restore"));
      UIMgr.showMessageDialog(getResourcesUI("ok.restore.finish"));

      if (isNew) {
        // The password goes through Config.encryptPassword before the profile stores it.
        config.createNewProfile(dbname.toUpperCase(), dbname, host, username, Config.encryptPassword(String.valueOf(password)), false);
      }
      
      // Clears the credentials and removes their file (System.exit skips finally) before the JVM
      // exits; after a successful restore this method never returns.
      dbname = null;
      host = null;
      username = null;
      password = null;
      isNew = false;
      PgPassInfo.getInstance().removeInfo();
      
      System.exit(0);

    } catch (Exception ex) {
      // processFailed is sent from the worker thread before the exception goes back to
      // SwingWorker.
      UIMgr.showErrorDialog(getResourcesUI("ex.restore"), ex, logger);
      failed = true;
      if (processListener != null) {
        processListener.processFailed();
      }
      throw ex;
    } finally {
      PgPassInfo.getInstance().removeInfo();
    }
  }

  /**
   * Process handling matches the array form of Backup, with a fixed "OK !" result.
   */
  private String Restore(String[] perintah) throws Exception {
    Process p;
    p = Runtime.getRuntime().exec(perintah);
    BufferedReader error = new BufferedReader(new InputStreamReader(
            p.getErrorStream()));
    String line;

    if (stringComp != null) {
      while ((line = error.readLine()) != null) {
        stringComp.updateString(line + "\n");
      }
    }

    error.close();
    return "OK !";
  }

  /**
   * String form: Runtime.exec splits the command on whitespace.
   */
  private String Restore(String perintah) throws Exception {
    Process p;
    p = Runtime.getRuntime().exec(perintah);
    BufferedReader error = new BufferedReader(new InputStreamReader(
            p.getErrorStream()));
    PrintWriter print = new PrintWriter(p.getOutputStream());
    StringBuilder outputText = new StringBuilder();
    String line;

    if (stringComp != null) {
      while ((line = error.readLine()) != null) {
        stringComp.updateString(line + "\n");
      }
    }

    outputText = new StringBuilder("OK !");
    error.close();
    return outputText.toString();
  }

  /**
   * On Windows a failed tool search shows a message but does not stop the call, which then runs
   * commandcreate as initCommand set it.
   */
  protected String createDatabase(String dbname) throws Exception {
    Process p;

    if (OSInfo.isWindows()) {
      locator.findPSQLCommand(location);
      if (locator.isCommandFound()) {
        commandcreate = locator.getPathCandidate() + "createdb.exe";
        locator.resetCommand();
      } else {
        UIMgr.showMessageDialog(getResourcesUI("ex.postgres"));
      }
    }

    // Example: "db.local:5433" gives -h db.local -p 5433, and a plain name keeps 5432.
    String hostName = host;
    String[] hostData = hostName.split(":");
    String localPort = "5432";
    if (hostData.length > 1) {
      hostName = hostData[0];
      localPort = hostData[1];
    }

    PgPassInfo.getInstance().createInfo(host, localPort, username, password);
    String[] execute = new String[]{commandcreate, "-h", hostName, "-p", localPort,
      "-U", username, "--", dbname};
    p = Runtime.getRuntime().exec(execute);

    BufferedReader error = new BufferedReader(new InputStreamReader(
            p.getErrorStream()));
    PrintWriter print = new PrintWriter(p.getOutputStream());

    try {
      String line;

      // The 'exists' check runs only while stderr is being forwarded. indexOf > 0 needs the word
      // to appear after the line's first character.
      if (stringComp != null) {
        while ((line = error.readLine()) != null) {
          stringComp.updateString(line + "\n");
          // createdb reports an already existing database on stderr
          if (line.indexOf("exists") > 0) {
            throw new Exception(line);
          }
        }
      }
    } catch (Exception ex) {
      // Any failure here, the 'exists' line included, is rethrown with the ex.restore message and
      // the original as cause, and restoreAction's catch reports it.
      throw new Exception(getResourcesUI("ex.restore"), ex);
    }

    StringBuilder outputText = new StringBuilder("OK !");
    error.close();
    return outputText.toString();
  }

  /**
   * Called for failed runs as well; processSucceed follows only a run that did not fail.
   */
  @Override
  protected void done() {
    // A successful restore ends in System.exit, so after a restore this is reached only on failure
    // or on an early return such as an empty Windows tool search.
    if (processListener != null && !failed) {
      processListener.processSucceed();
    }
  }

  @Override
  protected Object doInBackground() throws Exception {
    // Exceptions from either action leave this method, so SwingWorker keeps them for get() and
    // still calls done.
    if (mode == MODE_BACKUP) {
      backupAction();
    } else if (mode == MODE_RESTORE) {
      restoreAction();
    }
    return null;
  }

  @Override
  public String getResourcesUI(String key) {
    // Messages are looked up by this class and key. The three getters differ only in which
    // LocaleInstance method they call.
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
