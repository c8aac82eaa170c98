/*
 * Swing action that opens a fresh FrmPOImport internal frame in the main window each time it
 * fires.
 */
package com.galdenix.bee.plugin.poimport;

import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class POImportAction extends AbstractAction {

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmPOImport());
  }
}
