/*
 * Opens a new FrmRptHutangVSPiutangJthTempo inside the main frame when
 * RptHutangVSPiutangJthTempoAction fires; like the other action classes here, each event
 * constructs a separate form object.
 */
package com.galdenix.bee.ui.action.cash.rpt;

import com.galdenix.bee.ui.FrmRptHutangVSPiutangJthTempo;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.cash.rpt.RptHutangVSPiutangJthTempoAction;

import java.awt.event.ActionEvent;

public class RptHutangVSPiutangJthTempoActionImpl extends
                                   RptHutangVSPiutangJthTempoAction {

  @Override
  public void actionPerformed(ActionEvent e) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmRptHutangVSPiutangJthTempo());
  }
}
