/*
 * Stand-in for outside code: the NetBeans wizard library (org.netbeans.spi.wizard), which no
 * registry serves. A running wizard: its steps and the one shown.
 */
package org.netbeans.spi.wizard;

public final class Wizard {

    private final String[] steps;
    private int current;

    Wizard(String[] steps) {
        this.steps = steps.clone();
    }

    /** The id of the step shown now, or null when the wizard has no steps. */
    public String getCurrentStep() {
        return steps.length == 0 ? null : steps[current];
    }
}
