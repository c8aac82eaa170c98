/*
 * Stand-in for outside code: the NetBeans wizard library (org.netbeans.spi.wizard), which no
 * registry serves. Told of changes in a running wizard.
 */
package org.netbeans.spi.wizard;

public interface WizardObserver {

    void stepsChanged(Wizard wizard);

    void navigabilityChanged(Wizard wizard);

    void selectionChanged(Wizard wizard);
}
