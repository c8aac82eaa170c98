/*
 * On every action event, builds a new FrmRptRkpRedim and hands it to the main frame as an internal
 * frame. The object id and null icon come from FrmRptRkpRedimAction.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmRptRkpRedimAction;
import com.galdenix.bee.poincore.ui.rpt.FrmRptRkpRedim;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptRkpRedimActionImpl extends FrmRptRkpRedimAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptRkpRedim());
    }

}
