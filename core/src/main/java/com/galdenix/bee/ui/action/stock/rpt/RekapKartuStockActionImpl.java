/*
 * Each time the action fires, it creates a new FrmRekapKartuStok and adds it directly to the main
 * frame as an internal frame, with no factory or constructor arguments.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmRekapKartuStok;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.RekapKartuStockAction;

import java.awt.event.ActionEvent;

public class RekapKartuStockActionImpl extends RekapKartuStockAction {

    public RekapKartuStockActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRekapKartuStok());
    }
}
