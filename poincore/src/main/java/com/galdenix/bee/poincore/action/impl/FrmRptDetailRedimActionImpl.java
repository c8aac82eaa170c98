/*
 * On every action event, builds a new FrmRptDetailRedim and hands it to the main frame as an
 * internal frame. The object id and null icon come from FrmRptDetailRedimAction.
 */
package com.galdenix.bee.poincore.action.impl;

import com.galdenix.bee.poincore.action.FrmRptDetailRedimAction;
import com.galdenix.bee.poincore.ui.rpt.FrmRptDetailRedim;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class FrmRptDetailRedimActionImpl extends FrmRptDetailRedimAction {

    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptDetailRedim());
    }

}
