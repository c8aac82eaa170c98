package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptGrafikRangkingSrep;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.GrafikRangkingSrepAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptGrafikRangkingSrep as an internal frame of the main window.
 */
public class GrafikRangkingSrepActionImpl extends GrafikRangkingSrepAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptGrafikRangkingSrep());
    }
}
