/*
 * Menu action that constructs a new FrmRptRekapHasilProduksi report screen each time and opens it
 * inside the main window.
 */
package com.galdenix.bee.ui.action.mfg.rpt;

import com.galdenix.bee.ui.FrmRptRekapHasilProduksi;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.mfg.rpt.RptRekapHasilProduksiAction;

import java.awt.event.ActionEvent;

public class RptRekapHasilProduksiActionImpl extends RptRekapHasilProduksiAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Expects the main window to be open, because getMainFrame returns null until a
        // displayable MyFrame exists.
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapHasilProduksi());
    }
}
