/*
 * Creates a fresh FrmBegBalStock whenever this action is performed and adds it to the
 * ScreenManager main frame as an internal frame; the event argument is unused.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalStock;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalStockAction;

import java.awt.event.ActionEvent;

public class BegBalStockActionImpl extends BegBalStockAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalStock());
    }

}
