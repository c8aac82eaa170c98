/*
 * A wizard page that shows a log text area and a progress bar for a backup or restore run. One
 * shared instance comes from getInstance, and other code writes into it through getTxtArea and
 * getJProgressBar1. Every property change on the bar copies the bar's text into the wizard map
 * under the bar's name and re-checks the page. A problem stays set until that text reads
 * "Finished" in any letter case. setWizardMap and setWizardProblems must be called before the bar
 * changes, since the listener uses both.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.ui.myswing.BackupRestoreProcessListener;
import com.galdenix.lib.i18n.ResourceGetter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelBackRestProgress extends WizardPanel implements PropertyChangeListener, BackupRestoreProcessListener, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(PanelBackRestProgress.class);
  private Map wizardMap;
  private Problems problems;
  /**
   * Lazily created shared instance; Reset sets it back to null.
   */
  private static PanelBackRestProgress panelProgress;
  private WizardBackRest wizardParent;

  public PanelBackRestProgress() {
    initComponents();
    initForm();
  }

  public static PanelBackRestProgress getInstance() {
    if (panelProgress == null) {
      panelProgress = new PanelBackRestProgress();
    }
    return panelProgress;
  }

  public WizardBackRest getWizardParent() {
    return wizardParent;
  }

  public void setWizardParent(WizardBackRest wizardParent) {
    this.wizardParent = wizardParent;
  }

  public void Reset() {
    // Only drops the shared reference: code that still holds this panel keeps using it, and the
    // next getInstance builds a new one.
    panelProgress = null;
  }

  private void initForm() {
    jProgressBar1.addPropertyChangeListener(new PropertyChangeListener() {

      public void propertyChange(PropertyChangeEvent evt) {
        // Fires for any bar property, such as value, string or indeterminate, so the map always
        // holds the bar's latest text.
        getWizardMap().put(jProgressBar1.getName(), jProgressBar1.getString());
        validateAll();
      }
    });
  }

  private void validateAll() {
    // A null string counts as unfinished; only that exact word, ignoring case, clears the problem.
    if (jProgressBar1.getString() != null && jProgressBar1.getString().equalsIgnoreCase("Finished")) {
      if (jProgressBar1.getString().equalsIgnoreCase("finished")) {
        getWizardProblems().setProblem(null);
      }
    } else {
      getWizardProblems().setProblem("Proses sedang berlangsung");
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    jScrollPane1 = new javax.swing.JScrollPane();
    txtArea = new javax.swing.JTextArea();
    jProgressBar1 = new javax.swing.JProgressBar();

    jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

    jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Logging", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

    txtArea.setColumns(20);
    txtArea.setRows(5);
    jScrollPane1.setViewportView(txtArea);

    // Draws the bar's text on the bar, such as the "finalizing..." label that the backup panel
    // sets.
    jProgressBar1.setStringPainted(true);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
            .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
  }// </editor-fold>

  @Override
  public void initControllerProblems() {
    // Sets the page's problem from the current bar text when the wizard asks for it.
    validateAll();
  }

  @Override
  public Map getWizardMap() {
    return wizardMap;
  }

  @Override
  public void setWizardMap(Map wizardMap) {
    this.wizardMap = wizardMap;
  }

  @Override
  public Problems getWizardProblems() {
    return problems;
  }

  @Override
  public void setWizardProblems(Problems problems) {
    this.problems = problems;
  }

  public void propertyChange(PropertyChangeEvent evt) {
  }

  /**
   * Only resets the parent wizard; unlike the backup panel it sends no listener events and does
   * not hide the parent.
   */
  public void processSucceed() {
    if (null != wizardParent) {
      wizardParent.resetPanel();
    }
  }

  public void processFailed() {
  }

  // Variables declaration - do not modify  
  private javax.swing.JProgressBar jProgressBar1;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JTextArea txtArea;
  // End of variables declaration   

  public String getResourcesUI(java.lang.String key) {
    // Returns the key unchanged, so the UI, BL and Lib lookups do no translation on this panel.
    return key;
  }

  public String getResourcesBL(java.lang.String key) {
    return key;
  }

  public String getResourcesLib(java.lang.String key) {
    return key;
  }

  public JProgressBar getJProgressBar1() {
    return jProgressBar1;
  }

  public void setJProgressBar1(JProgressBar jProgressBar1) {
    // Replaces only the field: the layout keeps showing the original bar, and the initForm
    // listener stays on that bar while reading the new bar's name and text.
    this.jProgressBar1 = jProgressBar1;
  }

  public JTextArea getTxtArea() {
    return txtArea;
  }

  public void setTxtArea(JTextArea txtArea) {
    this.txtArea = txtArea;
  }
}
