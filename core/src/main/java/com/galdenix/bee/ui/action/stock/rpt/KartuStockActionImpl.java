/*
 * Builds a new FrmKartuStok on each action event and adds it straight to the main frame as an
 * internal frame, without a factory or any constructor arguments.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmKartuStok;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.KartuStockAction;

import java.awt.event.ActionEvent;

public class KartuStockActionImpl extends KartuStockAction {

    public KartuStockActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmKartuStok());
    }
}
