/*
 * Stand-in for outside code: the NetBeans wizard library (org.netbeans.spi.wizard), which no
 * registry serves. Supplies the panel of each step of a wizard and what finishing does.
 */
package org.netbeans.spi.wizard;

import java.util.Map;

import javax.swing.JComponent;

public abstract class WizardPanelProvider {

    private final String title;
    private final String[] steps;
    private final String[] descriptions;

    /** A wizard with the given title and step ids, each with the description at the same index. */
    protected WizardPanelProvider(String title, String[] steps, String[] descriptions) {
        if (steps.length != descriptions.length) {
            throw new IllegalArgumentException("Steps and descriptions differ in number");
        }
        this.title = title;
        this.steps = steps.clone();
        this.descriptions = descriptions.clone();
    }

    /** The panel of the step with the given id; settings is the map shared by all steps. */
    protected abstract JComponent createPanel(WizardController controller, String id, Map settings);

    /** Does the wizard's work with the collected settings and gives its result. */
    protected abstract Object finish(Map settings) throws WizardException;

    /** Whether the wizard may close when the user cancels it. */
    public boolean cancel(Map settings) {
        return true;
    }
}
