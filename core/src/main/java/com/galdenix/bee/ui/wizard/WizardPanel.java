package com.galdenix.bee.ui.wizard;

import java.util.Map;

import javax.swing.JPanel;

/**
 * A step of the set-up, backup and restore wizards: it puts its values into the map the steps
 * share and reports what is wrong through a Problems object.
 */
public abstract class WizardPanel extends JPanel {

    public abstract void initControllerProblems();

    public abstract Map getWizardMap();

    public abstract void setWizardMap(Map wizardMap);

    public abstract Problems getWizardProblems();

    public abstract void setWizardProblems(Problems problems);
}
