/*
 * Finds the folder that holds a PostgreSQL client program, "psql.exe" by default, and records it
 * in the SystemProperties store under PSQL_LOC. findCommand first tries a caller-given folder by
 * launching the program there. It then scans fixed install folders under C: for several versions,
 * and finally asks the user with a file chooser. Results are kept in the fields command,
 * commandFound, psqlFound and pathCandidate, which callers read after the search; psqlFound is set
 * only when the command is psql.exe.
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

    private static Logger logger = LoggerFactory.getLogger(PSQLLocator.class);
    /**
     * Folder of the last candidate tried or found; folders from the scan and the chooser end with
     * a separator.
     */
    private String pathCandidate;
    /**
     * Version folders, tried in this order under each install location.
     */
    private String[] psqlVersionList = {"8.1", "8.2", "8.3", "8.4", "9.2"};
    private String[] psqlLocationList = {"Program Files", "Program Files (x86)"};
    private String separator = FileInfo.getInstance().getFileSeparator();
    private String command;
    /**
     * Both flags stay true across calls; resetCommand clears only commandFound and command.
     */
    private boolean psqlFound;
    private boolean commandFound;
    private JFileChooser fileChooser;
    private LocalSetting lokSet = new LocalSetting();

    public PSQLLocator() {
        setPsqlFound(false);
        initChooser();
    }

    private void initChooser() {
        fileChooser = new JFileChooser();
        // command is still null here because the chooser is built in the constructor before any
        // search; showChooser sets the title again once the command is known.
        fileChooser.setDialogTitle("Tentukan lokasi file \"" + command + "\"");
        fileChooser.setFileFilter(createFileFilter("Executable PSQL client", true, "exe"));
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

    }

    private FileFilter createFileFilter(String description, boolean showExtensionInDescription, String... extensions) {
        if (showExtensionInDescription) {
            description = createFileNameFilterDescriptionFromExtensions(description, extensions);
        }
        return new FileNameExtensionFilter(description, extensions);
    }

    /**
     * Builds e.g. "Executable PSQL client ( .exe ) " from one extension, with ", ." between
     * further ones. A null description starts the text at " ( ", and an empty extensions array
     * throws ArrayIndexOutOfBoundsException at extensions[0].
     */
    private String createFileNameFilterDescriptionFromExtensions(String description, String[] extensions) {
        String fullDescription = (description == null) ? " ( " : description + " ( ";
        fullDescription += "." + extensions[0];
        for (int i = 1; i < extensions.length; i++) {
            fullDescription += ", .";
            fullDescription += extensions[i];
        }
        fullDescription += " ) ";
        return fullDescription;
    }

    public void resetCommand() {
        setCommand(null);
        setCommandFound(false);
    }

    /**
     * Opens the chooser over ScreenManager.getParent(). Approving counts as success only when
     * folder plus separator plus command exists; cancelling, or picking a folder without the
     * program, leaves the flags and pathCandidate as they were.
     */
    private void showChooser(String command) {
        fileChooser.setDialogTitle("Tentukan lokasi file \"" + command + "\"");
        int retval = fileChooser.showDialog(ScreenManager.getParent(), null);
        if (retval == JFileChooser.APPROVE_OPTION) {
            // A chosen file is replaced by its folder, then a separator and the command name are
            // added, so picking either a folder or the file itself works.
            File selected = fileChooser.getSelectedFile();
            String folder = (selected != null && selected.isFile()) ? selected.getParent() : getFilePath();
            if (isCommandExits(command, folder + separator)) {
                if ("psql.exe".equalsIgnoreCase(command)) {
                    setPsqlFound(true);
                }
                setCommandFound(true);
                setPathCandidate(folder + separator);
            }
        }
    }

    /**
     * Path of the chooser's current selection, or empty text when nothing is selected.
     */
    public String getFilePath() {
        String filePath = "";
        File file = fileChooser.getSelectedFile();
        if (file != null) {
            filePath = file.getPath();
        }
        return filePath;
    }

    /**
     * Kills the started process and closes its three pipes so no stream handles stay open.
     */
    private void stopProcess(Process process) throws IOException {
        process.destroy();
        process.getOutputStream().close();
        process.getInputStream().close();
        process.getErrorStream().close();
    }

    private boolean isPSQLExits(String pathName) {
        return isCommandExits("psql.exe", pathName);
    }

    /**
     * Checks only that a file of that name exists; pathName must already end with a separator.
     */
    private boolean isCommandExits(String command, String pathName) {
        File checker = new File(pathName + command);
        return checker.exists();
    }

    /**
     * This searches for "psql.exe" without a preset folder.
     */
    public void findPSQLCommand() {
        findPSQLCommand(null);
    }

    public void findPSQLCommand(String pathName) {
        findCommand("psql.exe", pathName);
    }

    /**
     * Sets the command, then searches until it is found. If commandFound is still true from an
     * earlier call, the scan and the chooser are skipped and the old pathCandidate is saved again.
     * Any success stores pathCandidate under PSQL_LOC, and a failure to save is logged.
     */
    public void findCommand(String command, String pathName) {
        this.setCommand(command);

        //if pathName was set, try that location first.
        if (pathName != null && pathName.length() > 0) {
            // Launching the program is the existence test; any start that does not throw counts as
            // found, and the started process is stopped right away.
            try {
                stopProcess(Runtime.getRuntime().exec(pathName + separator + command));
                if ("psql.exe".equalsIgnoreCase(command)) {
                    setPsqlFound(true);
                }
                setCommandFound(true);
                // The given folder is stored as passed, without the trailing separator that the
                // scan and the chooser add.
                setPathCandidate(pathName);
                return;
            } catch (IOException e) {
            }
        }

        // Two locations times five versions gives ten tries, location first; with "\" as separator
        // the first is "C:\Program Files\PostgreSQL\8.1\bin\". A failed start throws IOException
        // and moves on to the next version. The inner break and the outer check end the scan at
        // the first hit, and with no hit pathCandidate is left at the last folder tried.
        for (int j = 0; j < psqlLocationList.length; j++) {
            if (!isCommandFound()) {
                for (int i = 0; i < psqlVersionList.length; i++) {
                    setPathCandidate("C:" + separator + psqlLocationList[j]
                            + separator + "PostgreSQL" + separator
                            + psqlVersionList[i] + separator + "bin"
                            + separator);
                    try {
                        stopProcess(Runtime.getRuntime().exec(getPathCandidate() + command));
                        if ("psql.exe".equalsIgnoreCase(command)) {
                            setPsqlFound(true);
                        }
                        setCommandFound(true);
                        break;
                    } catch (IOException e) {
                    }
                }
            }
        }

        // The user is asked only when every automatic try failed.
        if (!isCommandFound()) {
            showChooser(command);
        }
        if (isCommandFound()) {
            //Save config
            try {
                SystemProperties.getDefault().putSystemProperty("PSQL_LOC", getPathCandidate());
            } catch (Exception ex) {
                logger.error("Saving ConfMgr Error", ex);
            }
        }
    }

    public String getPathCandidate() {
        return pathCandidate;
    }

    private void setPathCandidate(String pathCandidate) {
        this.pathCandidate = pathCandidate;
    }

    public boolean isPsqlFound() {
        return psqlFound;
    }

    private void setPsqlFound(boolean psqlFound) {
        this.psqlFound = psqlFound;
    }

    public boolean isCommandFound() {
        return commandFound;
    }

    private void setCommandFound(boolean commandFound) {
        this.commandFound = commandFound;
    }

    private void setCommand(String command) {
        this.command = command;
    }

    private String getCommand() {
        return command;
    }

}
