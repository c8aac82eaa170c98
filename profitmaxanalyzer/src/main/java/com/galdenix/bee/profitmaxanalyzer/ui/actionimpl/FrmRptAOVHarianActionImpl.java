/*
 * Swing action that opens the FrmRptAOVHarian form as an internal frame in the main frame,
 * building a fresh form each time.
 */
package com.galdenix.bee.profitmaxanalyzer.ui.actionimpl;

import com.galdenix.bee.profitmaxanalyzer.ui.FrmRptAOVHarian;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FrmRptAOVHarianActionImpl extends AbstractAction {

    /**
     * The event is ignored, so two triggers give two separate form instances.
     */
    public void actionPerformed(ActionEvent ae) {
        ScreenManager.getMainFrame().addInternalFrame(
          new FrmRptAOVHarian());
    }
}
