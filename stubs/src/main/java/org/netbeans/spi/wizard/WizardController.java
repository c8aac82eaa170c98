/*
 * Stand-in for outside code: the NetBeans wizard library (org.netbeans.spi.wizard), which no
 * registry serves. Lets a wizard panel tell the wizard what still blocks going on.
 */
package org.netbeans.spi.wizard;

public interface WizardController {

    /** Sets the message of what blocks the next step, or null when nothing does. */
    void setProblem(String problem);
}
