package com.galdenix.bee.transit.action;

import com.galdenix.bee.transit.ui.FrmTransferStockKeluar;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu entry of the transit transfer out (to the transit warehouse).
 */
public class TransferStockKeluarAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmTransferStockKeluar());
    }

}
