/*
 * Menu action that, on each event, constructs a new FrmRptRekapReturKanvasPerItem and adds it to
 * the main frame from ScreenManager; the event argument is ignored.
 */
package com.galdenix.bee.canvas.action.rpt.impl;

import com.galdenix.bee.canvas.action.rpt.RkpReturPerItemAction;
import com.galdenix.bee.ui.FrmRptRekapReturKanvasPerItem;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class RkpReturPerItemActionImpl extends RkpReturPerItemAction {

    public RkpReturPerItemActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new
                FrmRptRekapReturKanvasPerItem());
    }
}
