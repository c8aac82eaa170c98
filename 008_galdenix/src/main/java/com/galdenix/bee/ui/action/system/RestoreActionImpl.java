/*
 * Handles the restore menu action: it sets the same shared WizardBackRest instance used for backup
 * to RESTORE mode before making it visible.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.wizard.WizardBackRest;
import com.galdenix.core.bee.action.system.RestoreAction;

import java.awt.event.ActionEvent;

public class RestoreActionImpl extends RestoreAction {
    
    public void actionPerformed(ActionEvent e) {
        WizardBackRest.getInstance().setMode("RESTORE");
        WizardBackRest.getInstance().setVisible(true);
    }
}
