/*
 * Swing action that opens the FrmRptGrafikAOVBulanan form as an internal frame in the main frame,
 * building a fresh form each time.
 */
package com.galdenix.bee.profitmaxanalyzer.ui.actionimpl;

import com.galdenix.bee.profitmaxanalyzer.ui.FrmRptGrafikAOVBulanan;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FrmRptGrafikAOVBulananActionImpl extends AbstractAction {

    /**
     * The event is ignored, so two triggers give two separate form instances.
     */
    public void actionPerformed(ActionEvent ae) {
        ScreenManager.getMainFrame().addInternalFrame(
          new FrmRptGrafikAOVBulanan());
    }
}
