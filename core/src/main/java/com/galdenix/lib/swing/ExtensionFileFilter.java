/*
 * Accepts folders and files whose names end in a dot plus one of the given extensions, in any
 * case; the description is what the chooser shows for the filter.
 */
package com.galdenix.lib.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files with one of the given extensions
 * (compared without case).
 */
public class ExtensionFileFilter extends FileFilter {

    private final String description;
    private final String[] extensions;

    public ExtensionFileFilter(String description, String[] extensions) {
        this.description = description;
        this.extensions = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            // Extensions are lowercased once here, so accept only has to lowercase the file name.
            this.extensions[i] = extensions[i].toLowerCase();
        }
    }

    @Override
    public boolean accept(File file) {
        // Folders always pass, so the user can still browse into them.
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName().toLowerCase();
        for (String ext : extensions) {
            // The dot is added here, so "txt" matches "notes.TXT" but not "notestxt".
            if (name.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
