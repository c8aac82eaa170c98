/*
 * Handles the backup menu action: it puts the shared WizardBackRest instance into BACKUP mode
 * first and only then makes it visible.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.wizard.WizardBackRest;
import com.galdenix.core.bee.action.system.BackupAction;

import java.awt.event.ActionEvent;

public class BackupActionImpl extends BackupAction {
    
    public void actionPerformed(ActionEvent e) {
        WizardBackRest.getInstance().setMode("BACKUP");
        WizardBackRest.getInstance().setVisible(true);
        
    }
}
