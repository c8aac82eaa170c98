/*
 * Action that builds a new FrmBegBalCash on each call and hands it to addInternalFrame on the main
 * frame from ScreenManager.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalCash;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalCashAction;

import java.awt.event.ActionEvent;

public class BegBalCashActionImpl extends BegBalCashAction {

    /**
     * Adds nothing beyond the superclass setup.
     */
    public BegBalCashActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalCash());
    }
}
