package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmPembelianRekapHutangJatuhTempo;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.HutangJatuhTempoAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report FrmPembelianRekapHutangJatuhTempo as an internal frame of the main window.
 */
public class HutangJatuhTempoActionImpl extends HutangJatuhTempoAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPembelianRekapHutangJatuhTempo());
    }
}
