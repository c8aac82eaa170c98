/*
 * A wizard page that offers eight import types as radio buttons and records which one the user
 * picks. The buttons share one ButtonGroup, so at most one is selected at a time. initForm sets
 * each label from LocaleInstance resources and each name from WizardResources.importTypeList. On
 * every selection change, a listener writes that button's name and selected flag into the shared
 * wizard map, then sets or clears the controller's problem message. The controller and map come in
 * through setters, and the listeners use them without null checks, so both must be set before any
 * button changes state.
 */
package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.ui.res.LocaleInstance;

import java.awt.event.ItemEvent;
import java.util.Map;

import org.netbeans.spi.wizard.WizardController;

public class PanelImportType extends javax.swing.JPanel {

    /**
     * Stays null until setWizardController is called, and every listener calls setProblem on it,
     * so a click before injection throws.
     */
    private WizardController wizardController;
    /**
     * Raw map shared with the rest of the wizard, keyed by button name (an importTypeList entry)
     * with a Boolean selected flag; a key keeps its last written value after its button is
     * deselected.
     */
    private Map wizardMap;

    /**
     * Creates new form PanelImportType
     */
    public PanelImportType() {
        // initComponents must run first, because initForm dereferences the buttons it creates and
        // overwrites their placeholder texts.
        initComponents();
        initForm();
    }

