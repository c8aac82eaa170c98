/*
 * Builds a single-file open dialog that offers only .jar files, labelled as Bee plugins.
 */
package com.galdenix.bee.ui.util;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileChooserFactory {

    public static JFileChooser createPluginChooserFactory() {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Pilih plugin");
        chooser.setMultiSelectionEnabled(false);
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // With the all-files filter off, the jar filter is the only choice.
        chooser.setAcceptAllFileFilterUsed(false);
        FileFilter filter = createFileFilter("Bee Plugin", true, "jar");
        chooser.setFileFilter(filter);
        return chooser;
    }

    private static FileFilter createFileFilter(String description,
            boolean showExtensionInDescription, String... extensions) {
        // When true, the extensions are appended to the description shown in the chooser.
        if (showExtensionInDescription) {
            description = createFileNameFilterDescriptionFromExtensions(
                    description, extensions);
        }
        return new FileNameExtensionFilter(description, extensions);
    }

    private static String createFileNameFilterDescriptionFromExtensions(
            String description, String[] extensions) {
        // A null description still yields a bracketed list, such as " ( .jar ) ".
        String fullDescription = (description == null) ? " ( "
                : (description + " ( ");

        // At least one extension is required here: "Bee Plugin" with {"jar"} gives "Bee Plugin (
        // .jar ) ", and with {"jar","zip"} gives "Bee Plugin ( .jar, .zip ) ".
        fullDescription += "." + extensions[0];
        for (int i = 1; i < extensions.length; i++) {
            fullDescription += ", .";
            fullDescription += extensions[i];
        }

        fullDescription += " ) ";
        return fullDescription;

    }
}
