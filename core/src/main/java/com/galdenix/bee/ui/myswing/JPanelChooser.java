/*
 * Lets the user pick one file through a Browse button and shows the chosen path, with a required
 * extension, in a text field. setFileFilter stores one extension in dotExtension, and setFileName,
 * getFilePath and getFileName add it to any name that lacks it. Pressing Browse can first show a
 * warning message, then opens the chooser and, on approval, writes the path to the text field and
 * fires a fileName property change. The constructor installs an xls filter, so callers who need
 * another extension call setFileFilter after construction.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class JPanelChooser extends JPanel implements ResourceGetter {

    LocaleInstance l = LocaleInstance.getInstance();
    
    /**
     * The filter made by the last setFileFilter call.
     */
    FileFilter filter;
    
    /**
     * Extension with its leading dot, for example ".xls", matched ignoring case by the three name
     * methods.
     */
    String dotExtension;

    String filePath;

    boolean stateWarning = false;

    /**
     * Null until warning() is called; shown only while stateWarning is true.
     */
    String warningMessage;

    public JPanelChooser() {
        initComponents();
        initLang();
        initChooser();
    }

    private void initChooser() {
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // With the accept-all filter turned off, only the filters added through setFileFilter can
        // be chosen.
        fileChooser.setAcceptAllFileFilterUsed(false);

        // Produces the filter description "Excell File ( .xls ) " and sets dotExtension to ".xls".
        this.setFileFilter("Excell File", "xls");
    }

    private void initLang() {
        labelText.setText(getResourcesUI("labelText.text"));
        jButton1.setText(getResourcesUI("jButton1.text"));
    }

    public void setFileFilter(String title,  String extension) {
        // Becomes the chooser's current filter and sets dotExtension; a later call replaces
        // dotExtension, so only the newest extension is enforced.
        filter = this.createFileFilter(title, true, extension);
        fileChooser.setFileFilter(filter);

        dotExtension = "." + extension;
    }

    /**
     * With deleteOld true the choosable filters are cleared before the new one is set; with false
     * they are left as they are.
     */
    public void setFileFilter(String title,  String extension, boolean deleteOld) {
        if (deleteOld) {
            fileChooser.resetChoosableFileFilters();
        }

        this.setFileFilter(title, extension);
    }

    /**
     * FileNameExtensionFilter matches extensions ignoring case; the description only gains the
     * extension list when showExtensionInDescription is true.
     */
    private FileFilter createFileFilter(String description, boolean showExtensionInDescription, String... extensions) {
        if (showExtensionInDescription) {
            description = createFileNameFilterDescriptionFromExtensions(description, extensions);
        }

        return new FileNameExtensionFilter(description, extensions);
    }

    /**
     * Needs at least one extension, since extensions[0] is read without a check. ("Data", [xls,
     * xlsx]) gives "Data ( .xls, .xlsx ) ", and a null description gives " ( .xls ) ".
     */
    private String createFileNameFilterDescriptionFromExtensions(String description, String[] extensions) {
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

    private void showChooser() {
        // A null approve text keeps the OPEN_DIALOG type set in initChooser; cancel or error
        // leaves the text field unchanged.
        int retval = fileChooser.showDialog(this.getParent(), null);
        if (retval == JFileChooser.APPROVE_OPTION) {
            setFileName(getFilePath());
        }
    }

    public void setFileName(String newValue) {
        String oldValue = txtPath.getText();
        // check file extension
        if (!newValue.regionMatches(true, newValue.length() - dotExtension.length(), dotExtension, 0, dotExtension.length())) {
            newValue += dotExtension;
        }

        txtPath.setText(newValue);
        // Listeners get the old text and the new name; Component.firePropertyChange sends nothing
        // when both are equal and non-null.
        firePropertyChange("fileName", oldValue, newValue);
    }

    public void setLabelText(String text) {
        labelText.setText(text);
    }

    public String getLabelText() {
        return labelText.getText();
    }

    public String getFilePath() {
        // Returns the empty string when no file was chosen; otherwise "C:\data\report" comes back
        // as "C:\data\report.xls".
        String localFile = "";
        File file = fileChooser.getSelectedFile();
        if (file != null) {
            localFile = file.getPath();
        }

        // check file extension
        if (localFile != null && localFile.length() > 0
                && !localFile.regionMatches(true, localFile.length() - dotExtension.length(), dotExtension, 0, dotExtension.length())) {
            localFile += dotExtension;
        }
        return localFile;
    }

    /**
     * Same as getFilePath but with the file name alone, no directory part.
     */
    public String getFileName() {
        String fileName = "";
        File file = fileChooser.getSelectedFile();
        if (file != null) {
            fileName = file.getName();
        }

        // check file extension
        if (fileName != null && fileName.length() > 0
                && !fileName.regionMatches(true, fileName.length() - dotExtension.length(), dotExtension, 0, dotExtension.length())) {
            fileName += dotExtension;
        }
        return fileName;
    }
    /**
     * Needs a selected file; reads it directly, without the extension rule, and returns its
     * directory part as File.getParent gives it.
     */
    public String getFileParentDir() {
        File file = fileChooser.getSelectedFile();
        return file.getParent();
    }

    /**
     * When set, the warning text is shown each time before the chooser opens.
     */
    public void setStateWarning(boolean stateWarning) {
        this.stateWarning = stateWarning;
    }

    /**
     * Stores the text the Browse handler shows while stateWarning is true.
     */
    public void warning(String warningMessage) {
        this.warningMessage = warningMessage;
    }

    public JButton getBtnBrowse(){
        return this.jButton1;
    }
    
    /**
     * Filters set directly on this chooser do not update dotExtension, so the name methods keep
     * adding the old extension.
     */
    public JFileChooser getFileChooser(){
        return this.fileChooser;
    }
    
    /**
     * Clears only the text field; the chooser keeps its selected file, so getFilePath and
     * getFileName still return it.
     */
    public void resetChoosenFile(){
        txtPath.setText(null);
    }

    public String getResourcesUI(String string) {
        return l.getMessageUI(this.getClass(), string);
    }

    public String getResourcesBL(String string) {
        return l.getMessageBL(this.getClass(), string);
    }

    public String getResourcesLib(String string) {
        return l.getMessageLib(this.getClass(), string);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JFileChooser fileChooser;

    private JButton jButton1;

    private JLabel labelText;

    private JTextField txtPath;

    // End of variables declaration//GEN-END:variables

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        fileChooser = new JFileChooser();
        labelText = new JLabel();
        txtPath = new JTextField();
        jButton1 = new JButton();

        labelText.setFont(BUIResources.getDefaultFont());
        labelText.setText("XLS File");

        txtPath.setFont(BUIResources.getDefaultFont());
        txtPath.setPreferredSize(new Dimension(4, 24));

        jButton1.setFont(BUIResources.getDefaultFontBold());
        // The icon is loaded from the classpath, next to this package's images folder.
        jButton1.setIcon(new ImageIcon(getClass().getResource(
            "/com/galdenix/bee/ui/myswing/images/icon/browse.png"))); 
        jButton1.setText("Browse");
        jButton1.setPreferredSize(new Dimension(94, 24));
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // One row: label, a path field starting at 187 pixels and taking extra width, then the
        // button at its preferred size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelText)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtPath, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(labelText, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(txtPath, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButton1ActionPerformed

        if (stateWarning) {
            // Shows warningMessage, which is null unless warning() was called; the chooser opens
            // afterwards either way.
            UIMgr.showMessageDialog(warningMessage, this);
        }
        showChooser();
        
    }// GEN-LAST:event_jButton1ActionPerformed
}
