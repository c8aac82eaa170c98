/*
 * Handles RekapSaleCrcvAction by creating FrmRptRekapSaleCrcv and placing it inside the main
 * frame; each event constructs a new form object.
 */
package com.galdenix.bee.ui.action.pos.rpt;

import com.galdenix.bee.ui.FrmRptRekapSaleCrcv;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.pos.rpt.RekapSaleCrcvAction;

import java.awt.event.ActionEvent;

public class RekapSaleCrcvActionImpl extends RekapSaleCrcvAction{

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapSaleCrcv());
  }
}
