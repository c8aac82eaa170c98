/*
 * Finds the PostgreSQL client executable, or another named command, and saves the folder it was
 * found in to the system properties under "PSQL_LOC". findCommand tries three sources in order: an
 * explicit folder (or the system PATH when none is given), then a fixed set of Windows install
 * folders, then a file chooser dialog. Each source sets the shared found flags and pathCandidate,
 * and a found command stops the later sources. The flags stay set between calls until resetCommand
 * clears the command state.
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

    private final static Logger logger = LoggerFactory.getLogger(PSQLLocator.class);
    
    private String pathCandidate;
    /**
     * These versions are paired with each entry of psqlLocationLists to build twelve candidate
     * folders, tried in this order during the fallback search.
     */
    private final String[] psqlVersionLists = new String[]{
        "8.1", "8.2", "8.3", "8.4", "9.2",
        "9.3"};

    /**
     * Each entry sits under "C:" in a candidate path such as C:\Program Files\PostgreSQL\8.1\bin\
     * when the separator is a backslash.
     */
    private final String[] psqlLocationLists = new String[]{
        "Program Files", "Program Files (x86)"
    };

    /**
     * This is taken from the FileInfo singleton when the locator is created, so FileInfo's
     * constructor runs first.
     */
    private final String separator = FileInfo.getInstance().getFileSeparator();
    private String command;
    private boolean psqlFound;
    private boolean commandFound;

    private JFileChooser fileChooser;
    
    private final LocalSetting lokSet = new LocalSetting();

    public PSQLLocator() {
        this.setPsqlFound(false);
        initChooser();
    }

    private void initChooser() {
        // This sets the command only so the dialog title can name it; findCommand overwrites it on
        // every call.
        this.command = "psql.exe";
        this.fileChooser = new JFileChooser();
        this.fileChooser.setDialogTitle("Tentukan lokasi file \"" + this.command + "\"");
        this.fileChooser.setFileFilter(createFileFilter("Executable PSQL client", true, "exe"));
        this.fileChooser.setMultiSelectionEnabled(false);
        this.fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        this.fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    private FileFilter createFileFilter(String description, boolean showExtensionInDescription, String... extensions) {

        if (showExtensionInDescription) {
            description = createFileNameFilterDescriptionFromExtensions(description, extensions);
        }
        return new FileNameExtensionFilter(description, extensions);
    }

    private String createFileNameFilterDescriptionFromExtensions(
            String description, String[] extensions) {

        // For "Executable PSQL client" with extensions {"exe"} the result is "Executable PSQL
        // client ( .exe ) ". A null description gives " ( .exe ) ". At least one extension is
        // needed, since extensions[0] is read without a check.
        String fullDescription = (description == null) ? " ( " : description + " ( ";

        // build the description from the extension list
        fullDescription += ("." + extensions[0]);
        for (int i = 1; i < extensions.length; i++) {
            fullDescription += ", .";
            fullDescription += extensions[i];
        }
        fullDescription += " ) ";
        return fullDescription;
    }

    public void resetCommand() {
        this.setCommand(null);
        this.setCommandFound(false);
    }

    private void showChooser(final String command) {
        // Approving the dialog only counts when the command exists in the chosen file's folder
        // plus a separator.
        final int retval = fileChooser.showDialog(null, null);

        if ((JFileChooser.APPROVE_OPTION == retval)
                && isCommandExits(command, fileChooser.getSelectedFile().getParent() + separator)) {
            if ("psql.exe".equalsIgnoreCase(command)) {
                this.setPsqlFound(true);
            }
            this.setCommandFound(true);
            // This stores the chosen file's folder with a trailing separator, the same shape as
            // the candidates built in findCommand's loop.
            this.setPathCandidate(fileChooser.getSelectedFile().getParent() + separator);
        }
    }

    /**
     * This returns "" until a file has been picked in the chooser.
     */
    public String getFilePath() {

        String filePath = "";

        final File file = fileChooser.getSelectedFile();
        if (file != null) {
            filePath = file.getPath();
        }
        return filePath;
    }

    private boolean isPSQLExits(final String pathName) {
        return isCommandExits("psql.exe", pathName);
    }

    /**
     * The two strings are joined with no separator added, so pathName must already end with one.
     */
    private boolean isCommandExits(String command, String pathName) {
        final File checker = new File(pathName + command);
        return checker.exists();
    }

    public void findPSQLCommand() {
        this.findCommand("psql.exe", null);
    }

    public void findPSQLCommand(final String pathName) {
        this.findCommand("psql.exe", pathName);
    }

    /**
     * Each probe actually starts the command; a started process counts as found and is then
     * stopped.
     */
    public void findCommand(final String command, final String pathName) {

        // Starting each probe launches the command. Only an IOException counts as "not found". A
        // process that starts but fails later still counts as found.
        this.setCommand(command);

        // With no folder given, the bare command is started, so it is resolved through the system
        // PATH. On success pathCandidate becomes "" to mean "on the PATH".
        if (pathName == null || pathName.length() <= 0) {
            try {
                Process p = new ProcessBuilder(command).start();
                p.destroy();

                if ("psql.exe".equalsIgnoreCase(command)) {
                    this.setPsqlFound(true);
                }
                this.setCommandFound(true);
                this.setPathCandidate("");
                return;
            } catch (IOException ex) {
            }

        } else {
            try {
                // Here pathName is stored as given, without a trailing separator, unlike the loop
                // and chooser results.
                Process p = new ProcessBuilder(pathName + separator + command).start();
                p.destroy();

                if ("psql.exe".equalsIgnoreCase(command)) {
                    this.setPsqlFound(true);
                }
                this.setCommandFound(true);
                this.setPathCandidate(pathName);
                return;
            } catch (IOException ex) {

            }

        }

        // The outer check stops the search once a candidate has started. The inner break only
        // leaves the version loop, so the flag check is what ends the location loop. A flag still
        // set from an earlier call skips this search entirely.
        loop:
        for (String psqlLocationList : psqlLocationLists) {
            if (!this.isCommandFound()) {
                for (String psqlVersionList : psqlVersionLists) {
                    this.setPathCandidate("C:" + separator + psqlLocationList + separator + "PostgreSQL"
                            + separator + psqlVersionList + separator + "bin" + separator);
                    try {
                        Process p = new ProcessBuilder(this.getPathCandidate() + command).start();
                        p.destroy();

                        if ("psql.exe".equalsIgnoreCase(command)) {
                            this.setPsqlFound(true);
                        }
                        this.setCommandFound(true);
                        break;
                    } catch (IOException ex) {

                    }
                }
            } else {
                break loop;
            }
        }

        // The dialog runs only after every automatic probe has failed. Cancelling it leaves
        // commandFound false, and nothing is saved.
        if (!this.isCommandFound()) {
            this.showChooser(command);
        }


        // On failure pathCandidate still holds the last candidate tried, which is why it is saved
        // only when the flag is set.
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

    private void setCommand(final String command) {
        this.command = command;
    }

    private String getCommand() {
        return command;
    }

}
