/*
 * Answers the PriceCheckerAction event by adding a newly constructed FrmPriceChecker to the main
 * frame as an internal frame.
 */
package com.galdenix.bee.ui.action.pos;

import com.galdenix.bee.ui.FrmPriceChecker;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.pos.PriceCheckerAction;

import java.awt.event.ActionEvent;

public class PriceCheckerActionImpl extends PriceCheckerAction{
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmPriceChecker());
  }
}
