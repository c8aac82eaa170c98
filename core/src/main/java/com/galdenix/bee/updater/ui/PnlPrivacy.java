/*
 * A wizard step that shows the terms and conditions from the bundled privacy.html resource in a
 * scrollable editor pane. The step has no input to check, so it always clears the wizard problem,
 * and it only stores the map and problems objects it is given.
 */
package com.galdenix.bee.updater.ui;

import com.galdenix.bee.updater.myswing.Problems;
import com.galdenix.bee.updater.myswing.WizardPanel;

import java.awt.Font;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlPrivacy extends WizardPanel {

  private static final Logger logger = LoggerFactory.getLogger(PnlPrivacy.class);
  private static PnlPrivacy pnlPrivacy;
  private Map wizardMap;
  private Problems problems;

  /**
   * Creates new form PnlPrivacy
   */
  public PnlPrivacy() {
    initComponents();
    try {
      // The resource is looked up on the class path. If it cannot be loaded, the exception is only
      // logged, the pane stays empty and the panel is still built.
      jEditorPane1.setPage(getClass().getResource("/com/galdenix/bee/updater/ui/privacy.html"));
    } catch (Exception ex) {
      logger.error("",ex);
    }
  }

  /**
   * Creates the panel on first use and returns that same instance on later calls.
   */
  public static PnlPrivacy getInstance() {
    if (pnlPrivacy == null) {
      pnlPrivacy = new PnlPrivacy();
    }

    return pnlPrivacy;
  }

  private void validateAll() {
    // Always clears the problem, so this step never blocks; setWizardProblems must have been
    // called before, or this fails on a null.
    getWizardProblems().setProblem(null);
  }

  @Override
  public void initControllerProblems() {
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

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jScrollPane1 = new JScrollPane();
    jEditorPane1 = new JEditorPane();

    setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 18)); // NOI18N
    jLabel1.setText("Syarat dan Ketentuan");

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel2.setText("Baca syarat dan ketentuan ini dengan seksama :");

    // Wrapping the editor pane in a scroll pane lets long terms scroll, and the layout lets it
    // grow with the panel from a 376 by 211 default.
    jScrollPane1.setViewportView(jEditorPane1);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
          .addComponent(jLabel1)
          .addComponent(jLabel2))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel1)
        .addGap(23, 23, 23)
        .addComponent(jLabel2)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
        .addContainerGap())
    );
  }// </editor-fold>//GEN-END:initComponents


  // Variables declaration//GEN-BEGIN:variables
  private JEditorPane jEditorPane1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JScrollPane jScrollPane1;
  // End of variables declaration//GEN-END:variables
}
