/*
 * Opens a new FrmEdcMaster inside the main frame whenever the inherited EDCAction receives an
 * action event.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmEdcMaster;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.EDCAction;

import java.awt.event.ActionEvent;

public class EDCActionImpl extends EDCAction {

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmEdcMaster());
  }
}