    /**
     * Gives each button its localized label, its importTypeList name and an item listener, then
     * joins all eight into radioGroup; radioBP through radioBrand use indices 0 to 7.
     */
    private void initForm() {
        radioBP.setText(LocaleInstance.getInstance().getResourcesMessage("label.BP"));
        // The name set here is the key the listener writes into the wizard map, so changing
        // importTypeList changes the keys other wizard code reads.
        radioBP.setName(WizardResources.importTypeList[0]);
        radioBP.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Switching from radioBP to radioAcc runs two listeners in turn. The group first
                // deselects radioBP, which writes its name as false and sets the problem. Then
                // radioAcc reports selection, writes true and clears the problem, so the page ends
                // with no problem.
                getWizardMap().put(radioBP.getName(), radioBP.isSelected());
                if (!radioBP.isSelected()) {
                    // A deselected button always posts the same Validate1 message, whichever
                    // button it was.
                    getWizardController().setProblem(LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.Validate1"));
                } else {
                    // A null problem lets the wizard go on from this page.
                    getWizardController().setProblem(null);
                }
            }
        });
        radioAcc.setText(LocaleInstance.getInstance().getResourcesMessage("label.Acc"));
        radioAcc.setName(WizardResources.importTypeList[1]);
        radioAcc.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Same pattern as radioBP, keyed by importTypeList[1].
                getWizardMap().put(radioAcc.getName(), radioAcc.isSelected());
                if (!radioAcc.isSelected()) {
                    getWizardController().setProblem(LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.Validate1"));
                } else {
                    getWizardController().setProblem(null);
                }
            }
        });
        radioItemGroup.setText(LocaleInstance.getInstance().getResourcesMessage("label.ItGrp"));
        radioItemGroup.setName(WizardResources.importTypeList[2]);
        radioItemGroup.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                // Same pattern, keyed by importTypeList[2].
                getWizardMap().put(radioItemGroup.getName(), radioItemGroup.isSelected());
                if (!radioItemGroup.isSelected()) {
                    getWizardController().setProblem(LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.Validate1"));
                } else {
                    getWizardController().setProblem(null);
                }
            }
        });
        radioItem.setText(LocaleInstance.getInstance().getResourcesMessage("label.Item"));
        radioItem.setName(WizardResources.importTypeList[3]);
        radioItem.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                // Same pattern, keyed by importTypeList[3].
                getWizardMap().put(radioItem.getName(), radioItem.isSelected());
                if (!radioItem.isSelected()) {
                    getWizardController().setProblem(LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.Validate1"));
                } else {
                    getWizardController().setProblem(null);
                }
            }
        });
        radioPrc.setText(LocaleInstance.getInstance().getResourcesMessage("label.Prc"));
        radioPrc.setName(WizardResources.importTypeList[4]);
        radioPrc.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                // radioPrc takes index 4 even though it is laid out below radioPurc, which takes
                // index 5.
                getWizardMap().put(radioPrc.getName(), radioPrc.isSelected());
                if (!radioPrc.isSelected()) {
                    getWizardController().setProblem(LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.Validate1"));
                } else {
                    getWizardController().setProblem(null);
                }
            }
        });
        radioPurc.setText(LocaleInstance.getInstance().getResourcesMessage("label.Purc"));
        radioPurc.setName(WizardResources.importTypeList[5]);
        radioPurc.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                getWizardMap().put(radioPurc.getName(), radioPurc.isSelected());
                if (!radioPurc.isSelected()) {
                    getWizardController().setProblem(LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.Validate1"));
                } else {
                    getWizardController().setProblem(null);
                }
            }
        });
        radioModel.setText(LocaleInstance.getInstance().getResourcesMessage("label.Model"));
        radioModel.setName(WizardResources.importTypeList[6]);
        radioModel.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                // Same pattern, keyed by importTypeList[6].
                getWizardMap().put(radioModel.getName(), radioModel.isSelected());
                if (!radioModel.isSelected()) {
                    getWizardController().setProblem(LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.Validate1"));
                } else {
                    getWizardController().setProblem(null);
                }
            }
        });
        radioBrand.setText(LocaleInstance.getInstance().getResourcesMessage("label.Brand"));
        radioBrand.setName(WizardResources.importTypeList[7]);
        radioBrand.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                // Same pattern, keyed by importTypeList[7], the last entry the page reads.
                getWizardMap().put(radioBrand.getName(), radioBrand.isSelected());
                if (!radioBrand.isSelected()) {
                    getWizardController().setProblem(LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.Validate1"));
                } else {
                    getWizardController().setProblem(null);
                }
            }
        });
        // Grouping comes after the listeners are attached, but no button is selected yet, so no
        // listener fires here.
        radioGroup.add(radioBP);
        radioGroup.add(radioAcc);
        radioGroup.add(radioItemGroup);
        radioGroup.add(radioItem);
        radioGroup.add(radioPrc);
        radioGroup.add(radioPurc);
        radioGroup.add(radioModel);
        radioGroup.add(radioBrand);
    }

    /**
     * Sets the Validate1 problem if both the controller and the map are present, and silently does
     * nothing if either is still null, so call it after both setters.
     */
    public void initControllerProblems() {
        if (getWizardController() != null && getWizardMap() != null) {
            // The problem is set whatever the current selection, and only a later selection event
            // clears it.
            getWizardController().setProblem(LocaleInstance.getInstance().getResourcesMessage("wizard.IMPORT.Validate1"));
        }
    }

    /**
     * @return the wizardController
     */
    public WizardController getWizardController() {
        // Returns the injected controller, or null before setWizardController.
        return wizardController;
    }

    /**
     * @param wizardController the wizardController to set
     */
    public void setWizardController(WizardController wizardController) {
        // Must be called before the page is shown, since the listeners call setProblem through the
        // getter.
        this.wizardController = wizardController;
    }

    /**
     * @return the wizardMap
     */
    public Map getWizardMap() {
        // Returns the shared map the listeners write into, or null before setWizardMap.
        return wizardMap;
    }

    /**
     * @param wizardMap the wizardMap to set
     */
    public void setWizardMap(Map wizardMap) {
        // Stores the caller's map itself, so the listeners' writes show up in the wizard's own
        // state.
        this.wizardMap = wizardMap;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The eight buttons and the group are created here, and every later step in the
        // constructor depends on them.
        radioGroup = new javax.swing.ButtonGroup();
        radioBP = new javax.swing.JRadioButton();
        radioAcc = new javax.swing.JRadioButton();
        radioItemGroup = new javax.swing.JRadioButton();
        radioItem = new javax.swing.JRadioButton();
        // radioPurc is created and laid out before radioPrc, the reverse of their importTypeList
        // indices.
        radioPurc = new javax.swing.JRadioButton();
        radioPrc = new javax.swing.JRadioButton();
        radioModel = new javax.swing.JRadioButton();
        radioBrand = new javax.swing.JRadioButton();

        // These placeholder texts are replaced by localized labels in initForm.
        radioBP.setText("radioBP"); // NOI18N
        // An empty border and zero margin keep the buttons packed tightly in the column.
        radioBP.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioBP.setMargin(new java.awt.Insets(0, 0, 0, 0));

        radioAcc.setText("radioAcc"); // NOI18N
        radioAcc.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioAcc.setMargin(new java.awt.Insets(0, 0, 0, 0));

        radioItemGroup.setText("radioItemGroup"); // NOI18N
        radioItemGroup.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioItemGroup.setMargin(new java.awt.Insets(0, 0, 0, 0));

        radioItem.setText("radioItem"); // NOI18N
        radioItem.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioItem.setMargin(new java.awt.Insets(0, 0, 0, 0));

        radioPurc.setText("radioPurc"); // NOI18N
        radioPurc.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioPurc.setMargin(new java.awt.Insets(0, 0, 0, 0));

        radioPrc.setText("radioPrc"); // NOI18N
        radioPrc.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioPrc.setMargin(new java.awt.Insets(0, 0, 0, 0));

        radioModel.setText("radioModel"); // NOI18N
        radioModel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioModel.setMargin(new java.awt.Insets(0, 0, 0, 0));

        radioBrand.setText("radioBrand"); // NOI18N
        radioBrand.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioBrand.setMargin(new java.awt.Insets(0, 0, 0, 0));

        // The layout manages this panel itself, so the buttons are its direct children.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, all buttons sit left-aligned in one column between container gaps, and the
        // trailing gap grows to fill any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(radioBP)
                    .addComponent(radioAcc)
                    .addComponent(radioItemGroup)
                    .addComponent(radioItem)
                    .addComponent(radioPurc)
                    .addComponent(radioPrc)
                    .addComponent(radioModel)
                    .addComponent(radioBrand))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the buttons stack top to bottom in creation order with related-size gaps
        // between them, and extra height goes to the bottom gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(radioBP)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(radioAcc)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(radioItemGroup)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(radioItem)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(radioPurc)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(radioPrc)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(radioModel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(radioBrand)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton radioAcc;
    /**
     * The first import-type button, named from importTypeList[0].
     */
    private javax.swing.JRadioButton radioBP;
    private javax.swing.JRadioButton radioBrand;
    /**
     * Enforces single selection across all eight buttons, which is what causes the
     * deselect-then-select event pairs the listeners handle.
     */
    private javax.swing.ButtonGroup radioGroup;
    private javax.swing.JRadioButton radioItem;
    private javax.swing.JRadioButton radioItemGroup;
    /**
     * Named from importTypeList[6].
     */
    private javax.swing.JRadioButton radioModel;
    /**
     * Named from importTypeList[4] but shown below radioPurc.
     */
    private javax.swing.JRadioButton radioPrc;
    /**
     * Named from importTypeList[5] but shown above radioPrc.
     */
    private javax.swing.JRadioButton radioPurc;
    // End of variables declaration//GEN-END:variables
}
