/*
 * Swing action that opens the FrmRptGrafikTrxMemberVsCashBulanan form as an internal frame in the
 * main frame, building a fresh form on every trigger.
 */
package com.galdenix.bee.profitmaxanalyzer.ui.actionimpl;

import com.galdenix.bee.profitmaxanalyzer.ui.FrmRptGrafikTrxMemberVsCashBulanan;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FrmRptGrafikTrxMemberVsCashBulananActionImpl extends AbstractAction {

    /**
     * The event is ignored, so repeated triggers give separate, independent form instances.
     */
    public void actionPerformed(ActionEvent ae) {
        ScreenManager.getMainFrame().addInternalFrame(
          new FrmRptGrafikTrxMemberVsCashBulanan());
    }
}
