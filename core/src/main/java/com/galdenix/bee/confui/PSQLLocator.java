/*
 * Locates an executable, by default psql.exe, by trying to start it, and records the folder where
 * it ran as the PostgreSQL client location in the system properties. findCommand tries, in order,
 * the given folder, the bare name, ten fixed Windows PostgreSQL folders, and finally a file
 * chooser where the user points at the file or its folder. Results stay in the pathCandidate,
 * commandFound and psqlFound fields between calls, and resetCommand clears only the command and
 * commandFound.
 */
package com.galdenix.bee.confui;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.res.SystemProperties;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PSQLLocator {

  private static Logger logger = LoggerFactory
          .getLogger(PSQLLocator.class);
  private String pathCandidate;
  /**
   * Combined with psqlLocationList into 2 × 5 = 10 candidate folders, tried for each location in
   * version order.
   */
  private String[] psqlVersionList = {"8.1", "8.2", "8.3", "8.4","9.2"};
  private String[] psqlLocationList = {"Program Files", "Program Files (x86)"};
  private String separator = FileInfo.getInstance().getFileSeparator();
  private String command;
  private boolean psqlFound;
  private boolean commandFound;
  private JFileChooser fileChooser;
  private LocalSetting lokSet;

  public PSQLLocator() {
    lokSet=new LocalSetting();
    setPsqlFound(false);
    initChooser();
  }

  private void initChooser() {
    fileChooser = new JFileChooser();
    // command is still null at construction, so showChooser replaces this title before each
    // display.
    fileChooser.setDialogTitle("Tentukan lokasi file \"" + command + "\"");
    fileChooser.setFileFilter(createFileFilter("Executable PSQL client", true, new String[]{"exe"}));
    fileChooser.setMultiSelectionEnabled(false);
    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
  }

  private FileFilter createFileFilter(String description,
          boolean showExtensionInDescription, String... extensions) {
    if (showExtensionInDescription) {
      description = createFileNameFilterDescriptionFromExtensions(description,
              extensions);
    }
    return new FileNameExtensionFilter(description, extensions);
  }

  private String createFileNameFilterDescriptionFromExtensions(
          String description, String[] extensions) {
    // Needs at least one extension; for example, Executable PSQL client with {exe} gives
    // "Executable PSQL client ( .exe ) ", and a null description gives " ( .exe ) ".
    String fullDescription = (description == null) ? " ( " : description + " ( ";
    fullDescription += "." + extensions[0];
    for (int i = 1; i < extensions.length; i++) {
      fullDescription += ", .";
      fullDescription += extensions[i];
    }
    fullDescription += " ) ";
    return fullDescription;
  }

  /**
   * pathCandidate and psqlFound keep their values.
   */
  public void resetCommand() {
    setCommand(null);
    setCommandFound(false);
  }

  /**
   * Menampilkan file chooser
   */
  private void showChooser(String command) {
    fileChooser.setDialogTitle("Tentukan lokasi file \"" + command + "\"");
    int retval = fileChooser.showDialog(ScreenManager.getParent(), null);
    if (retval == JFileChooser.APPROVE_OPTION) {
      // A chosen file is replaced by its folder, then a separator and the command name are
      // added, so picking either a folder or the file itself works.
      File selected = fileChooser.getSelectedFile();
      // A selected folder is used through getFilePath as its own path; with no selection the
      // folder is an empty string.
      String folder = (selected != null && selected.isFile()) ? selected.getParent() : getFilePath();
      // Here the file only has to exist; unlike in the automatic search, it is not started.
      if (isCommandExits(command, folder + separator)) {
        if ("psql.exe".equalsIgnoreCase(command)) {
          setPsqlFound(true);
        }
        setCommandFound(true);
        setPathCandidate(folder + separator);
      }
    }
  }

  public String getFilePath() {
    String filePath = "";
    File file = fileChooser.getSelectedFile();
    if (file != null) {
      filePath = file.getPath();
    }
    return filePath;
  }

  private boolean isPSQLExits(String pathName) {
    return isCommandExits("psql.exe", pathName);
  }

  private boolean isCommandExits(String command, String pathName) {
    File checker = new File(pathName + command);
    return checker.exists();
  }

  public void findPSQLCommand() {
    findPSQLCommand(null);
  }

  private void startAndStop(String commandLine) throws IOException {
    // The whole string is taken as the program path, with no splitting into arguments; start
    // throws IOException when the program cannot be launched, and callers treat that as not found.
    Process process = new ProcessBuilder(commandLine).start();
    try {
      process.getOutputStream().close();
      process.getInputStream().close();
      process.getErrorStream().close();
    } catch (IOException ex) {
    } finally {
      // The process is destroyed straight away, so only the ability to launch it is tested; errors
      // while closing its streams are ignored.
      process.destroy();
    }
  }

  public void findPSQLCommand(String pathName) {
    findCommand("psql.exe", pathName);
  }

  /**
   * "Found" means the process started. The started process is stopped again at once.
   */
  public void findCommand(String command, String pathName) {
    // commandFound is not reset here, so after an earlier success on this instance the folder
    // search and the chooser are skipped unless resetCommand was called first.
    setCommand(command);
    if ((pathName != null) && (pathName.length() > 0)) {
      try {
        // The stored path has no trailing separator here, while the bare-name case stores an empty
        // string and the fixed folders end with a separator.
        startAndStop(pathName + separator + command);
        if ("psql.exe".equalsIgnoreCase(command)) {
          setPsqlFound(true);
        }
        setCommandFound(true);
        setPathCandidate(pathName);
        return;
      } catch (IOException ex) {
      }
    } else {
      try {
        // A bare name is resolved through the operating system's executable search path.
        startAndStop(command);
        if ("psql.exe".equalsIgnoreCase(command)) {
          setPsqlFound(true);
        }
        setCommandFound(true);
        setPathCandidate("");
        return;
      } catch (IOException ex) {
      }
    }
    for (int j = 0; j < psqlLocationList.length; j++) {
      if (!isCommandFound()) {
        int i = 0;
        while (i < psqlVersionList.length) {
          // With a backslash separator, the first candidate is C:\Program
          // Files\PostgreSQL\8.1\bin\; break leaves the version loop, and the outer check then
          // skips the remaining location.
          setPathCandidate("C:" + separator + psqlLocationList[j] + separator + "PostgreSQL" + separator + psqlVersionList[i] + separator + "bin" + separator);
          try {
            startAndStop(getPathCandidate() + command);
            if ("psql.exe".equalsIgnoreCase(command)) {
              setPsqlFound(true);
            }
            setCommandFound(true);
            break;
          } catch (IOException e2) {
            i++;
          }
        }
      }
    }

    // When every try fails, pathCandidate still holds the last folder tried, but commandFound is
    // only set by a success in the chooser, so that folder is not saved.
    if (!isCommandFound()) {
      showChooser(command);
    }

    if (isCommandFound()) {
      try {
          // Stored under PSQL_LOC in the system properties, not in the ConfMgr document; an
          // exception is logged and the search result is kept.
          SystemProperties.getDefault().putSystemProperty(ConfMgr.TAG_PSQL_LOCATION, getPathCandidate());
      } catch (Exception ex) {
        logger.error("Saving ConfMgr Error", ex);
      }
    }
  }

  /**
   * @return the pathCandidate
   */
  public String getPathCandidate() {
    return pathCandidate;
  }

  /**
   * @param pathCandidate the pathCandidate to set
   */
  private void setPathCandidate(String pathCandidate) {
    this.pathCandidate = pathCandidate;
  }

  /**
   * @return the psqlFound
   */
  public boolean isPsqlFound() {
    return psqlFound;
  }

  /**
   * @param psqlFound the psqlFound to set
   */
  private void setPsqlFound(boolean psqlFound) {
    this.psqlFound = psqlFound;
  }

  /**
   * @return the commandFound
   */
  public boolean isCommandFound() {
    return commandFound;
  }

  /**
   * @param commandFound the commandFound to set
   */
  private void setCommandFound(boolean commandFound) {
    this.commandFound = commandFound;
  }

  /**
   * @param command the command to set
   */
  private void setCommand(String command) {
    this.command = command;
  }

  /**
   * @return the command
   */
  private String getCommand() {
    return command;
  }

}
