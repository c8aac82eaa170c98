/*
 * Opens the FrmBrowseKanvas browse window as an internal frame of the application's main frame
 * whenever this stock action fires.
 */
package com.galdenix.bee.ui.action.stock;

import com.galdenix.bee.ui.FrmBrowseKanvas;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.CanvasLoadAction;

import java.awt.event.ActionEvent;

public class CanvasLoadActionImpl extends CanvasLoadAction {
  public CanvasLoadActionImpl() {
  }

  public void actionPerformed(ActionEvent ev){
    ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseKanvas());
  }
}
