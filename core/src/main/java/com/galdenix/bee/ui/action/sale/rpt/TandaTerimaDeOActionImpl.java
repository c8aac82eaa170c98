package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmTandaTerimaDeO;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.TandaTerimaDeOAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmTandaTerimaDeO as an internal frame of the main window.
 */
public class TandaTerimaDeOActionImpl extends TandaTerimaDeOAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmTandaTerimaDeO());
    }
}
