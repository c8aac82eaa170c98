/*
 * Abstract Swing panel whose subclasses must supply accessors for a raw Map and a Problems holder,
 * plus a problem-setup hook.
 */
package com.galdenix.bee.updater.myswing;

import java.util.Map;

import javax.swing.JPanel;

public abstract class WizardPanel extends JPanel {

    public abstract void initControllerProblems();

    public abstract Map getWizardMap();

    public abstract void setWizardMap(Map wizardMap);

    public abstract Problems getWizardProblems();

    public abstract void setWizardProblems(Problems problems);
}
