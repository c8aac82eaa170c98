/*
 * Answers WOBrowseAction by constructing FrmWOBrowse and adding it to the main frame as an
 * internal frame.
 */
package com.galdenix.bee.ui.action.mfg;

import com.galdenix.bee.ui.FrmWOBrowse;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.WOBrowseAction;

import java.awt.event.ActionEvent;

public class WOBrowseActionImpl extends WOBrowseAction{

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmWOBrowse());
  }
}
