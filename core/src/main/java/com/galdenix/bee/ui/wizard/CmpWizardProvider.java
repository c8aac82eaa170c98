/*
 * Declares a wizard provider whose step ids and labels come from WizardResources' company lists
 * and whose title is a fixed string. It builds no pages, finish returns null, and cancel is always
 * allowed.
 */
package com.galdenix.bee.ui.wizard;

import java.util.Map;

import javax.swing.JComponent;

import org.netbeans.spi.wizard.WizardController;
import org.netbeans.spi.wizard.WizardException;
import org.netbeans.spi.wizard.WizardPanelProvider;

public class CmpWizardProvider extends WizardPanelProvider {

    public CmpWizardProvider() {
        super("Informasi Perusahaan", WizardResources.cmpIDList,
                WizardResources.cmpStepList);
    }

    protected JComponent createPanel(WizardController wc, String id,
            Map map) {
        // Returns null for every step id, so no page content is supplied.
        return null;
    }

    protected Object finish(Map map) throws WizardException {
        return null;
    }

    public boolean cancel(Map map) {
        return true;
    }
}
