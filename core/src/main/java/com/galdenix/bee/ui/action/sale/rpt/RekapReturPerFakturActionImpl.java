package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptRekapReturPerFaktur;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.RekapReturPerFakturAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptRekapReturPerFaktur as an internal frame of the main window.
 */
public class RekapReturPerFakturActionImpl extends RekapReturPerFakturAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapReturPerFaktur());
    }
}
