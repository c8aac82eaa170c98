/*
 * Subclass whose actionPerformed repeats POImportAction's: it opens a new FrmPOImport in the main
 * frame.
 */
package com.galdenix.bee.plugin.poimport;

import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class POImportActionImpl extends POImportAction {

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmPOImport());
  }
}
