/*
 * Creates a fresh FrmBegBalAcc whenever this action is performed and adds it to the ScreenManager
 * main frame as an internal frame; the event is unused.
 */
package com.galdenix.bee.ui.action.master.begbal;

import com.galdenix.bee.ui.FrmBegBalAcc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.master.begbal.BegBalAccAction;

import java.awt.event.ActionEvent;

public class BegBalAccActionImpl extends BegBalAccAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalAcc());
    }

}
