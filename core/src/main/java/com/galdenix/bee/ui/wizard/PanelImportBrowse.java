/*
 * Wraps a file chooser panel as a wizard step for picking an import file. It listens for the
 * chooser's "fileName" property change; on each change it stores the chosen path under "filepath"
 * in the wizard map and clears the controller's problem. initControllerProblems sets a validation
 * message and resets "filepath" to null, so the step stays blocked until a file is chosen. The
 * controller and map must be set before the chooser fires any event.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.ui.myswing.JPanelChooser;
import com.galdenix.bee.ui.res.LocaleInstance;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import org.netbeans.spi.wizard.WizardController;

public class PanelImportBrowse extends JPanel implements PropertyChangeListener {

    private WizardController wizardController;
    private Map wizardMap;
    private JPanelChooser jPanelChooser1;

    /**
     * Creates new form PanelImportBrowse
     */
    public PanelImportBrowse() {
        initComponents();
        initForm();
    }

    private void initForm() {
        // Registers only for the "fileName" property, so other property changes from the chooser
        // are not delivered here.
        jPanelChooser1.addPropertyChangeListener("fileName", this);
    }

    public void initControllerProblems() {
        // Does nothing unless both the controller and the map have been set.
        if (getWizardController() != null && getWizardMap() != null) {
            getWizardController().setProblem(LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.Validate2"));
            getWizardMap().put("filepath", null);
        }
    }

    public WizardController getWizardController() {
        return wizardController;
    }

    public void setWizardController(WizardController wizardController) {
        this.wizardController = wizardController;
    }

    public Map getWizardMap() {
        return wizardMap;
    }

    public void setWizardMap(Map wizardMap) {
        this.wizardMap = wizardMap;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelChooser1 = new JPanelChooser();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelChooser1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(263, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Compares the name without regard to case, so "fileName" matches "filename".
        if (evt.getPropertyName().equalsIgnoreCase("filename")) {
            // Uses the chooser's current path rather than the event's new value; then the null
            // problem lets the wizard go on.
            getWizardMap().put("filepath", jPanelChooser1.getFilePath());
            getWizardController().setProblem(null);
        }
    }
}
