/*
 * Menu action that opens a billing form: it asks whichever factory is current for a new form and
 * adds that form's internal frame to the main window.
 */
package com.galdenix.bee.plugin.bl.action;

import com.galdenix.bee.plugin.bl.abstraction.AbstractBilling;
import com.galdenix.bee.plugin.bl.factory.FrmBillingFactory;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.ui.action.MenuAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class FrmBillingAction extends MenuAction {

  public String getObjId() {
    return "999006";
  }

  public ImageIcon getIcon() {
    return null;
  }

  public void actionPerformed(ActionEvent e) {
    // A new form is created on every invocation, because the factory builds one per call.
    AbstractBilling f = FrmBillingFactory.getDefault().createForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFrame());
  }
}
