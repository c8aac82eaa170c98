package com.galdenix.bee.ui.util;

import com.galdenix.bee.ui.myswing.BackupRestoreProcessListener;
import com.galdenix.bee.ui.myswing.BackupRestoreWorker;
import com.galdenix.bee.ui.myswing.StringUpdatableComponent;
import com.galdenix.bee.ui.res.SystemProperties;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class BackupFromFrmEnd {
    
    public BackupFromFrmEnd() {
    }
    
    /**
     * Asks for a target file and, only on approval, starts a backup worker that reports progress
     * to textComponent and completion to listener.
     */
    public static void doBackup(StringUpdatableComponent textComponent, BackupRestoreProcessListener listener) {
        
        // The chooser opens in the directory held by the "jar.path" system property.
        JFileChooser fileChooser = new JFileChooser(SystemProperties.getDefault().getSystemProperty("jar.path"));
        fileChooser.resetChoosableFileFilters();
        fileChooser.setFileFilter(createFileFilter("BEE Restore File", true, "bee"));
        
        // Cancel or a dialog error returns without starting a worker.
        int status = fileChooser.showDialog(null, "Backup");
        if (status == JFileChooser.APPROVE_OPTION) {
            
            // mode 0 runs the worker as a backup
            final BackupRestoreWorker worker = new BackupRestoreWorker(0,
                    textComponent,
                    fileChooser.getSelectedFile().getAbsolutePath());
            worker.setProcessListener(listener);
            worker.execute();
        }
    }
    
    private static FileFilter createFileFilter(String description,
            boolean showExtensionInDescription,
            String... extensions) {
        
        if (showExtensionInDescription) {
            description = createFileNameFilterDescriptionFromExtensions(description, extensions);
        }
        return new FileNameExtensionFilter(description, extensions);
    }
    
    /**
     * Creates and returns a file name filter description in the form of
     * [description] ( .[ext1], .[ext2], ... ) from the given extensions
     * (without dots).
     *
     * @param description the prefix description; may be {@code null}.
     * @param extensions the extensions, without dots.
     * @return if {@code description} is {@code null}, the method returns
     * something like " ( .ext1, .ext2 ) "; otherwise, for "Custom Files",
     * the method returns something like "Custom Files ( .ext1, .ext2 ) ".
     */
    private static String createFileNameFilterDescriptionFromExtensions(String description,
            String[] extensions) {
        // A null description yields a text starting with " ( ".
        String fullDescription = (description == null) ? " ( " : description + " ( ";
        // build the description from the extension list
        fullDescription += "." + extensions[0];
        // For "BEE Restore File" with {"bee"} this gives "BEE Restore File ( .bee ) ".
        for (int i = 1; i < extensions.length; i++) {
            fullDescription += ", .";
            fullDescription += extensions[i];
        }
        fullDescription += " ) ";
        return fullDescription;
    }
}
