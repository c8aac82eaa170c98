/*
 * Runs PostgreSQL's pg_dump or pg_restore command-line tools as a SwingWorker, so a backup or
 * restore does not block the Swing thread. The constructors take connection data either from the
 * current BDM connection or from the caller, and split a "host:port" string. initCommand picks
 * each executable per operating system. doInBackground then calls backupAction or restoreAction,
 * which build the argument array, run the tool and stream its stderr lines into the optional
 * StringUpdatableComponent. The failed flag set by either action decides in done whether the
 * listener hears of success.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BLDynamic;
import com.galdenix.bee.confui.Config;
import com.galdenix.bee.confui.Configurator;
import com.galdenix.bee.confui.FileInfo;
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
  private static final String POSTGRE_HOME="postgre.home";
  private LocaleInstance l = LocaleInstance.getInstance();
  public static final int MODE_BACKUP = 0;
  public static final int MODE_RESTORE = 1;
  private StringUpdatableComponent stringComp;
  private String filePath;
  private String dbname = null;
  private String username = null;
  private String host = null;
  /**
   * Replaced only when the host string carries a ":port" suffix; restoreAction compares against
   * this same literal to decide whether the saved host gets the port appended.
   */
  private String port = "5432";
  private String password = null;
  /**
   * Either MODE_BACKUP or MODE_RESTORE; any other value makes initCommand and doInBackground do
   * nothing.
   */
  private int mode;
  /**
   * True only for a restore into a database named by the caller, which restoreAction creates first
   * and then saves as a new connection profile.
   */
  private boolean isNew = false;
  /**
   * Set in the catch blocks of backupAction and restoreAction and read by done, which then skips
   * processSucceed.
   */
  private boolean failed = false;
  private BackupRestoreProcessListener processListener;
  String command;
  String commandcreate;
  /**
   * The PSQL_LOC value, read only on Windows. It is prepended by plain concatenation, so it must
   * already end with a path separator, and it is also passed to locator.findPSQLCommand.
   */
  String location;
  PSQLLocator locator = new PSQLLocator();
  Configurator config = Configurator.getInstance();

  /**
   * Uses the live BDM connection for user, password and host, and leaves dbname null, so a restore
   * goes into the current database and creates no profile.
   */
  public BackupRestoreWorker(int mode, StringUpdatableComponent stringComp, String filePath) {
    this.mode = mode;
    this.stringComp = stringComp;
    this.filePath = filePath;

    this.dbname = null;
    BDM bdm = BDM.getDefault();
    this.username = bdm.getUserName();
    this.password = bdm.getPassword();

    String[] hostData;
    this.host = bdm.getHostname();

    // A host such as "dbhost:5433" splits into host "dbhost" and port "5433"; a host without a
    // colon gives one element and keeps 5432.
    hostData = this.host.split(":");

    if (hostData.length > 1) {
      this.host = hostData[0];
      this.port = hostData[1];
    }
    initCommand();
  }

  /**
   * With a non-null dbname in restore mode, restoreAction creates that database and adds a profile
   * for it. The char array password is copied into a String.
   */
  public BackupRestoreWorker(int mode, StringUpdatableComponent stringComp, String filePath,
          String dbname, String username, String host, char[] passwordchar) {
    this.mode = mode;
    this.stringComp = stringComp;
    this.filePath = filePath;
    this.dbname = dbname;
    this.username = username;
    this.host = host;
    this.password = new String(passwordchar);

    String hostData[] = host.split(":");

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
   * On Windows the PSQL_LOC prefix is concatenated as-is. On macOS the postgre.home directory is
   * joined with the file separator, so "/opt/pg/bin" gives "/opt/pg/bin/pg_dump". Elsewhere, or
   * when the property is empty, the bare name is left for the operating system to find.
   */
  private void initCommand() {
    if (mode == BackupRestoreWorker.MODE_BACKUP) {
      if (OSInfo.isWindows()) {
        command = "pg_dump.exe";
        location = SystemProperties.getDefault().
                getSystemProperty("PSQL_LOC");
        if (location != null && location.length()>0) {
          command = location + command;
        }
      } else if (OSInfo.isLinux()) {
        command = "pg_dump";
      } else if (OSInfo.isMac()) {
        String postgreHome = SystemProperties.getDefault().
                getSystemProperty(POSTGRE_HOME);
        if(null != postgreHome && postgreHome.length()>0){
          command = String.format("%s%s%s", postgreHome,FileInfo.getInstance().getFileSeparator(),"pg_dump");
        }else{
          command="pg_dump";
        }
      } else {
        command = "pg_dump";
      }
    } else if (mode == BackupRestoreWorker.MODE_RESTORE) {
      if (OSInfo.isWindows()) {
        command = "pg_restore.exe";
        commandcreate = "createdb.exe";
        location = SystemProperties.getDefault().
                getSystemProperty("PSQL_LOC");
        if (location != null && location.length() > 0) {
          command = location + command;
          commandcreate = location + commandcreate;
        }
      } else if (OSInfo.isLinux()) {
        command = "pg_restore";
        commandcreate = "createdb";
      } else if (OSInfo.isMac()) {
        String postgreHome = SystemProperties.getDefault().
                getSystemProperty(POSTGRE_HOME);
        if(null != postgreHome && postgreHome.length()>0){
          command = String.format("%s%s%s", postgreHome,FileInfo.getInstance().getFileSeparator(),"pg_restore");
          commandcreate = String.format("%s%s%s",postgreHome,FileInfo.getInstance().getFileSeparator(),"createdb");
        }else{
          command = "pg_restore";
          commandcreate= "createdb";
        }
      } else {
        command = "pg_restore";
        commandcreate= "createdb";
      }

    }
  }

  /**
   * Host, user and database name are read again from BDM.getDefault() rather than from the fields,
   * so a backup always targets the live connection.
   */
  protected void backupAction() throws Exception {
    try {

      // On Windows, if the locator finds nothing, the user is told and the method returns without
      // running pg_dump. resetCommand is called only after the path has been taken.
      if (OSInfo.isWindows()) {
        locator.findPSQLCommand(location);
        if (!locator.isCommandFound()) {
          UIMgr.showMessageDialog(getResourcesUI("ex.postgres"));
          return;
        } else {
          command = locator.getPathCandidate() + "pg_dump.exe";
          locator.resetCommand();
        }
      }

      String hostName = BDM.getDefault().getHostname();

      String[] hostData = hostName.split(":");
      String localPort = "5432";

      if (hostData.length > 1) {
        hostName = hostData[0];
        localPort = hostData[1];
      }
      PgPassInfo.getInstance().createInfo();

      // -F c writes the custom archive format that restoreAction reads back with the same -F c. -v
      // sends progress to stderr, which Backup forwards to stringComp. -f names the output file.
      String[] exec = new String[]{command, "-i", "-O", "-h", hostName, "-p", localPort, "-U",
                BDM.getDefault().getUserName(), "-F", "c", "-b", "-v", "-c", "-f", filePath, BDM.getDefault().getDbName()};
      Backup(exec);
      UIMgr.showMessageDialog(getResourcesUI("ok.backup"));
      WizardBackRest.getInstance().resetPanel();
      WizardBackRest.getInstance().setVisible(false);
      if (BLDynamic.BACKUP_ON_EXIT) {
        System.exit(0);
      }

    } catch (Exception ex) {
      // The exception is rethrown after the dialog, so SwingWorker's get would report it wrapped
      // in an ExecutionException.
      UIMgr.showErrorDialog(getResourcesUI("ex.backup"), ex, logger);
      failed = true;
      throw ex;
    } finally {
      PgPassInfo.getInstance().removeInfo();
    }

  }

  //backup
  private String Backup(String[] perintah) throws Exception {
    // stderr is always drained, and shown only when stringComp is set. A non-zero exit status of
    // pg_dump fails the backup instead of showing the success message.
    Process p = new ProcessBuilder(perintah).start();

    //buat buffer data error
    BufferedReader error = new BufferedReader(new InputStreamReader(p.
            getErrorStream()));
    //buat buffer pengiriman perintah
    PrintWriter out = new PrintWriter(p.getOutputStream());

    StringBuilder sb = new StringBuilder();

    String line;

    while (((line = error.readLine()) != null)) {
      if (this.stringComp != null) {
        stringComp.updateString(line + '\n');
      }
    }
    String outputText = "OK !";
    error.close();
    if (p.waitFor() != 0) {
      throw new Exception(getResourcesUI("ex.backup"));
    }

    return outputText;
  }

  //restore
  private void restoreAction() throws Exception {
    // Restores filePath into the current database or into a new one. On success it reports twice,
    // optionally saves a profile, clears the connection fields and ends the JVM.
    try {
      if (OSInfo.isWindows()) {
        locator.findPSQLCommand(location);
        if (!locator.isCommandFound()) {
          UIMgr.showMessageDialog(getResourcesUI("ex.postgres"));
          return;
        } else {
          command = locator.getPathCandidate() + "pg_restore.exe";
          locator.resetCommand();
        }
      }
      PgPassInfo.getInstance().createInfo();

      String[] exec;
      // A failure inside createDatabase throws before pg_restore runs and lands in the catch
      // below.
      if (this.dbname == null) {
        this.isNew = false;
        this.dbname = BDM.getDefault().getDbName();
      } else {
        this.isNew = true;
        createDatabase(this.dbname);
      }

      // Unlike backupAction, this uses the constructor's fields, so host and port are the already
      // split values.
      exec = new String[]{command, "-i", "-h", this.host, "-p", this.port, "-U", this.username, "-d", this.dbname, "-F", "c",
                "-v", "-c", this.filePath};

      // This runs after exec is built, so the restore command still gets the bare host. A port
      // other than 5432 is only stored in the new profile.
      if (!"5432".equals(this.port)) {
        this.host += ":" + this.port;
      }

      Restore(exec);
      UIMgr.showMessageDialog(getResourcesUI("ok.restore"));
      UIMgr.showMessageDialog(getResourcesUI("ok.restore.finish"));
      // The profile name is the upper-cased database name. For example, dbname "shop" on port 5433
      // is saved as "SHOP" with host "dbhost:5433", while on 5432 the host is saved bare.
      if (isNew) {
        config.createNewProfile(dbname.toUpperCase(), this.dbname, this.host,
                this.username, Config.encryptPassword(String.valueOf(this.password)), false);
      }
      this.dbname = null;
      this.host = null;
      this.username = null;
      this.password = null;
      this.isNew = false;
      System.exit(0);
    } catch (Exception ex) {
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

  //restore2
  private String Restore(String[] perintah) throws Exception {
    // Like Backup, stderr is always drained and the tool is waited for. Its exit status is not
    // checked: pg_restore -c also exits with 1 when it only ignored errors, as the drops of a
    // restore into a new, empty database do.
    Process p = new ProcessBuilder(perintah).start();

    //buat buffer data error
    BufferedReader error = new BufferedReader(new InputStreamReader(p.
            getErrorStream()));
    //buat buffer pengiriman perintah
    PrintWriter out = new PrintWriter(p.getOutputStream());

    StringBuilder sb = new StringBuilder();

    String line;

    while (((line = error.readLine()) != null)) {
      if (this.stringComp != null) {
        stringComp.updateString(line + '\n');
      }
    }
    String outputText = "OK !";
    error.close();
    p.waitFor();

    return outputText;
  }

  /**
   * Runs createdb for dbname with the worker's host and user. The returned text is fixed, and
   * failures surface only as exceptions.
   */
  protected String createDatabase(String dbname) throws Exception {
    // If no createdb is found on Windows, the user is warned but the method continues with the
    // name chosen by initCommand.
    if (OSInfo.isWindows()) {
      locator.findPSQLCommand(location);
      if (locator.isCommandFound()) {
        commandcreate = locator.getPathCandidate() + "createdb.exe";
        locator.resetCommand();
      } else {
        UIMgr.showMessageDialog(getResourcesUI("ex.postgres"));
      }
    }
    // localPort is taken from host only when host still contains a ":port" part; otherwise 5432
    // goes to createdb.
    String hostName = host;
    String[] hostData = hostName.split(":");
    String localPort = "5432";

    if (hostData.length > 1) {
      hostName = hostData[0];
      localPort = hostData[1];
    }

    PgPassInfo.getInstance().createInfo(host, localPort, username, password);
    
    String[] execute = new String[]{commandcreate, "-h", hostName, "-p", localPort, "-U", username, dbname};

    Process p = new ProcessBuilder(execute).start();

    //buat buffer data error
    BufferedReader error = new BufferedReader(new InputStreamReader(p.
            getErrorStream()));
    //buat buffer pengiriman perintah
    PrintWriter out = new PrintWriter(p.getOutputStream());

    try {

      StringBuilder sb = new StringBuilder();

      String line;

      // stderr is read only when a component is attached. A line with "exists" after its first
      // character, such as a report that the database already exists, is rethrown as the
      // ex.restore message with that line as the cause.
      if (this.stringComp != null) {
        while (((line = error.readLine()) != null)) {
          stringComp.updateString(line + '\n');
          if (line.indexOf("exists") > 0) {
            throw new Exception(line);
          }

        }
      }
    } catch (Exception ex) {
      throw new Exception(getResourcesUI("ex.restore"), ex);
    }

    String outputText = "OK !";
    error.close();

    return outputText;
  }

  @Override
  protected void done() {
    // done() runs whether or not doInBackground threw; processSucceed follows only a run that did
    // not fail.
    if (processListener != null && !failed) {
      processListener.processSucceed();
    }
  }

  @Override
  protected Object doInBackground() throws Exception {
    if (mode == MODE_BACKUP) {
      backupAction();
    } else if (mode == MODE_RESTORE) {
      restoreAction();
    }
    return null;
  }

  @Override
  public String getResourcesUI(String key) {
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
