/*
 * Menu action that opens a billing report frame in the main window, constructing the frame
 * directly rather than going through a factory.
 */
package com.galdenix.bee.plugin.bl.action;

import com.galdenix.bee.plugin.ui.FrmRptRkpBilling;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.ui.action.MenuAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class FrmRptBillingAction extends MenuAction{
  public FrmRptBillingAction() {
  }

  public String getObjId() {
    return "ALWAYS";
  }

  public ImageIcon getIcon() {
    return null;
  }

  public void actionPerformed(ActionEvent e) {
    // A new report frame is built on each invocation.
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptRkpBilling());
  }
}
