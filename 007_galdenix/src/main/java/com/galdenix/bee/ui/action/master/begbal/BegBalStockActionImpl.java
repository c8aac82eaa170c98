/*
 * Action that builds a new FrmBegBalStock on each call and hands it to addInternalFrame on the
 * main frame taken from ScreenManager.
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
