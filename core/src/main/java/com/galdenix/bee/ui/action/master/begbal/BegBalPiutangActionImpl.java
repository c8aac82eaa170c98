/*
 * Action that builds a new FrmBegBalPiutang on each call and hands it to addInternalFrame on the
 * main frame from ScreenManager.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalPiutangAction;

import java.awt.event.ActionEvent;

public class BegBalPiutangActionImpl extends BegBalPiutangAction {

    /**
     * Adds nothing beyond the superclass setup.
     */
    public BegBalPiutangActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalPiutang());
    }
}
