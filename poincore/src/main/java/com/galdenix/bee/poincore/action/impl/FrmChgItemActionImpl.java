/*
 * Opens a new FrmChgItem internal frame in the main window when the action fires, but only if its
 * getAccessNewAllowed check returns true.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmChgItemAction;
import com.galdenix.bee.poincore.ui.FrmChgItem;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import org.openide.util.Exceptions;

public class FrmChgItemActionImpl extends FrmChgItemAction {
  public FrmChgItemActionImpl() {
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    FrmChgItem frm = new FrmChgItem();
    if (frm.getAccessNewAllowed()) {
      ScreenManager.getMainFrame().addInternalFrame(frm);
      try {
        // Maximizing happens after the frame is added; a vetoed maximize is only printed and the
        // frame stays open at normal size.
        frm.setMaximum(true);
      } catch (PropertyVetoException ex) {
        Exceptions.printStackTrace(ex);
      }
    }
  }
}
