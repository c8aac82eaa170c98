/*
 * Turns a WOAction event into a new FrmWOEdit that is added to the main frame as an internal
 * frame.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmWOEdit;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.WOAction;

import java.awt.event.ActionEvent;

public class WOActionImpl extends WOAction{

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmWOEdit());
  }

}
