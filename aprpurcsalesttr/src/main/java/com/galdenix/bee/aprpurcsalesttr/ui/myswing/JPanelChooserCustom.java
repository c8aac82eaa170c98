/*
 * Panel that pairs a text field with a Browse button opening a single-file open dialog, restricted
 * by an extension filter that starts as the jrxml Jasper filter. Pressing the button optionally
 * shows a warning message first, then shows the chooser. On approval, the selected path, with the
 * filter's extension appended when missing, is written to the text field and a fileName property
 * change is fired. The path getters read the chooser's current selection rather than the text
 * field, and the extension they append comes from the most recent setFileFilter call.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.myswing;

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
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class JPanelChooserCustom extends JPanel implements ResourceGetter{
  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Filter created by the latest setFileFilter call, which is also the chooser's active filter.
   */
  FileFilter filter;
  /**
   * Extension with a leading dot, for example ".jrxml", appended to paths and names that lack it.
   */
  String dotExtension;
  String filePath;
  /**
   * When true, the Browse button shows warningmessage before opening the chooser.
   */
  Boolean stateWarning = false;
  /**
   * Text shown by warning(); it stays null until warning(String) is called.
   */
  String warningmessage = null;

  /**
   * Creates new form JPanelChooserCustom
   */
  public JPanelChooserCustom() {
    // initComponents must run first, because initLang and initChooser use the button and chooser
    // it creates.
    initComponents();
    initLang();
    initChooser();
  }

  private void initChooser() {
    fileChooser.setMultiSelectionEnabled(false);
    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // With the accept-all filter turned off, only the added extension filters can be selected in
    // the dialog.
    fileChooser.setAcceptAllFileFilterUsed(false);
    setFileFilter("Jasper File", "jrxml");
  }
  
  private void initLang() {
    jButton1.setText(getResourcesUI("jButton1.text"));
  }

  /**
   * Creates a filter whose description lists the extension, makes it the active one and updates
   * dotExtension. Earlier filters remain choosable unless the three-argument overload clears them,
   * since JFileChooser.setFileFilter also adds the filter to the choosable list.
   */
  public void setFileFilter(String title, String extension) {
    filter = createFileFilter(title, true, extension);
    fileChooser.setFileFilter(filter);
    dotExtension = "." + extension;
  }

  /**
   * With deleteOld true, all existing choosable filters are removed before the new one is added
   * and selected.
   */
  public void setFileFilter(String title, String extension, boolean deleteOld) {
    if (deleteOld) {
      fileChooser.resetChoosableFileFilters();
    }
    setFileFilter(title, extension);
  }

  /**
   * For example, ("Jasper File", true, "jrxml") yields a filter described as "Jasper File ( .jrxml
   * ) " that accepts .jrxml files.
   */
  private FileFilter createFileFilter(String description, boolean showExtensionInDescription, String... extensions) {
    if (showExtensionInDescription) {
      description = createFileNameFilterDescriptionFromExtensions(description, extensions);
    }
    return new FileNameExtensionFilter(description, extensions);
  }

  private String createFileNameFilterDescriptionFromExtensions(String description, String[] extensions) {
    // Requires at least one extension, because extensions[0] is read unconditionally. For "Report"
    // with {"jrxml","jasper"} the result is "Report ( .jrxml, .jasper ) ", and a null description
    // starts the text with " ( ".
    String fullDescription = (description == null) ? " ( " : description + " ( ";

    // build the description from the extension list
    fullDescription += "." + extensions[0];

    for (int i = 1; i < extensions.length; i++) {
      fullDescription += ", .";
      fullDescription += extensions[i];
    }
    fullDescription += " ) ";
    return fullDescription;
  }

  private void showChooser() {
    // A null button text leaves the OPEN_DIALOG type set in initChooser in place. The dialog is
    // positioned relative to the panel's parent.
    int retval = fileChooser.showDialog(getParent(), null);
    // Cancelling or an error leaves the text field unchanged and fires no property change.
    if (retval == JFileChooser.APPROVE_OPTION) {
      setFileName(getFilePath());
    }
  }

  /**
   * Appends dotExtension only when the value does not already contain it anywhere: "C:/r/sales"
   * becomes "C:/r/sales.jrxml", while "a.jrxml.bak" is kept as it is. newValue must be non-null.
   */
  public void setFileName(String newValue) {
    String oldValue = txtPath.getText();
    if (newValue.indexOf(dotExtension) < 0) {
      newValue += dotExtension;
    }
    txtPath.setText(newValue);
    // Listeners receive the previous text-field content and the new path; no event fires when the
    // two are equal.
    firePropertyChange("fileName", oldValue, newValue);
  }

  /**
   * Builds the path from the chooser's current selection, so text typed into the field is not
   * reflected. Returns an empty string when nothing is selected.
   */
  public String getFilePath() {
    String localFile = "";
    File file = fileChooser.getSelectedFile();
    if (file != null) {
      localFile = file.getPath();
    }
    if (localFile != null && localFile.length() > 0 && localFile.indexOf(dotExtension) < 0) {
      localFile += dotExtension;
    }
    return localFile;
  }

  /**
   * Applies the same rule as getFilePath to the bare file name, so a selection of "/r/sales" gives
   * "sales.jrxml".
   */
  public String getFileName() {
    String fileName = "";
    File file = fileChooser.getSelectedFile();
    if (file != null) {
      fileName = file.getName();
    }
    if (fileName != null && fileName.length() > 0 && fileName.indexOf(dotExtension) < 0) {
      fileName += dotExtension;
    }
    return fileName;
  }

  /**
   * Requires a selected file, since getParent is called on the selection without a null check.
   */
  public String getFileParentDir() {
    File file = fileChooser.getSelectedFile();
    return file.getParent();
  }

  public JButton getBtnBrowse() {
    return jButton1;
  }

  public JFileChooser getFileChooser() {
    return fileChooser;
  }

  /**
   * Clears only the text field and fires no property change; the chooser's selection, and
   * therefore getFilePath and getFileName, stay as they were.
   */
  public void resetChoosenFile() {
    txtPath.setText(null);
  }
  
  /**
   * The warning text itself must be supplied separately through warning(String).
   */
  public void setStateWarning(boolean b){
    this.stateWarning = b;
  }

  /**
   * Only stores the text; it is shown on the next Browse press when stateWarning is true.
   */
  public void warning(String warningMessage) {
    this.warningmessage = warningMessage;
  }
  
  
  /** menampilkan warning/peringatan sebelum browse
   * Kegunaan: Bisa di gunakan untuk menampilkan peringatan seperti
   * "Ini kemungkinan berbahaya, apa kamu yakin untuk melanjutkan?"
   */
  public void warning() {
    UIMgr.showMessageDialog(warningmessage, this);
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }



  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    fileChooser = new JFileChooser();
    txtPath = new JTextField();
    jButton1 = new JButton();

    txtPath.setFont(BUIResources.getDefaultFont());
    txtPath.setPreferredSize(new Dimension(4, 24));

    jButton1.setFont(BUIResources.getDefaultFontBold());
    jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/browse.png"))); // NOI18N
    // initLang replaces this label with the localized jButton1.text resource right after
    // construction.
    jButton1.setText("Browse");
    jButton1.setPreferredSize(new Dimension(94, 24));
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The text field starts at 178 pixels and stretches with the panel width, while the button
    // keeps its preferred 94-pixel width on the trailing side.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addComponent(txtPath, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(txtPath, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
    );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * The warning does not block anything: the chooser opens after the message dialog however that
   * dialog is closed.
   */
  private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    if (stateWarning == true) {
      warning();
    }
    showChooser();
  }//GEN-LAST:event_jButton1ActionPerformed



  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JFileChooser fileChooser;
  private JButton jButton1;
  private JTextField txtPath;
  // End of variables declaration//GEN-END:variables

}
