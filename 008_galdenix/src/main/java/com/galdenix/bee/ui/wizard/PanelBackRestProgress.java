/*
 * Shows a wizard page with a log text area above a progress bar, and keeps the page blocked until
 * the bar's string reads "Finished". A listener on the bar copies its string into the shared
 * wizard map and then re-runs validateAll, which sets a problem on the wizard's Problems object
 * until that string matches "Finished" in any letter case. A static getInstance keeps one shared
 * panel, which Reset drops. The wizard map and Problems object must be set before the bar fires a
 * property change or initControllerProblems runs, because both are used without null checks.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.ui.myswing.BackupRestoreProcessListener;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelBackRestProgress extends WizardPanel implements PropertyChangeListener, BackupRestoreProcessListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(PanelBackRestProgress.class);
    private Map wizardMap;
    private Problems problems;
    /**
     * Shared panel returned by getInstance; null until the first call and again after Reset.
     */
    private static PanelBackRestProgress panelProgress;
    private JProgressBar jProgressBar1;
    private JScrollPane jScrollPane1;
    private JTextArea txtArea;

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

    /**
     * Clears only the static reference, so this object stays usable and the next getInstance
     * builds a new panel.
     */
    public void Reset() {
        panelProgress = null;
    }

    private void initForm() {
        // Fires for any bound property change on the bar, for example its string.
        jProgressBar1.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // The map is written before validation, so the entry under the bar's getName()
                // already holds the latest text when problems are recomputed.
                getWizardMap().put(jProgressBar1.getName(), jProgressBar1.getString());
                validateAll();
            }
        });
    }

    private void validateAll() {
        // A string such as "45%" or a null string sets the problem, while "Finished", "FINISHED"
        // or "finished" sets it to null; the else branch runs only when the string matches.
        if (jProgressBar1.getString() == null || !jProgressBar1.getString().equalsIgnoreCase("Finished")) {
            getWizardProblems().setProblem("Proses sedang berlangsung");
        } else if (jProgressBar1.getString().equalsIgnoreCase("finished")) {
            getWizardProblems().setProblem(null);
        }
    }

    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        txtArea = new JTextArea();
        jProgressBar1 = new JProgressBar();

        // Gives a white background and a white line border titled "Logging" in bold (style 1)
        // 11-point Dialog, with default title justification and position (0, 0).
        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Logging", 0, 0, new Font("Dialog", 1, 11)));

        txtArea.setColumns(20);
        txtArea.setRows(5);
        jScrollPane1.setViewportView(txtArea);

        // Makes the bar draw its string, which is the same text that validateAll tests.
        jProgressBar1.setStringPainted(true);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Both children start at a preferred width of 419 pixels and can stretch. Vertically, the
        // log is fixed at 279 pixels and the bar at 29, with a gap below them that can grow.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE).addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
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
    public void setWizardMap(Map map) {
        wizardMap = map;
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
     * Succeeding or failing does not change the page's problem state; only the bar's string does.
     */
    public void processSucceed() {
    }

    public void processFailed() {
    }

    /**
     * Each of the three resource getters returns the key unchanged, so a lookup through this panel
     * yields the raw key.
     */
    public String getResourcesUI(String key) {
        return key;
    }

    public String getResourcesBL(String key) {
        return key;
    }

    public String getResourcesLib(String key) {
        return key;
    }

    /**
     * This is the bar whose string drives validation: setting its string to "Finished" is what
     * clears the page's problem.
     */
    public JProgressBar getJProgressBar1() {
        return jProgressBar1;
    }

    public void setJProgressBar1(JProgressBar jProgressBar1) {
        this.jProgressBar1 = jProgressBar1;
    }

    public JTextArea getTxtArea() {
        return txtArea;
    }

    public void setTxtArea(JTextArea txtArea) {
        this.txtArea = txtArea;
    }
}
