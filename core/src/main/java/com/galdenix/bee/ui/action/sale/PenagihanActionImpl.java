package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.FrmPenagihan;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.PenagihanAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the screen FrmPenagihan as an internal frame of the main window.
 */
public class PenagihanActionImpl extends PenagihanAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmPenagihan());
    }
}
