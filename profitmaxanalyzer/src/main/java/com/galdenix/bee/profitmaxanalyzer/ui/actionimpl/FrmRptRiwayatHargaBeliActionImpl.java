/*
 * Swing action that opens the FrmRptRiwayatHargaBeli form as an internal frame in the main frame,
 * building a fresh form each time.
 */
package com.galdenix.bee.profitmaxanalyzer.ui.actionimpl;

import com.galdenix.bee.profitmaxanalyzer.ui.FrmRptRiwayatHargaBeli;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FrmRptRiwayatHargaBeliActionImpl extends AbstractAction {

    /**
     * The event is ignored, so two triggers give two separate form instances.
     */
    public void actionPerformed(ActionEvent ae) {
        ScreenManager.getMainFrame().addInternalFrame(
          new FrmRptRiwayatHargaBeli());
    }
}
