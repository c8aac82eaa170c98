/*
 * Shows the WizardBackRest returned by getInstance in BACKUP mode when BackupAction fires.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.wizard.WizardBackRest;
import com.galdenix.core.bee.action.system.BackupAction;

import java.awt.event.ActionEvent;

public class BackupActionImpl extends BackupAction {

  @Override
  public void actionPerformed(ActionEvent e) {
    WizardBackRest instance = WizardBackRest.getInstance();
    // Set before setVisible so the wizard already has the backup mode when it is shown.
    instance.setMode("BACKUP");
    instance.setVisible(true);
  }
}
