/*
 * Opens a newly created FrmCCType in the main frame each time CCTypeAction delivers an action
 * event.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.FrmCCType;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.CCTypeAction;

import java.awt.event.ActionEvent;

public class CCTypeActionImpl extends CCTypeAction{
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmCCType());
  }
}
