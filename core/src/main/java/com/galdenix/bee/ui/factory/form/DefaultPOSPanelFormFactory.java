/*
 * Fallback POSPanelFormFactory; each createPOSPanelForm call returns a fresh FrmPOSPanel.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmPOSPanel;
import com.galdenix.bee.ui.abstraction.POSPanelForm;

public class DefaultPOSPanelFormFactory extends POSPanelFormFactory {

    @Override
    public POSPanelForm createPOSPanelForm() {
        return new FrmPOSPanel();
    }

}
