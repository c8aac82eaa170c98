/*
 * Shows the WizardBackRest from getInstance in RESTORE mode, driving the same wizard class as
 * BackupActionImpl with only the mode string changed.
 */
package com.galdenix.bee.ui.action.system;

import com.galdenix.bee.ui.wizard.WizardBackRest;
import com.galdenix.core.bee.action.system.RestoreAction;

import java.awt.event.ActionEvent;

public class RestoreActionImpl extends RestoreAction{

  @Override
  public void actionPerformed(ActionEvent e) {
    WizardBackRest instance = WizardBackRest.getInstance();
    // Must come before setVisible so the wizard opens with the restore mode already set.
    instance.setMode("RESTORE");
    instance.setVisible(true);
  }
}
