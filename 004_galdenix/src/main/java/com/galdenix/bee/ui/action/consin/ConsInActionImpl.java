/*
 * Reacts to the ConsInAction event by building a new FrmBrowseConsSellIn and handing it to the
 * main frame as an internal frame.
 */
package com.galdenix.bee.ui.action.consin;

import com.galdenix.bee.ui.FrmBrowseConsSellIn;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.consin.ConsInAction;

import java.awt.event.ActionEvent;

public class ConsInActionImpl extends ConsInAction{

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmBrowseConsSellIn());
  }
}
