/*
 * Observes a wizard, ignoring step and navigability changes, and prints the current step id to
 * standard output each time the selection changes.
 */
package com.galdenix.bee.ui.wizard;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardObserver;

public class ImportWizardObserver implements WizardObserver{

    public void stepsChanged(Wizard wizard) {

    }

    public void navigabilityChanged(Wizard wizard) {

    }

    public void selectionChanged(Wizard wizard) {
        System.out.println(wizard.getCurrentStep());
    }

}
