/*
 * Action that builds a new FrmBegBalHutang on each call and hands it to addInternalFrame on the
 * main frame from ScreenManager.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalHutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalHutangAction;

import java.awt.event.ActionEvent;

public class BegBalHutangActionImpl extends BegBalHutangAction {

    /**
     * Adds nothing beyond the superclass setup.
     */
    public BegBalHutangActionImpl() {
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalHutang());
    }
}
