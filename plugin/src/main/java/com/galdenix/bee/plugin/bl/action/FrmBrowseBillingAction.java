/*
 * Menu action that opens a billing browse form: it gets a new form from the current browse factory
 * and adds its internal frame to the main window.
 */
package com.galdenix.bee.plugin.bl.action;

import com.galdenix.bee.plugin.bl.abstraction.AbstractBrowseBilling;
import com.galdenix.bee.plugin.bl.factory.FrmBrowseBillingFactory;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.ui.action.MenuAction;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class FrmBrowseBillingAction extends MenuAction {

  public FrmBrowseBillingAction() {
  }

  public String getObjId() {
    return "999007";
  }

  public ImageIcon getIcon() {
    return null;
  }

  public void actionPerformed(ActionEvent e) {
    // The factory is resolved on each invocation, so a Lookup-registered factory overrides the
    // default fallback.
    AbstractBrowseBilling f = FrmBrowseBillingFactory.getDefault().createForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFrame());
  }
}
