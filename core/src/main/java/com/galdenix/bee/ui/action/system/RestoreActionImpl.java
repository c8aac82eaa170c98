/*
 * Sets the wizard from WizardBackRest.getInstance to RESTORE mode before showing it, the same
 * order of steps that BackupActionImpl uses for BACKUP.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.wizard.WizardBackRest;
import com.galdenix.core.bee.action.system.RestoreAction;

import java.awt.event.ActionEvent;

public class RestoreActionImpl extends RestoreAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        WizardBackRest instance = WizardBackRest.getInstance();
        instance.setMode("RESTORE");
        instance.setVisible(true);
    }

}
