package com.galdenix.bee.ui.action.sale.rpt;

import com.galdenix.bee.ui.FrmRptDetilJualGroupItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.sale.rpt.DetailPenjualanPerGroupItemAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report screen FrmRptDetilJualGroupItem as an internal frame of the main window.
 */
public class DetailPenjualanPerGroupItemActionImpl extends DetailPenjualanPerGroupItemAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetilJualGroupItem());
    }
}
