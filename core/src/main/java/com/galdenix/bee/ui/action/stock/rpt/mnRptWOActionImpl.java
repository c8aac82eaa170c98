/*
 * Creates a new FrmRptDetailWO whenever the action fires and adds it straight to the main frame as
 * an internal frame, with no factory or constructor arguments.
 */
package com.galdenix.bee.ui.action.stock.rpt;

import com.galdenix.bee.ui.FrmRptDetailWO;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.core.bee.action.stock.rpt.mnRptWOAction;

import java.awt.event.ActionEvent;

public class mnRptWOActionImpl extends mnRptWOAction {

    public mnRptWOActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailWO());
    }
}
