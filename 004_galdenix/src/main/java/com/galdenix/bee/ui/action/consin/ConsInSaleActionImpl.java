/*
 * Responds to the ConsInSaleAction event by adding a newly built FrmBrowseConsSellOut to the main
 * frame; each call constructs a separate form object.
 */
package com.galdenix.bee.ui.action.consin;

import com.galdenix.bee.ui.FrmBrowseConsSellOut;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.consin.ConsInSaleAction;

import java.awt.event.ActionEvent;

public class ConsInSaleActionImpl extends ConsInSaleAction {

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseConsSellOut());
  }
}
