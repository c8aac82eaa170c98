package com.galdenix.bee.ui.action.purc.rpt;

import com.galdenix.bee.ui.FrmRptRekapPembelianPerItem;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.purc.rpt.RekapPembelianPerItemAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that opens the report FrmRptRekapPembelianPerItem as an internal frame of the main window.
 */
public class RekapPembelianPerItemActionImpl extends RekapPembelianPerItemAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRekapPembelianPerItem());
    }
}
