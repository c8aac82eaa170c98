/*
 * Opens FrmBegBalCash as a new internal frame of the main window whenever this action fires; the
 * event argument is never read.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalCash;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalCashAction;

import java.awt.event.ActionEvent;

public class BegBalCashActionImpl extends BegBalCashAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalCash());
    }

}
