/*
 * Lets the user pick one .jrxml file through a Swing file chooser and stores the chosen path as
 * the picker's key value. The constructor must create the chooser before initChooser configures
 * it. Show_Dialog opens the chooser, and getFilePath reads whatever is currently selected. Text
 * lookups go through the locale instance, keyed by this class.
 */
package com.galdenix.bee.saleinvoice.ui.component;

import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class PikPath extends JBSPicker implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Created once per picker and reused, so the chooser keeps its last selection between
     * openings.
     */
    private JFileChooser fileChooser;

    public PikPath() {
        super();
        fileChooser = new JFileChooser();
        setPreferredSize(new Dimension(180, 19));
        initChooser();
        initLang();
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initChooser() {
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // With the accept-all filter turned off, the jrxml filter set below is the only one
        // offered.
        fileChooser.setAcceptAllFileFilterUsed(false);
        // Passing true makes the description "Jrxml File ( .jrxml ) ", built by the helper below.
        FileFilter filter = createFileFilter("Jrxml File", true, new String[]{"jrxml"});
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Lokasi Report");
        fileChooser.setApproveButtonText("OK");
    }

    private FileFilter createFileFilter(final String description,
            boolean showExtensionInDescription, final String... extensions) {
        if (showExtensionInDescription) {
            return new FileNameExtensionFilter(
                    createFileNameFilterDescriptionFromExtensions(
                            description, extensions), extensions);
        } else {
            return new FileNameExtensionFilter(description, extensions);
        }
    }

    private String createFileNameFilterDescriptionFromExtensions(
            final String description, final String[] extensions) {
        // A null description leaves just the bracket, e.g. " ( .jrxml ) ". At least one extension
        // is required, because extensions[0] is read without a check. For {"jrxml", "xml"} the
        // result is "Jrxml File ( .jrxml, .xml ) ".
        String fullDescription = (description == null) ? " ( "
                : description + " ( ";
        fullDescription += "." + extensions[0];
        for (int i = 1; i < extensions.length; i++) {
            fullDescription += ", .";
            fullDescription += extensions[i];
        }
        fullDescription += " ) ";
        return fullDescription;
    }

    private void showChooser() {
        // A null button text keeps the "OK" text and the open-dialog type set in initChooser.
        // Cancelling or closing leaves the key value unchanged.
        final int retval = fileChooser.showDialog(this.getParent(), null);
        if (retval == JFileChooser.APPROVE_OPTION) {
            this.setKeyValue(getFilePath());
        }
    }

    public String getFilePath() {
        // Returns an empty string, not null, when nothing has been chosen. After a selection it
        // keeps returning that path until another file is picked.
        String localFile = "";
        File file = fileChooser.getSelectedFile();
        if (file != null) {
            localFile = file.getPath();
        }
        return localFile;
    }

    public void Show_Dialog() {
        showChooser();
    }

    private void initLang() {
        setToolTipText("Pilih Lokasi Report");
    }
}
