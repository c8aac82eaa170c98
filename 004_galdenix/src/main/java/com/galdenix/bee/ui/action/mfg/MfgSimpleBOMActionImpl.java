/*
 * Opens FrmMFGSimple inside the main frame through its no-argument constructor, unlike
 * MfgSimpleManualActionImpl, which passes an explicit mode.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmMFGSimple;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.MfgSimpleBOMAction;

import java.awt.event.ActionEvent;

public class MfgSimpleBOMActionImpl extends MfgSimpleBOMAction {
  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmMFGSimple());
  }
}
