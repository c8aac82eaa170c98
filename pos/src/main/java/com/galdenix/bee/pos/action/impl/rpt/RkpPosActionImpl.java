/*
 * Menu action that opens a new FrmRptPos frame in the main window each time it fires, with the id
 * and icon supplied by RkpPosAction.
 */
package com.galdenix.bee.pos.action.impl.rpt;

import com.galdenix.bee.pos.action.rpt.RkpPosAction;
import com.galdenix.bee.pos.ui.FrmRptPos;
import com.galdenix.bee.ui.ScreenManager;

import java.awt.event.ActionEvent;

public class RkpPosActionImpl extends RkpPosAction {

    public RkpPosActionImpl() {
        super();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ScreenManager.getMainFrame().addInternalFrame(new FrmRptPos());
    }

}
