/*
 * Sets the wizard from WizardBackRest.getInstance to BACKUP mode, then makes it visible.
 * RestoreActionImpl follows the same steps with RESTORE.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.wizard.WizardBackRest;
import com.galdenix.core.bee.action.system.BackupAction;

import java.awt.event.ActionEvent;

public class BackupActionImpl extends BackupAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        WizardBackRest instance = WizardBackRest.getInstance();
        instance.setMode("BACKUP");
        instance.setVisible(true);
    }

}
