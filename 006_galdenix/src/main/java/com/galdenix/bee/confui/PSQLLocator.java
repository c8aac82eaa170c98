/*
 * Locates a PostgreSQL client executable, psql.exe by default, and records the folder it is in.
 * findCommand tries, in order, a caller-given folder or the bare command name on the system search
 * path, then each version folder under both program directories, and last a file chooser. A
 * candidate counts as found when startAndStop launches it without an IOException. The outcome is
 * kept in commandFound, psqlFound and pathCandidate. On success, pathCandidate is saved as the
 * PSQL_LOC system property.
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
     * Folder prefix of the found command. It is empty when the command was found on the search
     * path. It ends with a separator when it comes from the version search or the chooser, and it
     * has no separator when it is the caller's folder. After a failed search it can still hold the
     * last folder tried.
     */
    private String pathCandidate;
    /**
     * Version folder names tried in this order under each program directory; the first one that
     * launches wins.
     */
    private String[] psqlVersionList = {"8.1", "8.2", "8.3", "8.4", "9.2", "9.3"};
    private String[] psqlLocationList = {"Program Files", "Program Files (x86)"};
    private String separator = FileInfo.getInstance().getFileSeparator();
    private String command;
    /**
     * Set only when the found command is psql.exe, compared case-insensitively; resetCommand
     * leaves it unchanged.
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
        // command is still null when the constructor calls this, so the title shows "null" until
        // showChooser sets it again.
        fileChooser.setDialogTitle("Tentukan lokasi file \"" + command + "\"");
        fileChooser.setFileFilter(createFileFilter("Executable PSQL client", true, "exe"));
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    }

    private FileFilter createFileFilter(String description,
            boolean showExtensionInDescription, String... extensions) {
        if (showExtensionInDescription) {
            description = createFileNameFilterDescriptionFromExtensions(
                    description, extensions);
        }
        return new FileNameExtensionFilter(description, extensions);
    }

    /**
     * Produces "Executable PSQL client ( .exe ) " for the single extension exe; a null description
     * starts the text with " ( ". At least one extension is needed, because the first is read
     * unconditionally.
     */
    private String createFileNameFilterDescriptionFromExtensions(
            String description, String[] extensions) {
        String fullDescription = (description == null) ? " ( " : description
                + " ( ";
        // adding 1st.
        fullDescription += "." + extensions[0];
        // others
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

    private void showChooser(String command) {
        fileChooser.setDialogTitle("Tentukan lokasi file \"" + command + "\"");
        // A null button text keeps the open-dialog default set in initChooser.
        int retval = fileChooser.showDialog(ScreenManager.getParent(), null);
        if (retval == JFileChooser.APPROVE_OPTION) {
            // A chosen file is replaced by its folder, then a separator and the command name are
            // added, so picking either a folder or the file itself works.
            File selected = fileChooser.getSelectedFile();
            String folder = (selected != null && selected.isFile()) ? selected.getParent() : getFilePath();
            // Here only existence is checked, unlike the launch test that findCommand uses.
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
     * Returns "" when nothing is selected, so callers never get null.
     */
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
        // pathName must end with a separator, because the command is appended directly.
        File checker = new File(pathName + command);
        return checker.exists();
    }

    public void findPSQLCommand() {
        findPSQLCommand(null);
    }

    /**
     * Tells whether the executable can be launched: start throws IOException when it cannot, and
     * callers treat that as not found. The streams are closed and the process is destroyed at once
     * instead of being awaited.
     */
    private void startAndStop(String commandLine) throws IOException {
        Process process = new ProcessBuilder(commandLine).start();
        try {
            process.getOutputStream().close();
            process.getInputStream().close();
            process.getErrorStream().close();
        } catch (IOException ex) {
        } finally {
            process.destroy();
        }
    }

    public void findPSQLCommand(String pathName) {
        findCommand("psql.exe", pathName);
    }

    /**
     * Stops at the first step that succeeds. If the caller's folder fails, the search falls
     * through to the version folders without trying the search path.
     */
    public void findCommand(String command, String pathName) {
        setCommand(command);
        // kita cari di path manual dari lokal dulu

        if (pathName != null && pathName.length() > 0) {
            try {
                // The separator is added here because the caller's folder is expected without a
                // trailing one.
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
            // kita cari di $path
            try {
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

        // kita cari manual
        for (int j = 0; j < psqlLocationList.length; j++) {
            // The inner break only leaves the version loop, so this check ends the location loop
            // after a launch succeeds. It also skips the whole search when commandFound is still
            // true from an earlier call.
            if (isCommandFound()) {
                break;
            }
            for (int i = 0; i < psqlVersionList.length; i++) {
                setPathCandidate("C:" + separator + psqlLocationList[j]
                        + separator + "PostgreSQL" + separator
                        + psqlVersionList[i] + separator + "bin" + separator);
                try {
                    startAndStop(getPathCandidate() + command);
                    if ("psql.exe".equalsIgnoreCase(command)) {
                        setPsqlFound(true);
                    }
                    setCommandFound(true);
                    break;
                } catch (IOException ex) {
                }
            }
        }
        if (!isCommandFound()) {
            showChooser(command);
        }
        // A failure to save is only logged, and the found state stays set.
        if (this.isCommandFound()) {
            try {
                SystemProperties.getDefault().putSystemProperty("PSQL_LOC", this.getPathCandidate());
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
