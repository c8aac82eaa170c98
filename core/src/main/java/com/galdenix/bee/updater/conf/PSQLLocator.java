/*
 * Finds psql.exe, or another named command, and stores its folder in SystemProperties under
 * PSQL_LOC. findCommand tries the given folder or the system PATH, then PostgreSQL bin folders
 * under Program Files on drive C, then a file chooser. Each probe starts the program and kills it
 * at once, so success means it could be launched. The outcome is kept in pathCandidate, psqlFound
 * and commandFound, which persist between calls; resetCommand clears commandFound but not
 * psqlFound.
 */
package com.galdenix.bee.updater.conf;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.updater.bl.SystemProperties;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PSQLLocator {

    private static final Logger logger = LoggerFactory.getLogger(PSQLLocator.class);

    private String pathCandidate;
    /**
     * With two locations and five versions there are ten candidate folders, tried Program Files
     * first and with versions in this order.
     */
    private final String[] psqlVersionLists = {"8.1", "8.2", "8.3", "8.4", "9.2"};
    private final String[] psqlLocationLists = {"Program Files", "Program Files (x86)"};
    private final String separator = FileInfo.getInstance().getFileSeparator();
    private String command;
    private boolean psqlFound;
    private boolean commandFound;
    private JFileChooser fileChooser;
    private final LocalSetting lokSet;

    public PSQLLocator() {
        this.lokSet = new LocalSetting();
        setPsqlFound(false);
        initChooser();
    }

    /**
     * Sets command to psql.exe and limits the dialog to choosing a single .exe file.
     */
    private void initChooser() {
        command = "psql.exe";
        fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Tentukan lokasi file \"" + command + "\"");
        fileChooser.setFileFilter(createFileFilter("Executable PSQL client", true, "exe"));
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    /**
     * At least one extension is required. "Executable PSQL client" with {"exe"} gives "Executable
     * PSQL client ( .exe ) ", and a null description gives " ( .exe ) ".
     */
    private String createFileNameFilterDescriptionFromExtensions(String description, final String[] extensions) {

        String fullDescription = (description == null) ? " ( " : description + " ( ";

        // build the description from the extension list
        fullDescription += ("." + extensions[0]);
        for (int i = 1; i < extensions.length; i++) {
            fullDescription += (", ." + extensions[i]);
        }

        fullDescription += " ) ";

        return fullDescription;
    }

    private FileFilter createFileFilter(String description, boolean showExtensionInDescription, String... extensions) {

        if (showExtensionInDescription) {
            description = createFileNameFilterDescriptionFromExtensions(description, extensions);
        }

        return new FileNameExtensionFilter(description, extensions);
    }

    public void resetCommand() {
        setCommand(null);
        setCommandFound(false);
    }

    /**
     * Picking "D:\pg\bin\psql.exe" checks "D:\pg\bin\" for the command. The chooser only checks
     * that the file exists and does not start it.
     */
    private void showChooser(String command) {
        final int retval = fileChooser.showDialog(null, null);
        if (retval == JFileChooser.APPROVE_OPTION) {
            // The command is looked for inside the chosen file's parent folder.
            final String folder = fileChooser.getSelectedFile().getParent() + separator;
            if (isCommandExits(command, folder)) {
                if ("psql.exe".equalsIgnoreCase(command)) {
                    setPsqlFound(true);
                }
                setCommandFound(true);
                setPathCandidate(folder);
            }
        }
    }

    /**
     * Returns an empty string when nothing has been chosen.
     */
    public String getFilePath() {
        String filePath = "";
        final File file = fileChooser.getSelectedFile();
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
        findPSQLCommand("");
    }

    /**
     * findPSQLCommand() passes an empty path here, so the system PATH is tried first.
     */
    public void findPSQLCommand(String pathName) {
        findCommand("psql.exe", pathName);
    }

    /**
     * pathCandidate takes different forms depending on where the command is found: the given
     * folder without a trailing separator, "" for PATH, or a folder ending in a separator for the
     * fallbacks and the chooser.
     */
    public void findCommand(String command, String pathName) {
        setCommand(command);

        if ((pathName != null) && (pathName.length() > 0)) {
            try {
                // "C:\pg\bin" is probed as "C:\pg\bin\psql.exe" when the separator is a backslash.
                closeProbe(new ProcessBuilder(pathName + separator + command).start());
                if ("psql.exe".equalsIgnoreCase(command)) {
                    setPsqlFound(true);
                }
                setCommandFound(true);
                setPathCandidate(pathName);
                return;
            } catch (IOException e) {
                // do nothing
            }
        } else {
            try {
                // A bare name is resolved through the system PATH, so the empty candidate means
                // callers prefix nothing.
                closeProbe(new ProcessBuilder(command).start());
                if ("psql.exe".equalsIgnoreCase(command)) {
                    setPsqlFound(true);
                }
                setCommandFound(true);
                setPathCandidate("");
                return;
            } catch (IOException e) {
                // do nothing
            }
        }

        loop:
        for (String psqlLocationList : psqlLocationLists) {
            // Skipped when commandFound is already true, including when it was left set by an
            // earlier call.
            if (!isCommandFound()) {
                for (String psqlVersionList : psqlVersionLists) {
                    // For example, "C:\Program Files\PostgreSQL\8.4\bin\" when the separator is a
                    // backslash.
                    setPathCandidate("C:" + separator + psqlLocationList
                            + separator + "PostgreSQL" + separator
                            + psqlVersionList + separator + "bin" + separator);
                    try {
                        closeProbe(new ProcessBuilder(getPathCandidate() + command).start());
                        if ("psql.exe".equalsIgnoreCase(command)) {
                            setPsqlFound(true);
                        }
                        setCommandFound(true);
                        break loop;
                    } catch (IOException e) {
                        // do nothing
                    }
                }
            }
        }

        if (!isCommandFound()) {
            showChooser(command);
        }

        // A failure to save is logged and not thrown, so the search result stays in the fields.
        if (isCommandFound()) {
            try {
                SystemProperties.getDefault().putSystemProperty("PSQL_LOC", getPathCandidate());
            } catch (Exception ex) {
                logger.error("Saving ConfMgr Error", ex);
            }
        }

    }

    private void closeProbe(Process probe) {
        // Destroys the probe and closes its three pipes to release their handles.
        probe.destroy();
        try {
            probe.getOutputStream().close();
            probe.getInputStream().close();
            probe.getErrorStream().close();
        } catch (IOException e) {
            // do nothing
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
